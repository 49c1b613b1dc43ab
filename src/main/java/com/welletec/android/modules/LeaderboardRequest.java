/*
 * Opens the given leaderboard when connected; otherwise stores its id as the pending leaderboard,
 * replacing any earlier one, and asks the listener to sign in.
 */
package com.welletec.android.modules;

class LeaderboardRequest implements Runnable {
    final GamesHelper outer;
    final String leaderboardId;
    LeaderboardRequest(final GamesHelper outer, final String leaderboardId) {
        this.outer = outer;
        this.leaderboardId = leaderboardId;
    }
    @Override public void run() {
        if (!outer.showLeaderboard(leaderboardId)) {
            outer.leaderboardPending = leaderboardId;
            outer.listener.signIn(); // Request a sign in.
        }
    }
}
