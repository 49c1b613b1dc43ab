/*
 * Sends show status false for placement 1 of the slot at IronSourceAdapter.adapterIndex;
 * RewardedVideoListener.a(false) posts it.
 */
package com.welletec.android.modules;

class RewardShowFailTask implements Runnable {
    final RewardedVideoListener owner;

    RewardShowFailTask(RewardedVideoListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.owner.adapter.sendShowStatus(IronSourceAdapter.adapterIndex, 1, false);
    }
}
