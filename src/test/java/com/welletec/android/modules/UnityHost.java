/*
 * Drives the plug-in from the host's side in Robolectric tests: a run clears shared static state,
 * prepares the device's packages and Google account, starts TrunkActivity, and then makes calls
 * directly, from a separate looper thread, or by reflection into IronSourceAdapter's private entry
 * points. Asynchronous work finishes only when the main looper is pumped, and what Unity received
 * is read back from ShadowLog under UnityPlayer.TAG. The cleared fields live for the whole test
 * process, so a run that skips reset can inherit another run's sign-in or ad state.
 */
package com.welletec.android.modules;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import c.g.c.D;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.games.Games;
import com.unity3d.player.ShadowAdBridge;
import com.unity3d.player.UnityPlayer;
import com.welletec.fatapptrunk.TrunkActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Unity's part, for the example and the tests: starts the game's activity, calls the plug-in the
 * way Unity does, and reads what reached Unity.
 */
final class UnityHost {
    private UnityHost() {}

    /** Clears what one run leaves behind in this process's static state. */
    static void reset() {
        // These are static fields, so a client or achievement data from an earlier run would still
        // be there.
        GameServices.mGoogleApiClient = null;
        GameServices.mAchievementSteps = null;
        GameServices.mLoadAchievementsPendingResult = null;
        GamesHelper.getInstance().clearPendingRequests();
        Games.signedOut = false;
        Games.Achievements.defined.clear();
        Games.Leaderboards.scores.clear();
        D.initialised = false;
        D.placements.clear();
        D.capped.clear();
        ShadowAdBridge.consent = false;
        ShadowAdBridge.videoReady = false;
        // received reads ShadowLog, so old messages would otherwise count as this run's.
        ShadowLog.clear();
    }

    /** A device with Play services installed. */
    static void installPlayServices() {
        PackageInfo info = new PackageInfo();
        // Only the package name is needed: the Play services stub checks nothing but
        // getPackageInfo for this package.
        info.packageName = GoogleApiAvailability.PACKAGE;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Adds a Google account to the device, with an icon image for its player. */
    static void addGoogleAccount(String name) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        // A real PNG file, so a loader that opens its file URI through the ContentResolver gets
        // decodable bytes.
        File icon = new File(context.getCacheDir(), "player-icon.png");
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        try (FileOutputStream out = new FileOutputStream(icon)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bundle userData = new Bundle();
        userData.putString("iconImageUri", Uri.fromFile(icon).toString());
        AccountManager.get(context).addAccountExplicitly(new Account(name, Games.ACCOUNT_TYPE), null, userData);
    }

    static ActivityController<TrunkActivity> launch() {
        // setup runs create, start, postCreate, resume and visible, so the activity comes back
        // resumed with its views attached.
        return Robolectric.buildActivity(TrunkActivity.class).setup();
    }

    /**
     * Runs a call on a thread of its own with a Looper, as Unity's main thread is, while the main
     * looper runs.
     */
    static void fromUnityThread(Runnable call) {
        Throwable[] failure = {null};
        Thread thread = new Thread(() -> {
            // Without a Looper, a Handler built on this thread with the no-argument constructor
            // would throw.
            Looper.prepare();
            call.run();
        });
        // The one-slot array lets this handler pass the thread's exception back to the test
        // thread, which rethrows it wrapped below.
        thread.setUncaughtExceptionHandler((t, e) -> failure[0] = e);
        thread.start();
        // Waiting by pumping the main looper, not by join, lets work the call posts there run;
        // after five seconds the wait gives up, even with the thread still alive.
        loopUntil(() -> !thread.isAlive());
        if (failure[0] != null) throw new AssertionError("Unity's thread failed", failure[0]);
    }

    /** Runs the main looper until the condition holds (at most five seconds). */
    static boolean loopUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        // A condition that already holds returns true without idling at all.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        return true;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What reached Unity, oldest first: "Object.method(message)" and "aa.c code [args]". */
    static List<String> received() {
        return logs(UnityPlayer.TAG);
    }

    /** The messages logged under the tag, oldest first. */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    static boolean receivedStartingWith(String prefix) {
        for (String message : received()) if (message.startsWith(prefix)) return true;
        return false;
    }

    /** IronSourceAdapter's private b, as Unity's native code calls it through JNI. */
    static void b(IronSourceAdapter adapter, int functionCode, Object... params) {
        call(adapter, "b", functionCode, params);
    }

    static boolean bb(IronSourceAdapter adapter, int functionCode, Object... params) {
        return (boolean) call(adapter, "bb", functionCode, params);
    }

    private static Object call(IronSourceAdapter adapter, String name, int functionCode, Object[] params) {
        try {
            Method method = aa.class.getDeclaredMethod(name, int.class, Object[].class);
            method.setAccessible(true);
            // invoke receives functionCode and the params array as exactly two arguments, matching
            // the (int, Object[]) signature; bb unboxes the boolean result and b drops it.
            return method.invoke(adapter, functionCode, params);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
