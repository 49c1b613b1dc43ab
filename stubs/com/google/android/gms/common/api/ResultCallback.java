// Stand-in for Google Play services (not served; useless without the Play services app on a device).
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
