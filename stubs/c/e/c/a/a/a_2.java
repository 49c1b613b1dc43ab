// Stand-in for the sign-in helper library that GameServices calls (outside code, not served).
package c.e.c.a.a;

import android.app.Activity;
import android.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class a_2 {
    /**
     * Starts the failed connection's resolution for result and returns true; with none, shows
     * errorText and returns false.
     */
    public static boolean a(Activity activity, GoogleApiClient client, ConnectionResult result, int requestCode, String errorText) {
        if (result.hasResolution()) {
            result.startResolutionForResult(activity, requestCode);
            return true;
        }
        showError(activity, errorText);
        return false;
    }

    /** Shows the error of a failed sign-in result. */
    public static void a(Activity activity, int requestCode, int resultCode, int errorTextId) {
        showError(activity, activity.getString(errorTextId) + " (" + resultCode + ")");
    }

    private static void showError(Activity activity, String text) {
        new AlertDialog.Builder(activity).setMessage(text).setPositiveButton(android.R.string.ok, null).show();
    }
}
