/*
 * Ties a view held in a BannerController.BannerState to the activity lifecycle: it is created and
 * attached on create, then detached and released on destroy. The state's listener is set at
 * creation so load results reach it.
 */
package com.welletec.android.modules;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import c.g.c.D;

import com.welletec.fatapptrunk.TrunkContext;
import com.welletec.fatapptrunk.lifecycle.ffLifecycle;

class BannerLifecycle extends ffLifecycle {
    final BannerController.BannerState holder;
    final BannerController outer;
    BannerLifecycle(final BannerController.BannerState holder, final BannerController outer) {
        this.holder = holder;
        this.outer = outer;
    }
    @Override public void onCreate(final Bundle savedInstanceState) {
        holder.bannerView = AdSizeHelper.createBannerView(TrunkContext.activity);
        holder.bannerView.setBannerListener(holder.listener);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Inserted at index 0 of the container, full width, content height, centered horizontally.
        ADFBannerAdView.getBannerView().addView(holder.bannerView, 0, layoutParams);
    }

    @Override public void onDestroy() {
        ADFBannerAdView.getBannerView().removeView(holder.bannerView);
        D.a(holder.bannerView);
        // Resetting loaded and dropping the reference means a later create starts from an unloaded
        // state.
        holder.loaded = false;
        holder.bannerView = null;
    }
}
