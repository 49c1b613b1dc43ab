/*
 * Opens the achievements screen when the client is connected; otherwise marks achievements pending
 * and asks the listener to sign in.
 */
package com.welletec.android.modules;

class AchievementsRequest implements Runnable {
    final GamesHelper outer;
    AchievementsRequest(final GamesHelper outer) {
        this.outer = outer;
    }
    @Override public void run() {
        if (!outer.showAchievements()) {
            outer.achievementsPending = true;
            outer.listener.signIn(); // Request a sign in.
        }
    }
}
