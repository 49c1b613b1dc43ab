package com.welletec.android.modules;

import com.welletec.fatapptrunk.UnityHelper;

class AuthCallback implements ImageEncoder.EncodedCallback {
    final GameServices.SignInController owner;
    final String tag;
    final String label;

    AuthCallback(GameServices.SignInController signInController, String tag, String label) {

        this.owner = signInController;
        this.tag = tag;
        this.label = label;
    }

    @Override
    public void onEncoded(String encodedImage) {

        // Sends "tag,label,encodedImage" to Unity, then clears the icon request.
        UnityHelper.sendMessage("GoogleServicesManager", "onAuthenticationSuccess", this.tag + "," + this.label + "," + encodedImage);
        owner.iconRequest = null;

    }
}
