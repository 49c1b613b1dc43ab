// Stand-in for Google Play Games (not served; useless without the Play services app on a device).
package com.google.android.gms.games;

public final class GamesStatusCodes {
    public static final int STATUS_OK = 0;
    public static final int STATUS_INTERNAL_ERROR = 1;
}
