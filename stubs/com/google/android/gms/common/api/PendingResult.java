// Stand-in for Google Play services (not served; useless without the Play services app on a device).
package com.google.android.gms.common.api;

import android.os.Handler;
import android.os.Looper;

/** A call's result, handed to its callback on the main looper. */
public class PendingResult<R> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
    }
}
