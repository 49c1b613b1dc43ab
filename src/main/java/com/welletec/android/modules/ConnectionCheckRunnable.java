/*
 * Runs on the handler and asks the listener to sign in only when the client is not connected.
 */
package com.welletec.android.modules;

class ConnectionCheckRunnable implements Runnable {
    final GamesHelper outer;
    ConnectionCheckRunnable(final GamesHelper outer) {
        this.outer = outer;
    }
    @Override public void run() {
        if (!outer.client.isConnected()) outer.listener.signIn();
    }
}
