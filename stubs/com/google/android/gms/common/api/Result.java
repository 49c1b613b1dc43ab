// Stand-in for Google Play services (not served; useless without the Play services app on a device).
package com.google.android.gms.common.api;

/** A finished call's status; release frees what the result holds. */
public class Result {
    private final Status status;

    public Result(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * Empty here; Play services' releasable results free their data buffers.
     */
    public void release() {
    }
}
