/*
 * Stores the granted reward on the shared reward state and, if RewardCloseTask already found no
 * reward and set pending, reports it right away. For example, if close runs first and sets pending
 * and the grant arrives 500 ms later, this task clears pending and reports, so RewardRetryTask at
 * 2000 ms finds nothing pending.
 */
package com.welletec.android.modules;

import c.g.c.e.l;

class RewardGrantTask implements Runnable {
    final RewardedVideoListener owner;
    final l reward;

    RewardGrantTask(RewardedVideoListener owner, l reward) {
        this.owner = owner;
        this.reward = reward;
    }

    @Override
    public void run() {
        owner.owner.reward = reward;

        if (owner.owner.pending) {

            owner.owner.pending = false;

            owner.owner.owner.adapter.sendRewardStatus(true);
            if (!owner.owner.owner.adapter.hasConsent())
                owner.owner.owner.adapter.sendRewardResult(1.0, owner.owner.owner.adapter.placement, null, false);
            else
                owner.owner.owner.adapter.sendRewardResult((double) owner.owner.reward.d(), owner.owner.reward.e(), null, false);

            // Clearing the reward stops a later RewardCloseTask from reporting it a second time.
            owner.owner.reward = null;

        }
    }
}
