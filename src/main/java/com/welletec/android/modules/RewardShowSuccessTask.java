/*
 * Sends show status true for placement 1 of the slot at IronSourceAdapter.adapterIndex;
 * RewardedVideoListener.a(true) posts it.
 */
package com.welletec.android.modules;

class RewardShowSuccessTask implements Runnable {
    final RewardedVideoListener owner;

    RewardShowSuccessTask(RewardedVideoListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.owner.adapter.sendShowStatus(IronSourceAdapter.adapterIndex, 1, true);
    }
}
