// Stand-in for Play Games' sign-in screen (not served): completing it signs the player in with the
// device's Google account (RESULT_OK); with no account there, it ends cancelled.
package com.google.android.gms.games;

import android.app.Activity;
import android.os.Bundle;

public class SignInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Games.signedOut = false;
        setResult(Games.signedInAccount(this) != null ? RESULT_OK : RESULT_CANCELED);
        finish();
    }
}
