/*
 * Sets the shared TrunkContext globals on creation, wraps a new UnityPlayer through
 * ADFBannerAdView so the banner has a place in the layout, and forwards every callback to the
 * LifecycleDispatcher. Listeners see create, start, resume and activity results after the
 * platform's own step, but pause, stop and destroy before it, so teardown runs in the reverse
 * order of setup.
 */
package com.welletec.fatapptrunk;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.welletec.android.modules.ADFBannerAdView;
import com.welletec.android.modules.AudioAwareActivity;
import com.welletec.fatapptrunk.lifecycle.LifecycleDispatcher;

/**
 * The game's launcher activity: it holds the Unity player, enclosed for banner placement, and hands
 * its lifecycle to every listener on TrunkContext.lifecycle.
 */
public class TrunkActivity extends AudioAwareActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before anything else so the banner setup and any listener find them; the new
        // dispatcher also drops every listener registered with an earlier instance of this
        // activity.
        TrunkContext.activity = this;
        TrunkContext.appContext = getApplicationContext();
        TrunkContext.handler = new Handler(Looper.getMainLooper());
        TrunkContext.lifecycle = new LifecycleDispatcher();

        ADFBannerAdView.onCreate();
        setContentView(ADFBannerAdView.encloseForBannerPlacement(this, new UnityPlayer(this)));
        // Listeners get onCreate only after the content view is set; any added later are caught up
        // by addListener.
        TrunkContext.lifecycle.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        TrunkContext.lifecycle.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrunkContext.lifecycle.onResume();
    }

    @Override
    protected void onPause() {
        TrunkContext.lifecycle.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        TrunkContext.lifecycle.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Listeners go first: the banner's takes its view out of the layout that onDestroy drops.
        TrunkContext.lifecycle.onDestroy();
        ADFBannerAdView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TrunkContext.lifecycle.onActivityResult(requestCode, resultCode, data);
    }
}
