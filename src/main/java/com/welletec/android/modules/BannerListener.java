package com.welletec.android.modules;

/**
 * Passes banner load results on to the shared banner state and the bridge. The other callbacks are
 * ignored.
 */
class BannerListener implements c.g.c.f.b_2 {
    final BannerController.BannerState listener;
    BannerListener(final BannerController.BannerState listener) { this.listener = listener; }
    // banner loaded
    @Override public void e() {
        listener.outer.log("AdFramework-IronSource:Banner:onBannerAdLoaded");
        listener.loading = false;
        listener.loaded = true;
        // Reports success through the bridge under this adapter's index with status 3, then ends
        // the load with finish.
        listener.outer.bridge.sendShowStatus(IronSourceAdapter.adapterIndex, 3, true);
        listener.finish();
    }
    // banner failed to load
    @Override public void a(final c.g.c.d.b_2 error) {
        listener.outer.log("AdFramework-IronSource:Banner:onBannerAdLoadFailed:" + error);
        // The failure clears both flags and calls finish, so the controller is free to try another
        // load.
        listener.loaded = listener.loading = false;
        listener.outer.bridge.sendShowStatus(IronSourceAdapter.adapterIndex, 3, false);
        listener.finish();
    }
    @Override public void a() {
    }

    @Override public void b() {
    }

    @Override public void c() {
    }

    @Override public void d() {
    }
}
