/*
 * Runnable that keeps a reward state and, when run, sends reward status false through that state's
 * network adapter.
 */
package com.welletec.android.modules;

class ShowFailNotifier implements Runnable {
    final IronSourceNetwork.RewardState owner;

    ShowFailNotifier(IronSourceNetwork.RewardState owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.adapter.sendRewardStatus(false);
    }
}
