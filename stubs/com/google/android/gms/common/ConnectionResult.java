// Stand-in for Google Play services (not served; useless without the Play services app on a device).
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;

/** A failed connection, with the screen that resolves it where there is one. */
public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private final Intent resolution;

    public ConnectionResult(Intent resolution) {
        this.resolution = resolution;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    public void startResolutionForResult(Activity activity, int requestCode) {
        // Starts a plain Intent; Play services' ConnectionResult starts its resolution
        // PendingIntent instead.
        activity.startActivityForResult(resolution, requestCode);
    }
}
