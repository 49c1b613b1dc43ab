/*
 * Keeps the listeners in a list together with a number for how far the activity has come, and sets
 * that number before each fan-out. A listener added from inside a callback is therefore caught up
 * to the new stage by addListener and is left out of the loop already running.
 */
package com.welletec.fatapptrunk.lifecycle;

import android.content.Intent;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each callback of the game activity to every listener. A listener added late is first
 * brought up to where the activity is: onCreate, then onStart and onResume where reached.
 */
public class LifecycleDispatcher implements LifecycleListener {
    /**
     * Ranked so that >= can compare them; 0, the default and the value after onDestroy, means not
     * created.
     */
    private static final int CREATED = 1, STARTED = 2, RESUMED = 3;

    /**
     * Copy-on-write, so adding a listener during a fan-out does not disturb the loop, which runs
     * over the list as it stood when the loop began.
     */
    private final List<LifecycleListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Kept only to replay to late listeners; it outlives onDestroy but is replayed only once the
     * state is CREATED again.
     */
    private Bundle savedInstanceState;
    private int state;

    /**
     * Example: added after onResume, with state RESUMED (3), the listener gets onCreate with the
     * saved bundle, then onStart, then onResume; added after onPause (STARTED), it gets onCreate
     * and onStart only. The same listener added twice is called twice.
     */
    public void addListener(LifecycleListener listener) {
        listeners.add(listener);
        if (state >= CREATED) listener.onCreate(savedInstanceState);
        if (state >= STARTED) listener.onStart();
        if (state >= RESUMED) listener.onResume();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        state = CREATED;
        for (LifecycleListener listener : listeners) listener.onCreate(savedInstanceState);
    }

    @Override public void onStart() {
        state = STARTED;
        for (LifecycleListener listener : listeners) listener.onStart();
    }

    @Override public void onResume() {
        state = RESUMED;
        for (LifecycleListener listener : listeners) listener.onResume();
    }

    @Override public void onPause() {
        // Pause steps back to STARTED and stop to CREATED, so a late listener's replay ends at the
        // stage where listeners that were already present now stand.
        state = STARTED;
        for (LifecycleListener listener : listeners) listener.onPause();
    }

    @Override public void onStop() {
        state = CREATED;
        for (LifecycleListener listener : listeners) listener.onStop();
    }

    @Override public void onDestroy() {
        state = 0;
        for (LifecycleListener listener : listeners) listener.onDestroy();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results do not move the state and are never replayed to listeners added later.
        for (LifecycleListener listener : listeners) listener.onActivityResult(requestCode, resultCode, data);
    }
}
