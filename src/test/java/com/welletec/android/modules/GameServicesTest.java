/*
 * Drives the static GameServices entry points the way Unity calls them, against a launched
 * TrunkActivity and the Play Games classes under Robolectric. Each test checks the messages that
 * reach Unity, the screens started for a result, and the cancellation counter kept in shared
 * preferences. setUp installs Play Services and defines a plain achievement, a 10-step one and an
 * empty leaderboard, and tearDown takes the game down so its lifecycle listeners finish before the
 * next test. Connection and achievement loading happen later on the looper, so every wait goes
 * through UnityHost.loopUntil rather than a single idle.
 */
package com.welletec.android.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.SignInActivity;
import com.google.android.gms.games.achievement.Achievement;
import com.welletec.fatapptrunk.TrunkActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** GameServices' static calls as Unity makes them, and what Unity gets. */
@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {
    /**
     * Prefixes matched against the start of a message, because the rest carries changing
     * arguments.
     */
    private static final String SUCCESS = "GoogleServicesManager.onAuthenticationSuccess(";
    private static final String PROGRESS = "GameServicesManager.onAchievementProgressChanged(";

    private ActivityController<TrunkActivity> game;
    private Achievement plain;
    private Achievement steps;

    @Before
    public void setUp() throws Exception {
        UnityHost.reset();
        UnityHost.installPlayServices();
        plain = new Achievement("plain", 0);
        steps = new Achievement("steps", 10);
        // 0 steps makes the plain achievement and 10 the incremental one, as the submit tests
        // treat them.
        Games.Achievements.defined.put("plain", plain);
        Games.Achievements.defined.put("steps", steps);
        // Only board is defined, so a score submitted under any other id reports failure.
        Games.Leaderboards.scores.put("board", new ArrayList<>());
    }

    @After
    public void tearDown() {
        // Pause, stop and destroy in order, so lifecycle listeners run their teardown before the
        // next test resets the host.
        if (game != null) game.pause().stop().destroy();
    }

    private void launchAndAwake() {
        game = UnityHost.launch();
        // Awake is called through UnityHost.fromUnityThread rather than on the test's own thread.
        UnityHost.fromUnityThread(() -> GameServices.Awake(false));
    }

    /** A Google account on the device, but a cancelled sign-in stored: Awake does not connect. */
    private void launchWithAutoSignInOff() throws Exception {
        UnityHost.addGoogleAccount("ann.lee@example.com");
        // commit writes the counter synchronously, so it is already stored when the launch below
        // reads it.
        prefs().edit().putInt("canceledSignInCounter", 1).commit();
        launchAndAwake();
    }

    private void signIn() throws Exception {
        UnityHost.addGoogleAccount("ann.lee@example.com");
        launchAndAwake();
        // Signed in means both that the success message has arrived and that mAchievementSteps is
        // filled; the submit tests need the second.
        assertTrue(UnityHost.loopUntil(() -> UnityHost.receivedStartingWith(SUCCESS) && GameServices.mAchievementSteps != null));
    }

    /** Stops and starts the activity; tells whether the client is connected then. */
    private boolean connectedAfterRestart() {
        // The client must drop its connection on stop, whatever the auto sign-in setting is.
        game.pause().stop();
        assertFalse(GameServices.mGoogleApiClient.isConnected());
        game.start().resume();
        UnityHost.idle();
        // Connected again only when auto sign-in is on, which is how the sign-out and cancel tests
        // detect the setting.
        return GameServices.mGoogleApiClient.isConnected();
    }

    private ShadowActivity screens() {
        return shadowOf(game.get());
    }

    private static int cancellations() {
        // Number of cancelled sign-ins stored in the ffgoogleservicesmanager preferences, 0 when
        // none is stored.
        return prefs().getInt("canceledSignInCounter", 0);
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ffgoogleservicesmanager", 0);
    }

    private List<String> progress() {
        List<String> messages = new ArrayList<>();
        // Keeps only the achievement progress messages, in the order they arrived.
        for (String message : UnityHost.received()) if (message.startsWith(PROGRESS)) messages.add(message);
        return messages;
    }

    @Test
    public void awakeWithoutPlayServicesShowsTheirErrorDialogOnly() {
        // Without the Play Services package, Awake shows the availability error dialog and leaves
        // mGoogleApiClient null, and StartSignIn then sends Unity nothing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removePackage(GoogleApiAvailability.PACKAGE);
        launchAndAwake();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(GameServices.mGoogleApiClient);
        GameServices.StartSignIn();
        UnityHost.idle();
        assertEquals(List.of(), UnityHost.received());
    }

    @Test
    public void awakeSetsUpTheClientBeforeReturningAndSignsInWithThePlayersIcon() throws Exception {
        UnityHost.addGoogleAccount("ann.lee@example.com");
        game = UnityHost.launch();
        // The assert runs inside the Unity-thread block, so the client must exist as soon as Awake
        // returns.
        UnityHost.fromUnityThread(() -> {
            GameServices.Awake(false);
            assertNotNull(GameServices.mGoogleApiClient);
        });
        assertTrue(UnityHost.loopUntil(() -> UnityHost.receivedStartingWith(SUCCESS)));
        // Sign-in state 1 is sent before the success message.
        assertEquals("GoogleServicesManager.refreshSignInState(1)", UnityHost.received().get(0));
        // The success message is split on commas: the second field is the account name up to the
        // @, and the third is a Base64 PNG once the closing parenthesis is cut off.
        String[] parts = UnityHost.received().get(1).substring(SUCCESS.length()).split(",");
        assertEquals("ann.lee", parts[1]);
        byte[] png = Base64.decode(parts[2].substring(0, parts[2].length() - 1), Base64.NO_WRAP);
        // Bytes 1 to 3 of every PNG read PNG, so this shows the icon really is an image.
        assertEquals("PNG", new String(png, 1, 3, "US-ASCII"));
        assertTrue(UnityHost.loopUntil(() -> GameServices.mAchievementSteps != null));
        // Steps load after the success message: 10 for the incremental achievement, 0 for the
        // plain one.
        assertEquals(10, (int) GameServices.mAchievementSteps.get("steps"));
        assertEquals(0, (int) GameServices.mAchievementSteps.get("plain"));
    }

    @Test
    public void failedSignInStartsTheSignInScreenWhoseResultSignsIn() throws Exception {
        // With no account on the device sign-in fails: state 0 comes first, then the failure, and
        // the sign-in screen is started with signInRequestCode.
        launchAndAwake();
        assertTrue(UnityHost.loopUntil(() -> UnityHost.receivedStartingWith("GoogleServicesManager.onAuthenticationFailed")));
        assertEquals("GoogleServicesManager.refreshSignInState(0)", UnityHost.received().get(0));
        ShadowActivity.IntentForResult screen = screens().getNextStartedActivityForResult();
        assertEquals(GameServices.signInRequestCode, screen.requestCode);

        // Cancelled: counted, and no connection.
        screens().receiveResult(screen.intent, Activity.RESULT_CANCELED, null);
        assertEquals(1, cancellations());

        // Another error: its dialog.
        screens().receiveResult(screen.intent, 10002, null);
        // The dialog text is the string resource followed by the result code in parentheses, here
        // (10002).
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.gamehelper_sign_in_other_error) + " (10002)",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The player signs in on the screen.
        UnityHost.addGoogleAccount("ann.lee@example.com");
        // The screen's own intent is run as a real SignInActivity now that an account exists, and
        // its result code is handed back as the activity result.
        Activity signIn = Robolectric.buildActivity(SignInActivity.class, screen.intent).setup().get();
        screens().receiveResult(screen.intent, shadowOf(signIn).getResultCode(), null);
        assertTrue(UnityHost.loopUntil(() -> UnityHost.receivedStartingWith(SUCCESS)));
        assertTrue(GameServices.mGoogleApiClient.isConnected());
    }

    @Test
    public void startSignInConnectsWhenSignedOut() throws Exception {
        launchWithAutoSignInOff();
        UnityHost.idle();
        // With auto sign-in off, nothing reaches Unity until a sign-in is asked for.
        assertEquals(List.of(), UnityHost.received());

        GameServices.StartSignIn();
        assertTrue(UnityHost.loopUntil(() -> UnityHost.receivedStartingWith(SUCCESS)));
        // A sign-in the player asks for resets the cancellation counter to 0.
        assertEquals(0, cancellations());
    }

    @Test
    public void startSignOutSignsOutAndTurnsAutoSignInOff() throws Exception {
        signIn();
        // Auto sign-in on: a stop disconnects, a start connects again.
        assertTrue(connectedAfterRestart());

        GameServices.StartSignOut();
        UnityHost.idle();
        // Sign-out reports state 0, disconnects and counts as one cancellation, taking the counter
        // from 0 to 1.
        assertTrue(UnityHost.received().contains("GoogleServicesManager.refreshSignInState(0)"));
        assertFalse(GameServices.mGoogleApiClient.isConnected());
        assertEquals(1, cancellations());

        // Off on the next start too.
        assertFalse(connectedAfterRestart());
    }

    @Test
    public void achievementsScreenAskedForWhileSignedOutOpensOnceConnected() throws Exception {
        launchWithAutoSignInOff();
        // Asked for while signed out, the screen waits until the client connects and only then
        // starts.
        GameServices.StartAchievementsActivity();
        assertTrue(UnityHost.loopUntil(() -> screens().peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult screen = screens().getNextStartedActivityForResult();
        // The exact request code and the VIEW_ACHIEVEMENTS action are both checked.
        assertEquals(262154, screen.requestCode);
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", screen.intent.getAction());
        assertTrue(GameServices.mGoogleApiClient.isConnected());

        // Signed out from that screen (10001): auto sign-in is turned off.
        screens().receiveResult(screen.intent, 10001, null);
        assertEquals(1, cancellations());
        // The next start then stays disconnected.
        assertFalse(connectedAfterRestart());
    }

    @Test
    public void leaderboardScreenOpens() throws Exception {
        signIn();
        GameServices.StartLeaderboardActivity("board");
        UnityHost.idle();
        // The leaderboard id travels as the leaderboardId extra of the started intent.
        ShadowActivity.IntentForResult screen = screens().getNextStartedActivityForResult();
        assertEquals(262155, screen.requestCode);
        assertEquals("board", screen.intent.getStringExtra("leaderboardId"));
    }

    @Test
    public void submitAchievementUnlocksPlainAtHundredAndSetsStepsOfIncremental() throws Exception {
        signIn();
        // A plain achievement unlocks only at 100 or more: 99.9 leaves it locked and 150 unlocks
        // it.
        GameServices.SubmitAchievement("plain", 99.9);
        assertFalse(plain.unlocked);
        GameServices.SubmitAchievement("plain", 150);
        assertTrue(plain.unlocked);
        // For the 10-step achievement, 55 gives 5.5 steps and is stored as 5.
        GameServices.SubmitAchievement("steps", 55);
        assertEquals(5, steps.currentSteps);
        // Three submits give two progress messages: the plain achievement shown as 100.000000 and
        // the steps one as sent.
        assertEquals(List.of(PROGRESS + "plain,100.000000)", PROGRESS + "steps,55.000000)"), progress());
    }

    @Test
    public void submitAchievementIsDroppedBeforeTheStepsHaveLoaded() throws Exception {
        signIn();
        // With the loaded steps cleared, a submit does nothing: no unlock and no progress message.
        GameServices.mAchievementSteps = null;
        GameServices.SubmitAchievement("plain", 100);
        assertFalse(plain.unlocked);
        assertEquals(List.of(), progress());
    }

    @Test
    public void submitAchievementsBatchSubmitsEachPairAndReportsOnce() throws Exception {
        signIn();
        // Names and values are comma-separated and paired by position: 100 unlocks plain and 80
        // sets 8 of 10 steps, yet only one progress message, for plain, is sent.
        GameServices.SubmitAchievementsBatch("plain,steps", "100,80");
        assertTrue(plain.unlocked);
        assertEquals(8, steps.currentSteps);
        assertEquals(List.of(PROGRESS + "plain,100.000000)"), progress());
    }

    @Test
    public void submitScoreReportsSuccessOrFailure() throws Exception {
        signIn();
        // The known board stores 1200 and reports success with the id and score, while the unknown
        // id reports a failure with empty arguments.
        GameServices.SubmitScore("board", 1200, 3);
        GameServices.SubmitScore("unknown", 5, 0);
        UnityHost.idle();
        assertEquals(List.of(1200L), Games.Leaderboards.scores.get("board"));
        List<String> received = UnityHost.received();
        // Both replies are checked as the last two messages, in call order.
        assertEquals(List.of("GoogleServicesManager.onSubmitScoreSuccess(board,1200)", "GoogleServicesManager.onSubmitScoreFailed()"),
                received.subList(received.size() - 2, received.size()));
    }

    @Test
    public void cancelledSignInKeepsAutoSignInOffOnTheNextLaunch() throws Exception {
        launchAndAwake();
        assertTrue(UnityHost.loopUntil(() -> screens().peekNextStartedActivityForResult() != null));
        // Cancelling the first screen stores the counter, and the counter outlives the destroyed
        // activity.
        screens().receiveResult(screens().getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        game.pause().stop().destroy();

        UnityHost.addGoogleAccount("ann.lee@example.com");
        // Relaunching with an account present still neither connects nor sends Unity anything,
        // since the stored counter turns auto sign-in off.
        ShadowLog.clear();
        launchAndAwake();
        UnityHost.idle();
        assertFalse(GameServices.mGoogleApiClient.isConnected());
        assertEquals(List.of(), UnityHost.received());
    }
}
