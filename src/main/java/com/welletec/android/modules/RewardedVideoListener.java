/*
 * Implements la's methods by logging and posting small tasks to TrunkContext.handler, and those
 * tasks share the reward state's reward and pending fields. a(boolean) posts a show-status task, c
 * posts a reward failure, a(l) posts a RewardGrantTask carrying the reward, and
 * onRewardedVideoAdClosed posts a RewardCloseTask. The grant and close tasks together decide when
 * the reward is reported.
 */
package com.welletec.android.modules;

import c.g.c.e.l;
import c.g.c.f.la;
import com.welletec.fatapptrunk.TrunkContext;

class RewardedVideoListener implements la {
    final IronSourceNetwork.RewardState owner;

    RewardedVideoListener(IronSourceNetwork.RewardState rewardState) {
        this.owner = rewardState;
    }

    /**
     * true and false become show status true and false for placement slot 1.
     */
    @Override
    public void a(boolean available) {
        if (available)
            TrunkContext.handler.post(new RewardShowSuccessTask(this));
        else
            TrunkContext.handler.post(new RewardShowFailTask(this));
    }


    /**
     * Left empty, so no task is posted for this callback.
     */
    @Override
    public void b() {
    }

    // Invoked when the user clicks on the Rewarded Video ad
    @Override
    public void b(l placement) {
        owner.owner.log("AdFramework-ironSource:RewardedVideo:onRewardedVideoAdClicked:" + placement);
    }

    @Override
    public void c(c.g.c.d.b_2 placement) {
        owner.owner.log("AdFramework-ironSource:RewardedVideo:onRewardedVideoShowFail:" + placement);
        TrunkContext.handler.post(new RewardFailTask(this));
    }

    @Override
    public void f() {
    }

    // Invoked when the user should be rewarded
    @Override
    public void a(l placement) {
        owner.owner.log("AdFramework-ironSource:RewardedVideo:onRewardedVideoAdRewarded:" + placement);

        // The grant may arrive before or after the close, and RewardGrantTask and RewardCloseTask
        // handle either order through the pending flag.
        TrunkContext.handler.post(new RewardGrantTask(this, placement));

    }

    // Invoked when the RewardedVideo ad view is closed.
    @Override
    public void onRewardedVideoAdClosed() {
        owner.owner.log("AdFramework-ironSource:RewardedVideo:onRewardedVideoAdClosed");
        TrunkContext.handler.post(new RewardCloseTask(this));
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

}
