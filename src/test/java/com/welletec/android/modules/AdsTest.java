/*
 * Runs IronSourceAdapter under Robolectric inside a launched TrunkActivity, drives it through
 * UnityHost.b and UnityHost.bb, and checks two ordered streams: the SDK calls logged under D.TAG
 * and the messages that reach Unity. setUp resets UnityHost, puts a Rewarded placement of 25 coins
 * into D.placements and launches the game, so every test starts with a live activity. Tests steer
 * the outcome by editing D.capped, ShadowAdBridge's flags or the Build fields, and most call init
 * before anything can reach the network.
 */
package com.welletec.android.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import c.g.c.D;
import c.g.c.G;
import c.g.c.e.l;
import c.g.c.f.la;
import c.g.c.q;
import com.unity3d.player.ShadowAdBridge;
import com.welletec.fatapptrunk.TrunkActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** IronSourceAdapter's b and bb as Unity's native side calls them, and what reaches it. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private ActivityController<TrunkActivity> game;
    /**
     * JUnit makes a new instance for every test, so each test starts from a fresh adapter and
     * nothing in adapters carries over.
     */
    private final IronSourceAdapter ads = new IronSourceAdapter();

    @Before
    public void setUp() {
        UnityHost.reset();
        // Put in before launch; the consent test expects these 25 coins back as its reward.
        D.placements.put("Rewarded", new l("Rewarded", 25, "coins"));
        game = UnityHost.launch();
    }

    /** Two entries, so the ironsource one has index 1. */
    private void init(String appKey, boolean consent) {
        // adapters[0] stays null because only the ironsource entry gets a network, as the first
        // test checks.
        UnityHost.b(ads, 0, new String[][]{{"other", "k", "u"}, {"ironsource", appKey, "user-1"}}, consent);
    }

    private static List<String> sdk() {
        return UnityHost.logs(D.TAG);
    }

    private static String lastSdkCall() {
        List<String> calls = sdk();
        // Throws when the SDK has logged nothing, so call it only after an action that reaches the
        // SDK.
        return calls.get(calls.size() - 1);
    }

    /** What reached Unity since the last call of this. */
    private static List<String> received() {
        // Idling first lets notifiers posted to the main looper deliver before the list is read.
        UnityHost.idle();
        List<String> received = UnityHost.received();
        ShadowLog.clear();
        return received;
    }

    @Test
    public void initGivesTheIronsourceEntryItsNetworkAndFollowsTheActivity() {
        init("app-key", true);
        // Consent reaches the SDK before init and a resume follows, and this exact order is what
        // is checked.
        assertEquals(List.of("consent true", "init app-key", "resume"), sdk());
        assertEquals(List.of("aa.c 0 [1, 1, app-key]", "aa.c 0 [1, 3, Succeeded]", "aa.c 1 [1, 1, true]"), received());
        assertEquals(2, ads.adapters.length);
        assertNull(ads.adapters[0]);
        assertTrue(ads.adapters[1] instanceof IronSourceNetwork);
        // After init the network follows the activity, so pausing the game makes pause the latest
        // SDK call.
        game.pause();
        assertEquals("pause", lastSdkCall());
    }

    @Test
    public void initWithABlankAppKeyFailsAndNothingPlays() {
        // A key of a single space fails init with a message naming the blank key.
        init(" ", false);
        assertEquals(List.of("aa.c 0 [1, 1,  ]", "aa.c 0 [1, 2, Init failed: the app key is blank]"), received());
        // With init failed, these three calls still give three replies in call order, each
        // carrying false.
        UnityHost.b(ads, 2, 1, 2, "show", "Rewarded");
        UnityHost.b(ads, 2, 1, 0, "Rewarded");
        UnityHost.b(ads, 1, 1, 1);
        assertEquals(List.of("aa.c 2 [false]", "aa.c 1 [1, 3, false]", "aa.c 2 [false]"), received());
    }

    @Test
    public void amazonDevicesUseTheAdvertisingIdFromSecureSettings() {
        // Build.MANUFACTURER is static, so it is swapped through reflection and restored in
        // finally to keep it from leaking into later tests in the same process.
        String manufacturer = Build.MANUFACTURER;
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Amazon");
        try {
            // Tracking not limited plus an advertising_id in Settings.Secure are what the adapter
            // reads for this manufacturer; that id must reach the SDK as the user id.
            Settings.Secure.putInt(game.get().getContentResolver(), "limit_ad_tracking", 0);
            Settings.Secure.putString(game.get().getContentResolver(), "advertising_id", "ad-id-7");
            init("app-key", false);
            assertTrue(sdk().contains("userId ad-id-7"));
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
        }
    }

    @Test
    public void adapterFunctionsPauseLoadAndResume() {
        init("app-key", false);
        // Drains the init messages so that the final check sees only what these three calls send.
        received();
        // Pause and resume are checked only through their SDK calls; the single message received
        // at the end shows they send Unity nothing.
        UnityHost.b(ads, 1, 1, 0);
        assertEquals("pause", lastSdkCall());
        UnityHost.b(ads, 1, 1, 2);
        assertEquals("resume", lastSdkCall());
        UnityHost.b(ads, 1, 1, 1);
        assertEquals(List.of("aa.c 1 [1, 3, true]"), received());
    }

    @Test
    public void showingAPlacementWithConsentRewardsItsAmountAndCurrency() {
        // With both ShadowAdBridge.consent and the init flag on, the reward is the placement's own
        // 25 coins from setUp.
        ShadowAdBridge.consent = true;
        init("app-key", true);
        received();
        UnityHost.b(ads, 2, 1, 0, "Rewarded");
        // The five messages come in a fixed order, and the last carries 25.0 and coins.
        assertEquals(List.of("aa.c 1 [1, 1, true]", "aa.c 7 null", "aa.c 2 [true]", "aa.c 6 null", "aa.c 4 [25.0, coins, null, false]"), received());
    }

    @Test
    public void withoutConsentTheRewardIsOneOfTheKeptPlacement() {
        init("app-key", false);
        received();
        // Without consent the reward is 1.0 in a currency named after the placement kept in
        // ads.placement; the trailing extra does not change which placement is kept.
        UnityHost.b(ads, 2, 1, 1, "show", "Rewarded", "extra");
        assertEquals("Rewarded", ads.placement);
        assertEquals(List.of("aa.c 1 [1, 1, true]", "aa.c 7 null", "aa.c 2 [true]", "aa.c 6 null", "aa.c 4 [1.0, Rewarded, null, false]"), received());
        // sendEvent shows the placement given as its value.
        UnityHost.b(ads, 2, 1, 2, "show", "Rewarded");
        // Index 4 is the reward, the fifth message of the same sequence as above.
        assertEquals("aa.c 4 [1.0, Rewarded, null, false]", received().get(4));
    }

    @Test
    public void rewardComesWhenGrantAndCloseArriveInEitherOrder() {
        ShadowAdBridge.consent = true;
        init("app-key", true);
        received();
        // Taken straight from the network's RewardState, so grant and close can be fired in either
        // order without the SDK.
        la listener = ((IronSourceNetwork) ads.adapters[1]).rewardState.listener;

        // Close first: only one message arrives and the reward waits for the grant.
        listener.onRewardedVideoAdClosed();
        assertEquals(List.of("aa.c 7 null"), received());
        // The late grant pays its own 5 gems, and two more seconds of looper time bring nothing,
        // so no second reward follows.
        listener.a(new l("Rewarded", 5, "gems"));
        assertEquals(List.of("aa.c 2 [true]", "aa.c 6 null", "aa.c 4 [5.0, gems, null, false]"), received());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of(), received());

        // While Unity has a video ready, a close reports nothing.
        ShadowAdBridge.videoReady = true;
        // This time the grant comes before the close, the other order.
        listener.a(new l("Rewarded", 5, "gems"));
        listener.onRewardedVideoAdClosed();
        assertEquals(List.of("aa.c 7 null"), received());
    }

    @Test
    public void closeWithNoGrantRewardsNothingAfterTwoSeconds() {
        init("app-key", false);
        received();
        la listener = ((IronSourceNetwork) ads.adapters[1]).rewardState.listener;
        // A close with no grant: after two seconds of looper time a reward of 0.0 with no currency
        // is sent, closing the same sequence a granted reward ends with.
        listener.onRewardedVideoAdClosed();
        assertEquals(List.of("aa.c 7 null"), received());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("aa.c 2 [true]", "aa.c 6 null", "aa.c 4 [0.0, null, null, false]"), received());
    }

    @Test
    public void aCappedPlacementFailsItsShowAndNoAdaptersFailTheReward() {
        init("app-key", false);
        received();
        // With the placement capped, the show is answered false right after its first message and
        // no reward sequence follows.
        D.capped.add("Rewarded");
        UnityHost.b(ads, 2, 1, 0, "Rewarded");
        assertEquals(List.of("aa.c 1 [1, 1, true]", "aa.c 2 [false]"), received());

        // A fresh adapter never given init has no networks: its three calls produce only two
        // replies, both false.
        IronSourceAdapter none = new IronSourceAdapter();
        UnityHost.b(none, 2, 0, 2, "show", "Rewarded");
        UnityHost.b(none, 2, 0, 1, "show", "Rewarded", "extra");
        UnityHost.b(none, 2, 0, 0, "Rewarded");
        assertEquals(List.of("aa.c 2 [false]", "aa.c 2 [false]"), received());
    }

    @Test
    public void userIdAgeAndGenderReachTheSdk() {
        init("app-key", false);
        UnityHost.b(ads, 3, 1, "user-2");
        UnityHost.b(ads, 4, 3);
        UnityHost.b(ads, 5, 1);
        List<String> calls = sdk();
        // The last three SDK calls must be these three, in the order made.
        assertEquals(List.of("userId user-2", "age 3", "gender 1"), calls.subList(calls.size() - 3, calls.size()));
    }

    @Test
    public void hostCallsReachTheSdk() {
        init("app-key", false);
        // The focus log must be the first entry under the AdFramework tag in this test.
        UnityHost.b(ads, 6, false);
        assertEquals("AdFramework-ironSource:onFocusChanged:false", ShadowLog.getLogsForTag("AdFramework").get(0).msg);
        UnityHost.b(ads, 10);
        assertEquals("pause", lastSdkCall());
        UnityHost.b(ads, 7);
        assertEquals("resume", lastSdkCall());
        UnityHost.b(ads, 8);
        assertEquals("integration: initialised", lastSdkCall());
        // After this call the trunk preferences hold 1 under SHARED_CONSENT_STATUS, as checked two
        // lines on.
        UnityHost.b(ads, 11, true);
        assertEquals("debug true", lastSdkCall());
        assertEquals(1, game.get().getSharedPreferences("com.welletec.android.trunk", Context.MODE_PRIVATE).getInt("SHARED_CONSENT_STATUS", 0));
        UnityHost.b(ads, 12, false);
        assertEquals("consent false", lastSdkCall());

        // With no ironsource entry, focus, resume and pause reach nothing.
        UnityHost.b(ads, 0, new String[][]{{"other", "k", "u"}}, false);
        int calls = sdk().size();
        UnityHost.b(ads, 6, true);
        UnityHost.b(ads, 7);
        UnityHost.b(ads, 10);
        assertEquals(calls, sdk().size());
    }

    @Test
    public void placementQueries() {
        // False before init; after capping, the two answers checked before it flip, matching
        // isPlacementReady being true only while isPlacementCapped is false.
        assertFalse(UnityHost.bb(ads, 9, 0, "Rewarded"));
        init("app-key", false);
        assertTrue(UnityHost.bb(ads, 9, 0, "Rewarded"));
        assertTrue(UnityHost.bb(ads, 9, 2, "Rewarded"));
        assertFalse(UnityHost.bb(ads, 9, 1, "Rewarded"));
        D.capped.add("Rewarded");
        assertTrue(UnityHost.bb(ads, 9, 1, "Rewarded"));
        assertFalse(UnityHost.bb(ads, 9, 2, "Rewarded"));
    }

    @Test
    public void bannerSitsInTheBannerViewLoadsMovesAndGoesWithTheActivity() {
        init("app-key", false);
        received();
        // The banner is the first child of ADFBannerAdView's container and has the default size
        // q.a.
        G banner = (G) ADFBannerAdView.getBannerView().getChildAt(0);
        assertSame(q.a, banner.size);
        UnityHost.b(ads, 1, 1, 1);
        assertEquals(List.of("aa.c 1 [1, 3, true]"), received());

        // Walks the layout the activity set: the content view's first child, then that child's
        // second child, is the column the banner goes into.
        ViewGroup column = (ViewGroup) ((ViewGroup) game.get().findViewById(android.R.id.content)).getChildAt(0);
        column = (ViewGroup) column.getChildAt(1);
        // Shown at index 1, moved to index 0 for true, back to index 1 for false, and taken out of
        // the column by hide.
        ADFBannerAdView.showBannerView();
        assertEquals(1, column.indexOfChild(ADFBannerAdView.getBannerView()));
        ADFBannerAdView.setBannerPosition(true);
        assertEquals(0, column.indexOfChild(ADFBannerAdView.getBannerView()));
        ADFBannerAdView.setBannerPosition(false);
        assertEquals(1, column.indexOfChild(ADFBannerAdView.getBannerView()));
        ADFBannerAdView.hideBannerView();
        assertEquals(-1, column.indexOfChild(ADFBannerAdView.getBannerView()));

        // Tearing down the activity must detach the banner and log its destruction, at 320x50, as
        // the last SDK call.
        game.pause().stop().destroy();
        assertNull(banner.getParent());
        assertEquals("destroy banner 320x50", lastSdkCall());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    public void tabletsGetTheLargeBanner() {
        // The wide tablet qualifiers make AdSizeHelper choose q.b instead of the default q.a.
        assertSame(q.b, AdSizeHelper.createBannerView(game.get()).size);
    }
}
