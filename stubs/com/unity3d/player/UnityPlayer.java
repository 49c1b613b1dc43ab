// Stand-in for Unity's player (the engine is not here): the player's view is an empty FrameLayout,
// and each message sent to Unity is logged under the tag "Unity", where the example prints and the
// tests read (ShadowLog) what Unity got.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static final String TAG = "Unity";

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // This stub only logs the message, whereas Unity's player delivers it to the named
        // GameObject's method.
        Log.i(TAG, gameObject + "." + method + "(" + message + ")");
    }
}
