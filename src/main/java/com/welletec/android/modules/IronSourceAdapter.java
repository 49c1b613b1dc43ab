/*
 * Concrete aa subclass that sets up one ad network controller from the init table and routes
 * lifecycle calls to it. init allocates the controllers array, finds the entry named "ironsource",
 * builds an IronSourceNetwork in that slot, passes its three states' listeners and the client id
 * to D, registers a LifecycleObserver, and reports progress through sendInitStatus. The static
 * adapterIndex records that slot, so pause, resume, focus changes and the show-status tasks can
 * reach it.
 */
package com.welletec.android.modules;

import android.content.ContentResolver;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Keep;

import c.g.c.D;
import com.welletec.fatapptrunk.TrunkContext;

public class IronSourceAdapter extends aa {
    public IronSourceAdapter() {

    }

    /**
     * Holds the slot of this network in adapters, or -1 when the init table lacks it. Before init
     * it is 0, so the adapters null check is what guards early lifecycle calls.
     */
    static public int adapterIndex;

    @Override
    void onPause() {
        if (adapters != null && adapterIndex >= 0)
            if (adapters[adapterIndex] != null)
                adapters[adapterIndex].onPause();
    }

    @Override
    void onResume() {
        if (adapters != null && adapterIndex >= 0)
            if (adapters[adapterIndex] != null)
                adapters[adapterIndex].onResume();
    }

    @Override
    void onFocusChanged(boolean hasFocus) {
        // The cast relies on the slot holding the IronSourceNetwork built in init, which is the
        // only controller this class creates.
        if (adapters != null && adapterIndex >= 0)
            if (adapters[adapterIndex] != null)
                ((IronSourceNetwork) adapters[adapterIndex]).onFocusChanged(hasFocus);
    }

    @Override
    void initSdk() {
        c.g.c.c.b_2.a(TrunkContext.activity);
    }

    @Override
    void setConsent(boolean consent) {
        D.a(TrunkContext.appContext, consent);
    }

    @Override
    @Keep
    void init(String[][] adapterInit, boolean consent) {
        // There is one slot per init entry; slots for other names stay null, and aa's dispatch
        // skips or checks them.
        adapters = new AdNetworkController[adapterInit.length];

        adapterIndex = indexOfAdapter(adapterInit, "ironsource");

        if (adapterIndex >= 0) {

            IronSourceNetwork adapter = new IronSourceNetwork(this, consent);
            adapters[adapterIndex] = adapter;

            // Each entry is laid out as [0] name, [1] client id, [2] user id.
            String[] init = adapterInit[adapterIndex];

            String clientId = init[1];
            String userId = init[2];

            // Amazon devices expose the advertising id through secure settings
            if ("Amazon".equals(Build.MANUFACTURER)) {
                ContentResolver resolver = TrunkContext.appContext.getContentResolver();
                // A missing setting reads as the default 2, so only an explicit 0 replaces the
                // user id taken from init[2].
                if (Settings.Secure.getInt(resolver, "limit_ad_tracking", 2) == 0) {
                    userId = Settings.Secure.getString(resolver, "advertising_id");
                }
            }

            // Any RuntimeException thrown after STATE_STARTED is reported as STATE_FAILED with its
            // localized message.
            try {
                sendInitStatus(adapterIndex, aa.STATE_STARTED, clientId);

                if ("Amazon".equals(Build.MANUFACTURER)) {
                    // Passes userId, which is still init[2] when the secure setting was not 0.
                    D.c(userId);
                }

                D.a(adapter.interstitialState.listener);
                D.a(adapter.offerwallState.listener);
                D.a(adapter.rewardState.listener);


                D.a(TrunkContext.activity, clientId);

                TrunkContext.lifecycle.addListener(new LifecycleObserver(this));

                sendInitStatus(adapterIndex, aa.STATE_SUCCEEDED, "Succeeded");

            } catch (RuntimeException ex) {
                sendInitStatus(adapterIndex, aa.STATE_FAILED, ex.getLocalizedMessage());
            }
        }
    }

    @Override
    void setDebugMode(boolean mode) {
        D.a(mode);
    }
}
