package com.welletec.android.modules;

import android.app.Activity;
import android.content.Context;

public class AudioAwareActivity extends Activity {

    // The audio service is taken from the application context
    @Override
    public Object getSystemService(String name) {
        // Only the audio service comes from the application context; all others use the activity.
        if (Context.AUDIO_SERVICE.equals(name)) {
            return getApplicationContext().getSystemService(name);
        }
        return super.getSystemService(name);
    }


}
