/*
 * Implements AdNetworkController over static D calls: pause, resume, targeting and the readiness
 * and cap queries pass straight through, loadAd goes to the BannerController, and both event
 * methods end in showPlacement. A show posts a success or fail notifier to TrunkContext.handler
 * with the shared RewardState, whose listener fills in the reward or marks it pending. The
 * interstitial and offerwall states hold only empty listeners.
 */
package com.welletec.android.modules;

import android.util.Log;

import c.g.c.D;
import c.g.c.e.l;
import c.g.c.f.m;
import c.g.c.f.n;
import com.welletec.fatapptrunk.TrunkContext;

/**
 * The ironSource network behind IronSourceAdapter: rewarded videos, shown at a placement, and the
 * banner, which loadAd loads.
 */
class IronSourceNetwork implements AdNetworkController {
    final IronSourceAdapter adapter;
    final RewardState rewardState = new RewardState();
    final InterstitialState interstitialState = new InterstitialState();
    final OfferwallState offerwallState = new OfferwallState();
    final BannerController banner;

    /**
     * The reward of the video being shown: set by a grant, pending when the video closed before
     * any grant came.
     */
    class RewardState {
        final IronSourceNetwork owner = IronSourceNetwork.this;
        final RewardedVideoListener listener = new RewardedVideoListener(this);
        l reward;
        boolean pending;
    }

    static class InterstitialState {
        final m listener = new m() {};
    }

    static class OfferwallState {
        final n listener = new n() {};
    }

    IronSourceNetwork(IronSourceAdapter adapter, boolean consent) {
        this.adapter = adapter;
        // The SDK is told the consent before it is started.
        adapter.setConsent(consent);
        // Built after setConsent, and only once TrunkContext.lifecycle is set, because the
        // BannerController constructor registers on it.
        banner = new BannerController(adapter);
    }

    void log(String message) {
        Log.d("AdFramework", message);
    }

    @Override public void onPause() {
        D.b(TrunkContext.activity);
    }

    @Override public void onResume() {
        D.a(TrunkContext.activity);
    }

    void onFocusChanged(boolean hasFocus) {
        log("AdFramework-ironSource:onFocusChanged:" + hasFocus);
    }

    @Override public void setAgeGroup(int age) { D.a(age); }

    @Override public void setGender(int gender) { D.b(gender); }

    @Override public void setUserId(String userId) { D.c(userId); }

    @Override public boolean isReady() { return D.a(); }

    /**
     * A video must be available and the placement must not be capped, so a capped placement gives
     * false here even when D.a() is true, the reverse of isPlacementCapped.
     */
    @Override public boolean isPlacementReady(String placement) { return D.a() && !D.a(placement); }

    @Override public void loadAd() { banner.load(); }

    @Override public boolean isPlacementCapped(String placement) { return D.a(placement); }

    /**
     * Shows the rewarded video at the placement; when none is available, the reward fails at once.
     */
    @Override public void showPlacement(String placement) {
        // The notifier is posted before D.b runs, so it fires only after this call has returned
        // and the looper takes its next message.
        if (D.a()) {
            TrunkContext.handler.post(new ShowSuccessNotifier(rewardState));
            D.b(placement);
        } else {
            TrunkContext.handler.post(new ShowFailNotifier(rewardState));
        }
    }

    /**
     * The placement comes from args, as for name show, args Rewarded and score extra; sendEvent
     * takes it from value instead.
     */
    @Override public void sendEventWithParams(String name, String args, String score) { showPlacement(args); }

    @Override public void sendEvent(String name, String value) { showPlacement(value); }
}
