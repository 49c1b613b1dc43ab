/*
 * Fallback that runs 2000 ms after RewardCloseTask set pending. If no grant has cleared the flag
 * by then, it clears it, reports reward status true, and without consent also reports a 0.0 result
 * for the stored placement.
 */
package com.welletec.android.modules;

class RewardRetryTask implements Runnable {
    final RewardCloseTask owner;

    RewardRetryTask(RewardCloseTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.owner.pending) {

            owner.owner.owner.pending = false;

            owner.owner.owner.owner.adapter.sendRewardStatus(true);

            if (!owner.owner.owner.owner.adapter.hasConsent())
                owner.owner.owner.owner.adapter.sendRewardResult(0.0, owner.owner.owner.owner.adapter.placement, null, false);

        }
    }
}
