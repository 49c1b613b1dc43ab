/*
 * Keeps one banner's view, its loaded and loading flags and a BannerListener together in a
 * BannerState, and registers a BannerLifecycle on TrunkContext.lifecycle when built, so the
 * lifecycle part and load work on the same state. load hands that view to D.b only while no load
 * is marked under way.
 */
package com.welletec.android.modules;

import android.util.Log;

import c.g.c.D;
import c.g.c.G;
import com.welletec.fatapptrunk.TrunkContext;

/**
 * The banner inside ADFBannerAdView.getBannerView(): its BannerLifecycle makes the view with the
 * activity and destroys it with the activity; load reports through BannerListener.
 */
class BannerController {
    final aa bridge;
    final BannerState state = new BannerState();

    class BannerState {
        final BannerController outer = BannerController.this;
        final BannerListener listener = new BannerListener(this);
        G bannerView;
        boolean loaded;
        boolean loading;

        void finish() {
            outer.log("AdFramework-IronSource:Banner:loadFinished:" + (loaded ? "loaded" : "failed"));
        }
    }

    BannerController(aa bridge) {
        this.bridge = bridge;
        // TrunkContext.lifecycle must already exist here; if the activity is already past
        // onCreate, addListener replays those stages to the new BannerLifecycle at once.
        TrunkContext.lifecycle.addListener(new BannerLifecycle(state, this));
    }

    void log(String message) {
        Log.d("AdFramework", message);
    }

    /** A load already under way is not started again. */
    void load() {
        if (!state.loading) {
            state.loading = true;
            D.b(state.bannerView);
        }
    }
}
