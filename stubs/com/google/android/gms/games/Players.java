// Stand-in for Google Play Games (not served; useless without the Play services app on a device).
package com.google.android.gms.games;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * The player is made from the signed-in Google account: its id from the account's name, the
 * display name from the part before '@', and the icon from the account's user data
 * "iconImageUri", where the host put one.
 */
public class Players {
    public Player getCurrentPlayer(GoogleApiClient client) {
        Account account = Games.signedInAccount(client.getContext());
        String icon = AccountManager.get(client.getContext()).getUserData(account, "iconImageUri");
        // The player id here is the account name's hash read as an unsigned number, not an id
        // issued by Play Games.
        return new Player(Long.toString(account.name.hashCode() & 0xffffffffL), account.name.split("@")[0],
                icon == null ? null : Uri.parse(icon));
    }
}
