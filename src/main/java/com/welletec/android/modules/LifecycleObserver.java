/*
 * Forwards app resume and pause events, after the base handling, to D together with the current
 * activity. IronSourceAdapter.init registers it with TrunkContext.lifecycle.
 */
package com.welletec.android.modules;

import c.g.c.D;
import com.welletec.fatapptrunk.TrunkContext;
import com.welletec.fatapptrunk.lifecycle.LifecycleAdapter;

class LifecycleObserver extends LifecycleAdapter {
    final IronSourceAdapter adapter;

    LifecycleObserver(IronSourceAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        D.a(TrunkContext.activity);
    }

    @Override
    public void onPause() {
        super.onPause();
        D.b(TrunkContext.activity);
    }
}
