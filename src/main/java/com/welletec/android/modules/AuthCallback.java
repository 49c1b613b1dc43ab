/*
 * Finishes a sign-in report once the player's icon has been encoded: it sends the player id, name
 * and encoded image to GoogleServicesManager and then clears the controller's pending icon
 * request.
 */
package com.welletec.android.modules;

import com.welletec.fatapptrunk.UnityHelper;

class AuthCallback implements ImageEncoder.EncodedCallback {
    final GameServices.SignInController owner;
    final String playerId;
    final String playerName;

    AuthCallback(GameServices.SignInController signInController, String playerId, String playerName) {

        this.owner = signInController;
        this.playerId = playerId;
        this.playerName = playerName;
    }

    /**
     * For id "g42" and name "Player", the message is "g42,Player," followed by the encoded image
     * text.
     */
    @Override
    public void onEncoded(String encodedImage) {

        // Sends "playerId,playerName,encodedImage" to Unity, then clears the icon request.
        UnityHelper.sendMessage("GoogleServicesManager", "onAuthenticationSuccess", this.playerId + "," + this.playerName + "," + encodedImage);
        owner.iconRequest = null;

    }
}
