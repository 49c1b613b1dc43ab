/*
 * Receives load outcomes for the state's view, updates its loading and loaded flags, reports the
 * result through the bridge with the adapter index, then calls finish on the state; the remaining
 * callbacks do nothing.
 */
package com.welletec.android.modules;

class BannerListener implements c.g.c.f.b_2 {
    final BannerController.BannerState state;
    BannerListener(final BannerController.BannerState state) { this.state = state; }
    // banner loaded
    @Override public void e() {
        state.outer.log("AdFramework-IronSource:Banner:onBannerAdLoaded");
        state.loading = false;
        state.loaded = true;
        state.outer.bridge.sendShowStatus(IronSourceAdapter.adapterIndex, 3, true);
        state.finish();
    }
    // banner failed to load
    @Override public void a(final c.g.c.d.b_2 error) {
        state.outer.log("AdFramework-IronSource:Banner:onBannerAdLoadFailed:" + error);
        // Both flags are cleared so the state reads as neither loading nor loaded after a failure.
        state.loaded = state.loading = false;
        state.outer.bridge.sendShowStatus(IronSourceAdapter.adapterIndex, 3, false);
        state.finish();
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
