// Stand-in for the native side of Unity's ad framework, the other end of aa.c (Unity is not here):
// a Robolectric shadow, named in robolectric.properties. Each call is logged under the tag "Unity"
// as "aa.c <code> <args>"; hasConsent (6) and isVideoReady (7) are answered from the state Unity
// holds, which the example or a test sets.
package com.unity3d.player;

import android.util.Log;

import com.welletec.android.modules.aa;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

@Implements(aa.class)
public class ShadowAdBridge {
    public static boolean consent;
    public static boolean videoReady;

    @Implementation
    protected Object[] c(int code, Object[] args) {
        Log.i(UnityPlayer.TAG, "aa.c " + code + " " + Arrays.deepToString(args));
        if (code == 6) return new Object[]{consent};
        if (code == 7) return new Object[]{videoReady};
        return null;
    }
}
