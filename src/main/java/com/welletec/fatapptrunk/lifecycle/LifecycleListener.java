/*
 * Callback set that LifecycleDispatcher both implements and fans out, so the dispatcher can stand
 * wherever the activity's callbacks are forwarded.
 */
package com.welletec.fatapptrunk.lifecycle;

import android.content.Intent;
import android.os.Bundle;

/**
 * The game activity's callbacks, as TrunkContext.lifecycle hands them on.
 */
public interface LifecycleListener {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
