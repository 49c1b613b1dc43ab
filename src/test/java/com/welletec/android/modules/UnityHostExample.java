/*
 * Runs one scripted session and prints the outcome instead of asserting: it seeds the fake device,
 * console achievements, leaderboard and ad placement, launches the activity, then drives Play
 * Games and the ad adapter through the entry points Unity uses. Each asynchronous step is settled
 * on the main looper before the next depends on it, and the report shows the started intents, the
 * stubs' final state and everything Unity received.
 */
package com.welletec.android.modules;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import c.g.c.D;
import c.g.c.e.l;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.unity3d.player.ShadowAdBridge;
import com.welletec.fatapptrunk.TrunkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

/**
 * The example: Unity's part under Robolectric. It starts the game, signs in to Play Games, submits
 * achievements and scores, opens both screens, signs out, runs the ironSource ads and the banner,
 * and prints what Unity received. Run it with: mvn test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() throws Exception {
        UnityHost.reset();
        // The device and the game's console.
        UnityHost.installPlayServices();
        UnityHost.addGoogleAccount("player.one@example.com");
        Games.Achievements.defined.put("first_win", new Achievement("first_win", 0));
        Games.Achievements.defined.put("collector", new Achievement("collector", 10));
        Games.Leaderboards.scores.put("high_scores", new ArrayList<>());
        // Worth 25 coins; a name missing from placements makes the SDK stub report a show failure
        // instead of a reward.
        D.placements.put("DefaultRewardedVideo", new l("DefaultRewardedVideo", 25, "coins"));
        ShadowAdBridge.consent = true;

        ActivityController<TrunkActivity> game = UnityHost.launch();
        TrunkActivity activity = game.get();

        // Play Games
        UnityHost.fromUnityThread(() -> GameServices.Awake(false));
        // Awake only begins sign-in; these waits let the connection success and then the
        // achievement data arrive on the main looper before anything is submitted.
        UnityHost.loopUntil(() -> UnityHost.receivedStartingWith("GoogleServicesManager.onAuthenticationSuccess"));
        UnityHost.loopUntil(() -> GameServices.mAchievementSteps != null);
        GameServices.SubmitAchievement("first_win", 100);
        GameServices.SubmitAchievement("collector", 50);
        GameServices.SubmitAchievementsBatch("first_win,collector", "100,80");
        GameServices.SubmitScore("high_scores", 1200, 7);
        // weekly is not in Leaderboards.scores, so this submits to a leaderboard the console never
        // defined.
        GameServices.SubmitScore("weekly", 300, 0);
        GameServices.StartAchievementsActivity();
        GameServices.StartLeaderboardActivity("high_scores");
        UnityHost.idle();
        GameServices.StartSignOut();
        UnityHost.idle();

        // Ads, as Unity's native ad framework calls them
        IronSourceAdapter ads = new IronSourceAdapter();
        // The function codes mean only what IronSourceAdapter's dispatch makes of them; the
        // trailing values become the call's Object array.
        UnityHost.b(ads, 0, new String[][]{{"ironsource", "example-app-key", "player-1"}}, true);
        UnityHost.b(ads, 1, 0, 1);
        System.out.println("placement ready: " + UnityHost.bb(ads, 9, 2, "DefaultRewardedVideo"));
        UnityHost.b(ads, 2, 0, 1, "rewarded", "DefaultRewardedVideo", "");
        UnityHost.b(ads, 3, 0, "player-2");
        UnityHost.b(ads, 4, 2);
        UnityHost.b(ads, 5, 1);
        UnityHost.idle();
        ADFBannerAdView.showBannerView();
        ADFBannerAdView.setBannerPosition(true);
        System.out.println("banner shown at top: " + (ADFBannerAdView.getBannerView().getParent() != null));
        ADFBannerAdView.hideBannerView();
        game.pause().stop().destroy();

        System.out.println("Screens the game opened:");
        // getNextStartedActivity removes each intent it returns, so the loop below drains them
        // oldest first.
        Intent started;
        while ((started = shadowOf(activity).getNextStartedActivity()) != null) System.out.println("  " + started);
        System.out.println("Achievements: first_win unlocked " + Games.Achievements.defined.get("first_win").unlocked
                + ", collector at " + Games.Achievements.defined.get("collector").currentSteps + " of 10 steps");
        System.out.println("Scores: " + Games.Leaderboards.scores);
        System.out.println("Unity received:");
        // Long messages are cut to 120 characters with the length noted: a 300-character one
        // prints its first 120 and "... (300 characters)".
        for (String message : UnityHost.received())
            System.out.println("  " + (message.length() > 120 ? message.substring(0, 120) + "... (" + message.length() + " characters)" : message));
    }
}
