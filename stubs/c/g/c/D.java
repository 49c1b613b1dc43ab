// Stand-in for the ironSource ad SDK's entry point (an ad service, not served under these names).
// It plays ads at once from what the host gives it: the placements it defines (placements) and caps
// (capped), filled by the example or a test. Every call is logged under the tag "AdSdk".
package c.g.c;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import c.g.c.e.l;
import c.g.c.f.la;
import c.g.c.f.m;
import c.g.c.f.n;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class D {
    public static final String TAG = "AdSdk";
    /** Rewarded placements, by name. */
    public static final Map<String, l> placements = new HashMap<>();
    public static final Set<String> capped = new HashSet<>();

    public static boolean initialised;
    static la rewardedListener;
    static m interstitialListener;
    static n offerwallListener;

    private static void log(String message) {
        Log.i(TAG, message);
    }

    /** Init with the app key; a blank key fails. A rewarded video is available once it is done. */
    public static void a(Activity activity, String appKey) {
        if (appKey == null || appKey.trim().isEmpty())
            throw new IllegalArgumentException("Init failed: the app key is blank");
        initialised = true;
        log("init " + appKey);
        if (rewardedListener != null) rewardedListener.a(true);
    }

    public static void a(Context context, boolean consent) {
        log("consent " + consent);
    }

    public static void a(boolean debug) {
        log("debug " + debug);
    }

    public static void c(String userId) {
        log("userId " + userId);
    }

    public static void a(int age) {
        log("age " + age);
    }

    public static void b(int gender) {
        log("gender " + gender);
    }

    public static void a(la listener) {
        rewardedListener = listener;
    }

    public static void a(m listener) {
        interstitialListener = listener;
    }

    public static void a(n listener) {
        offerwallListener = listener;
    }

    public static void a(Activity activity) {
        log("resume");
    }

    public static void b(Activity activity) {
        log("pause");
    }

    /** Whether a rewarded video is available. */
    public static boolean a() {
        return initialised;
    }

    /** Whether the placement is capped. */
    public static boolean a(String placement) {
        return capped.contains(placement);
    }

    /** Plays a rewarded video at the placement: opened, rewarded with the placement's reward, closed. */
    public static void b(String placement) {
        l reward = placements.get(placement);
        if (!initialised || reward == null || capped.contains(placement)) {
            rewardedListener.c(new c.g.c.d.b_2(509, "No ads to show for placement " + placement));
            return;
        }
        rewardedListener.onRewardedVideoAdOpened();
        rewardedListener.a(reward);
        rewardedListener.onRewardedVideoAdClosed();
    }

    /** Loads the banner: it loads once the SDK is initialised, and fails before. */
    public static void b(G banner) {
        if (initialised) banner.listener.e();
        else banner.listener.a(new c.g.c.d.b_2(508, "Banner load failed: the SDK is not initialised"));
    }

    /** Destroys the banner. */
    public static void a(G banner) {
        log("destroy banner " + banner.size);
    }
}
