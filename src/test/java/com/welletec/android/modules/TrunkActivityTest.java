/*
 * Checks under Robolectric that TrunkActivity, once launched, puts itself and its application
 * context in TrunkContext, places the UnityPlayer and a LinearLayout inside one enclosing view,
 * and forwards its lifecycle to listeners added to TrunkContext.lifecycle, catching late listeners
 * up first. A second test swaps in an application with a marker audio service to show where the
 * activity's system services come from.
 */
package com.welletec.android.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.unity3d.player.UnityPlayer;
import com.welletec.fatapptrunk.TrunkActivity;
import com.welletec.fatapptrunk.TrunkContext;
import com.welletec.fatapptrunk.lifecycle.LifecycleListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TrunkActivityTest {

    /**
     * Records each callback as a short string in arrival order, so one assertEquals checks the
     * whole sequence; an activity result reads "result <requestCode> <resultCode>", here "result 5
     * 7".
     */
    static class Recorder implements LifecycleListener {
        final List<String> calls = new ArrayList<>();
        @Override public void onCreate(Bundle savedInstanceState) { calls.add("create"); }
        @Override public void onStart() { calls.add("start"); }
        @Override public void onResume() { calls.add("resume"); }
        @Override public void onPause() { calls.add("pause"); }
        @Override public void onStop() { calls.add("stop"); }
        @Override public void onDestroy() { calls.add("destroy"); }
        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add("result " + requestCode + " " + resultCode); }
    }

    @Test
    public void startSetsTheTrunkEnclosesThePlayerAndHandsOnTheLifecycle() {
        // GameServices, the fake SDKs and ShadowLog keep static state across the tests of one
        // process.
        UnityHost.reset();
        ActivityController<TrunkActivity> game = UnityHost.launch();
        TrunkActivity activity = game.get();
        assertSame(activity, TrunkContext.activity);
        assertSame(activity.getApplicationContext(), TrunkContext.appContext);

        ViewGroup content = activity.findViewById(android.R.id.content);
        ViewGroup enclosure = (ViewGroup) content.getChildAt(0);
        assertTrue(enclosure.getChildAt(0) instanceof UnityPlayer);
        assertTrue(enclosure.getChildAt(1) instanceof LinearLayout);

        // Added late, it is brought up to where the activity is, then gets what follows.
        Recorder late = new Recorder();
        TrunkContext.lifecycle.addListener(late);
        game.pause();
        Recorder afterPause = new Recorder();
        // Added while paused, it is caught up with create and start only, never resume, as its
        // expected list shows.
        TrunkContext.lifecycle.addListener(afterPause);
        activity.startActivityForResult(new Intent("x"), 5);
        // Delivers result code 7 with no data for request 5, which both recorders log between
        // pause and stop.
        shadowOf(activity).receiveResult(new Intent("x"), 7, null);
        game.stop().destroy();
        assertEquals(List.of("create", "start", "resume", "pause", "result 5 7", "stop", "destroy"), late.calls);
        assertEquals(List.of("create", "start", "result 5 7", "stop", "destroy"), afterPause.calls);
        assertEquals(null, ADFBannerAdView.getBannerView());
    }

    /** An application whose audio service differs from the one the activity's own context gives. */
    public static class AudioApplication extends Application {
        static final Object AUDIO = new Object();

        /**
         * Only the audio name is swapped; every other lookup falls through to Application's own.
         */
        @Override public Object getSystemService(String name) {
            return Context.AUDIO_SERVICE.equals(name) ? AUDIO : super.getSystemService(name);
        }
    }

    @Test
    @Config(application = AudioApplication.class)
    public void audioServiceComesFromTheApplicationContext() {
        TrunkActivity activity = UnityHost.launch().get();
        // The activity's audio lookup must reach the application, while its window lookup must not
        // give the marker.
        assertSame(AudioApplication.AUDIO, activity.getSystemService(Context.AUDIO_SERVICE));
        assertNotSame(AudioApplication.AUDIO, activity.getSystemService(Context.WINDOW_SERVICE));
    }
}
