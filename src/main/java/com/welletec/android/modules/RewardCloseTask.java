/*
 * Runs after the rewarded video closes and decides whether the reward can be reported now or has
 * to wait for a grant. It acts only when the adapter's isVideoReady() returns false. With no
 * stored reward, it sets the shared pending flag and schedules RewardRetryTask in 2000 ms. With a
 * stored reward and nothing pending, it reports that reward and clears it.
 */
package com.welletec.android.modules;

import com.welletec.fatapptrunk.TrunkContext;

class RewardCloseTask implements Runnable {
    final RewardedVideoListener owner;

    RewardCloseTask(RewardedVideoListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (!owner.owner.owner.adapter.isVideoReady())
        if (owner.owner.reward == null) {
            owner.owner.pending = true;
            TrunkContext.handler.postDelayed(new RewardRetryTask(this), 2000);
        } else if ((owner.owner.reward != null) && !owner.owner.pending) {
            owner.owner.owner.adapter.sendRewardStatus(true);
            // Without consent, a fixed 1.0 and the stored placement are reported instead of the
            // reward's own values.
            if (!owner.owner.owner.adapter.hasConsent())
                owner.owner.owner.adapter.sendRewardResult(1.0, owner.owner.owner.adapter.placement, null, false);
            else
                owner.owner.owner.adapter.sendRewardResult((double) owner.owner.reward.d(), owner.owner.reward.e(), null, false);

            owner.owner.reward = null;
        }
    }
}
