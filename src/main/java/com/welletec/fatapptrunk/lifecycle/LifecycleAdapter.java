/*
 * Because every body is empty, a subclass loses nothing by skipping super, and a listener that
 * LifecycleDispatcher.addListener catches up gets harmless calls for the stages it does not
 * override.
 */
package com.welletec.fatapptrunk.lifecycle;

import android.content.Intent;
import android.os.Bundle;

/**
 * A listener that ignores every callback; subclasses override the ones they need.
 */
public class LifecycleAdapter implements LifecycleListener {
    @Override public void onCreate(Bundle savedInstanceState) {}

    @Override public void onStart() {}

    @Override public void onResume() {}

    @Override public void onPause() {}

    @Override public void onStop() {}

    @Override public void onDestroy() {}

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {}
}
