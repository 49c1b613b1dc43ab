// Stand-in for Google Play Games (not served; useless without the Play services app on a device).
// Its state is the device's: the Google accounts in AccountManager, whether the player signed out,
// and the achievements and leaderboards that the game's console defines (Games.Achievements.defined,
// Games.Leaderboards.scores), which the example or a test sets up.
package com.google.android.gms.games;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {
    public static final String ACCOUNT_TYPE = "com.google";
    /**
     * A string here; Play Games defines API as an Api object.
     */
    public static final String API = "Games.API";
    public static final String SCOPE_GAMES = "https://www.googleapis.com/auth/games";

    public static final Players Players = new Players();
    public static final Achievements Achievements = new Achievements();
    public static final Leaderboards Leaderboards = new Leaderboards();

    /** Set by signOut; completing the sign-in screen clears it. */
    public static boolean signedOut;

    /**
     * Only sets the flag; Play Games' signOut returns a PendingResult and signs out through the
     * client.
     */
    public static void signOut(GoogleApiClient client) {
        signedOut = true;
    }

    /** The device's Google account that Play Games is signed in with, or null. */
    public static Account signedInAccount(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
        return signedOut || accounts.length == 0 ? null : accounts[0];
    }
}
