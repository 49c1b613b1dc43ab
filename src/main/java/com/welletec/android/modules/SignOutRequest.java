/*
 * Runs a sign-out: the GamesHelper's listener is told to sign out only while its client is
 * connected, and Unity's GoogleServicesManager then has its sign-in state refreshed.
 */
package com.welletec.android.modules;

import com.welletec.fatapptrunk.UnityHelper;

class SignOutRequest implements Runnable {
    final GamesHelper outer;
    SignOutRequest(final GamesHelper outer) {
        this.outer = outer;
    }
    /**
     * The "0" state is sent to Unity every time, even when the client is connected.
     */
    @Override public void run() {
        if (outer.client.isConnected()) {
            outer.listener.signOut();
        }
        UnityHelper.sendMessage("GoogleServicesManager", "refreshSignInState", "0");
    }
}
