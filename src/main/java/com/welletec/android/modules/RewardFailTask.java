/*
 * Sends reward status false through the adapter once RewardedVideoListener.c posts it.
 */
package com.welletec.android.modules;

class RewardFailTask implements Runnable {
    final RewardedVideoListener owner;

    RewardFailTask(RewardedVideoListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.owner.adapter.sendRewardStatus(false);
    }
}
