/*
 * Static fields shared across the game; they are null until first assigned, and
 * TrunkActivity.onCreate replaces all four each time an activity is created.
 */
package com.welletec.fatapptrunk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.welletec.fatapptrunk.lifecycle.LifecycleDispatcher;

/**
 * The game's globals, set by TrunkActivity when it is created.
 */
public class TrunkContext {
    public static Activity activity;
    public static Context appContext;
    /** Posts to the main looper. */
    public static Handler handler;
    public static LifecycleDispatcher lifecycle;
}
