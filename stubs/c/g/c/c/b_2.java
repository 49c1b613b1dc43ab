// Stand-in for the ad SDK's integration check (an ad service, not served under this name).
package c.g.c.c;

import android.app.Activity;
import android.util.Log;

import c.g.c.D;

public class b_2 {
    /** Logs whether the SDK is initialised. */
    public static void a(Activity activity) {
        Log.i(D.TAG, "integration: " + (D.a() ? "initialised" : "not initialised"));
    }
}
