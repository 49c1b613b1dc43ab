/*
 * Turns sign-in and sign-out requests into calls on the shared GameServices.mGoogleApiClient and
 * updates the owning SignInController's counter and flags. Both methods do nothing until the
 * controller's started flag is true.
 */
package com.welletec.android.modules;

import com.google.android.gms.games.Games;

class GoogleSignInListener implements GamesHelper.SignInListener {
    final GameServices.SignInController owner;

    GoogleSignInListener(GameServices.SignInController signInController) {

        this.owner = signInController;
    }

    @Override
    public void signOut() {
        if (owner.started) {
            // The sign-out call goes through the client, so it is issued before disconnect().
            Games.signOut(GameServices.mGoogleApiClient);
            owner.incrementCanceledSignInCounter();
            owner.autoSignIn = false;
            GameServices.mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void signIn() {
        if (owner.started) {
            owner.resetCanceledSignInCounter();

            // The pending flag is already set when connect() is requested.
            owner.signInPending = true;
            GameServices.mGoogleApiClient.connect();
        }
    }
}
