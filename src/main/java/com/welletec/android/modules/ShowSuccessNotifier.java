/*
 * Runnable that keeps a reward state and, when run, sends show status true for placement slot 1 at
 * IronSourceAdapter.adapterIndex.
 */
package com.welletec.android.modules;

class ShowSuccessNotifier implements Runnable {
    final IronSourceNetwork.RewardState owner;

    ShowSuccessNotifier(IronSourceNetwork.RewardState owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.adapter.sendShowStatus(IronSourceAdapter.adapterIndex, 1, true);
    }
}
