/*
 * Public static entry points linking the game layer to Google Play Games: sign-in, sign-out, the
 * achievements and leaderboard screens, and achievement progress and score submission. Awake
 * verifies Play services, then hands a SignInController to a task on the main handler and blocks
 * until it completes; the controller then owns the single GoogleApiClient across activity
 * lifecycle events. Every entry point returns early while mGoogleApiClient is null. Screen
 * requests go through the GamesHelper singleton, which queues them until connected, while
 * submissions are dropped unless connected and achievement step counts are loaded.
 */
package com.welletec.android.modules;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Keep;

import com.welletec.fatapptrunk.TrunkContext;
import com.welletec.fatapptrunk.UnityHelper;
import com.welletec.fatapptrunk.lifecycle.ffLifecycle;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.achievement.Achievements;

import java.util.Locale;
import java.util.Map;

@Keep
public class GameServices
{
	/**
	 * Matched in onActivityResult to recognise the result of a sign-in resolution.
	 */
	public final static int signInRequestCode = 262145;
	/**
	 * Passed to the Play services error dialog shown by Awake.
	 */
	public final static int errorDialogRequestCode = 262146;

	/**
	 * Created in SignInController.onCreate and set to null in its onDestroy; the public methods
	 * test it for null before any call.
	 */
	protected static GoogleApiClient mGoogleApiClient;
	/**
	 * Once set, requestAchievementInfo issues no further load.
	 */
	protected static PendingResult<Achievements.LoadAchievementsResult> mLoadAchievementsPendingResult;
	/**
	 * Read as total steps per achievement id; zero or absent marks a one-shot achievement. While
	 * null, achievement submissions are ignored and onConnected requests a load.
	 */
	protected static Map<String, Integer> mAchievementSteps;
	/**
	 * Re-armed by Awake and by every submit call and cleared after one Unity message, so each
	 * submit call, batch included, sends at most one progress message.
	 */
	protected static boolean mAchievementSendUnityMessageOnComplete;

	/**
	 * Controls sign-in behavior for GoogleApiClient.  Owns the singular GoogleApiClient instance.  Automatically
	 * signs in when possible; tracks and displays errors when signing in.
	 */
	static class SignInController extends ffLifecycle implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
	{
		/**
		 * With 1, auto sign-in on create happens only while the stored counter is 0, that is,
		 * while the user has never cancelled.
		 */
		private final static int kCancellationsBeforeStoppingAutoSignIn = 1;	// Number of cancellations by the user to a sign-in intent before auto-sign-in is stopped.

		/**
		 * True between onStart and onStop.
		 */
		boolean started = false;
		/**
		 * When set, a connection failure triggers one resolution attempt; cleared on failure and
		 * on any sign-in result.
		 */
		boolean signInPending = false;
		/**
		 * Holds the result of the last resolution call; while true, further connection failures
		 * only cancel queued requests instead of starting another resolution.
		 */
		private boolean resolvingError = false;
		/**
		 * Controls connecting on start and resolving on failure; set from the cancel counter on
		 * create, enabled after a successful sign-in result, cleared after a handled failure or a
		 * 10001 result from the game screens.
		 */
		boolean autoSignIn = false;
		/**
		 * At most one outstanding icon load for the current player; replaced on each connection.
		 */
		GamesHelper.IconRequest iconRequest = null;

		private SignInController() {}

		/**
		 * Cancelling removes this request from GamesHelper's waiting list so a stale player's icon
		 * is not delivered to it.
		 */
		private void clearIconRequest() {
			if (iconRequest != null) {
				iconRequest.cancel();
				iconRequest = null;
			}
		}

		// Retrieve the counter from SharedPreferences
		int getCanceledSignInCounter() {
			SharedPreferences sharedPrefs = getSharedPrefs();
			return sharedPrefs.getInt("canceledSignInCounter", 0);
		}

		// Write the canceledSignInCounter value to SharedPreferences
		int incrementCanceledSignInCounter() {
			int value = getCanceledSignInCounter();
			SharedPreferences sharedPrefs = getSharedPrefs();
			SharedPreferences.Editor editor = sharedPrefs.edit();
			int next = value + 1;
			// Guards against overflow: at Integer.MAX_VALUE next wraps negative, so the stored
			// value stays at the maximum; otherwise 0 becomes 1, and so on.
			if (value < next) {
				value = next;
			}
			editor.putInt("canceledSignInCounter", value);
			// commit writes to disk before returning, so the next onCreate reads the updated
			// count.
			editor.commit();
			return value;
		}

		// Reset the canceledSignInCounter value in SharedPreferences
		void resetCanceledSignInCounter() {
			SharedPreferences sharedPrefs = getSharedPrefs();
			SharedPreferences.Editor editor = sharedPrefs.edit();
			// Zero makes the next onCreate turn auto sign-in back on.
			editor.putInt("canceledSignInCounter", 0);
			editor.commit();
		}

		@Override
		public void onConnected(Bundle bundle)
		{
			// Achievements or leaderboard screens queued while disconnected are shown first, now
			// that the client is connected.
			GamesHelper.getInstance().resumePending();
			UnityHelper.sendMessage("GoogleServicesManager", "refreshSignInState", "1");

			// freeze makes a copy that stays valid after the underlying data buffer is released.
			Player player = Games.Players.getCurrentPlayer(mGoogleApiClient).freeze();

			String playerName = player.getDisplayName();
			final String playerId = player.getPlayerId();

			// Any icon load from an earlier connection is cancelled before starting one for this
			// player.
			clearIconRequest();
			iconRequest = GamesHelper.getInstance().new IconRequest(new AuthCallback(this, playerId, playerName),player);
			iconRequest.load();

			// Step counts are requested only while still unknown; later connections reuse them.
			if (mAchievementSteps == null) {
				requestAchievementInfo();
			}
		}

		@Override
		public void onConnectionFailed(final ConnectionResult connectionResult)
		{
			// A failure reported while a resolution is outstanding does not start another; queued
			// screens are simply dropped.
			if(resolvingError)
			{
				GamesHelper.getInstance().cancelPendingRequests();
				return;
			}

			clearIconRequest();

			// Unity is told the player is signed out and that authentication failed on every
			// failure outside a resolution.
			UnityHelper.sendMessage("GoogleServicesManager", "refreshSignInState", "0");
			UnityHelper.sendMessage("GoogleServicesManager", "onAuthenticationFailed", "");

			// Resolution is attempted only when the user asked to sign in or auto sign-in is on;
			// both are cleared so a repeated failure makes no new attempt without a new request.
			if(signInPending || autoSignIn)
			{
				signInPending = false;
				autoSignIn = false;
				// The boolean result decides whether later failures are treated as part of this
				// resolution.
				resolvingError = c.e.c.a.a.a_2.a(TrunkContext.activity, mGoogleApiClient, connectionResult, signInRequestCode, TrunkContext.activity.getString(R.string.gamehelper_sign_in_other_error));
			}
		}

		@Override
		public void onConnectionSuspended(int cause)
		{
			// Attempt to reconnect
			mGoogleApiClient.connect();
		}

		@Override
		public void onCreate(final Bundle bundle)
		{
			// Example: counter 0 gives 0 < 1, so auto sign-in is on; after one cancellation the
			// counter is 1 and it stays off until the counter is reset.
			autoSignIn = getCanceledSignInCounter() < kCancellationsBeforeStoppingAutoSignIn;
			// Built on create so that onStart, which runs afterwards, has a client to connect.
			mGoogleApiClient = new GoogleApiClient.Builder(TrunkContext.activity)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this)
					.addApi(Games.API).addScope(Games.SCOPE_GAMES)
					.build();

			// GamesHelper gets the same client, plus a listener built around this controller for
			// its sign-in and sign-out requests.
			GamesHelper.getInstance().initialize(mGoogleApiClient, new GoogleSignInListener(this));
		}

		@Override
		public void onActivityResult(final int requestCode, final int resultCode, final Intent intent)
		{
			if (requestCode == signInRequestCode)
			{
				// Any sign-in result ends both the pending request and the resolution, whatever
				// the outcome.
				signInPending = false;
				resolvingError = false;
				if(resultCode == Activity.RESULT_OK)
				{
					autoSignIn = true;
					// Success turns auto sign-in back on so later starts reconnect automatically.
					mGoogleApiClient.connect();
				}
				else if(resultCode == Activity.RESULT_CANCELED)
				{
					// A cancel counts toward kCancellationsBeforeStoppingAutoSignIn, and queued
					// screens are dropped so they do not open on a later connection.
					incrementCanceledSignInCounter();
					GamesHelper.getInstance().clearPendingRequests();
				}
				else
				{
					c.e.c.a.a.a_2.a(TrunkContext.activity, requestCode, resultCode, R.string.gamehelper_sign_in_other_error);
					// Queued screens are dropped for any other result code as well.
					GamesHelper.getInstance().cancelPendingRequests();
				}
			}
			else if(GamesHelper.getInstance().isResolutionResult(requestCode, resultCode))
			{
				// A 10001 result from the achievements or leaderboard screen counts as a
				// cancellation and stops auto sign-in.
				incrementCanceledSignInCounter();
				autoSignIn = false;
			}
		}

		@Override
		public void onStart()
		{
			// Start the GoogleApiClient (may not have been started when the activity was initially created!)
			if(autoSignIn)
				mGoogleApiClient.connect();
			started = true;
		}

		@Override
		public void onStop()
		{
			started = false;
			// The client disconnects on every stop; onStart reconnects only if auto sign-in is
			// still on.
			mGoogleApiClient.disconnect();
		}

		@Override
		public void onDestroy()
		{
			mGoogleApiClient.unregisterConnectionCallbacks(this);
			mGoogleApiClient.unregisterConnectionFailedListener(this);
			// Nulling the static client makes every public entry point return early from now on.
			mGoogleApiClient = null;

			clearIconRequest();
			// GamesHelper drops its client, listener and image manager too.
			GamesHelper.getInstance().clear();
		}
	}

	public static void Awake(boolean forceLowPow)
	{
		GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
		// Re-armed so the first progress change after start-up is reported.
		mAchievementSendUnityMessageOnComplete = true;

		final int playStatus = availability.isGooglePlayServicesAvailable(TrunkContext.activity);

		// Without usable Play services an error dialog is shown and no controller is created here.
		if(playStatus != ConnectionResult.SUCCESS) {
			Dialog dialog = availability.getErrorDialog(TrunkContext.activity, playStatus, errorDialogRequestCode);
			dialog.show();
			return;
		}

		final SignInController controller = new SignInController();
		final Object signal = new Object();
		final boolean[] complete = {false};
		// complete is a one-element array so the posted task can set it. The wait below must not
		// run on the thread that executes handler tasks, or it would never wake.
		TrunkContext.handler.post(new SyncSignalTask(controller,signal,complete));

		synchronized (signal)	// Wait until the posted task signals completion
		{
			while(!complete[0])
			{
				try
				{
					signal.wait();
				}
				catch (InterruptedException ie)
				{
					// An interrupt does not end the wait; the loop resumes until complete[0] is
					// true.
					ie.printStackTrace();
				}
			}
		}
	}

	public static void StartSignIn()
	{
		if (mGoogleApiClient == null)
			return;

		// The check runs on the handler, and sign-in is requested only when disconnected.
		GamesHelper.getInstance().checkSignedIn();
	}

	public static void StartSignOut()
	{
		if (mGoogleApiClient == null)
			return;

		// Posted to the handler like the other GamesHelper requests.
		GamesHelper.getInstance().signOut();
	}

	public static void StartAchievementsActivity()
	{
		if (mGoogleApiClient == null)
			return;

		// If not connected, GamesHelper queues the screen and requests sign-in; the screen opens
		// on connection.
		GamesHelper.getInstance().requestAchievements();
	}

	public static void StartLeaderboardActivity(final String leaderboardId)
	{
		if (mGoogleApiClient == null)
			return;

		// Queued like achievements when disconnected; only the last requested leaderboard id is
		// kept.
		GamesHelper.getInstance().requestLeaderboard(leaderboardId);
	}

	private static void requestAchievementInfo() {

		// A set pending result blocks any further load.
		if(mLoadAchievementsPendingResult != null ) return;

		// When disconnected nothing is sent; onConnected calls this again while mAchievementSteps
		// is still null.
		if(mGoogleApiClient.isConnected())
		{
			mLoadAchievementsPendingResult = Games.Achievements.load(mGoogleApiClient, false);
			mLoadAchievementsPendingResult.setResultCallback(new LoadAchievementsCallback());
		}
	}

	/**
	 * Submit achievement unlocks or progress to Google Play servers.
	 *
	 * @param achievementId The ID of the achievement that needs to be unlocked or progress. Get this from your Google Play Console or Google.Android.Gms.Games.Achievement.
	 * @param percentComplete A value between 0 and 100 that represents the percentage of completion for the achievement progress.
	 */
	public static void SubmitAchievement(String achievementId, double percentComplete) {

		if(mGoogleApiClient == null) return;
		// Set before the checks, so even a dropped call re-arms the Unity message.
		mAchievementSendUnityMessageOnComplete = true;

		// Without step counts a percentage cannot be turned into steps, so the call is dropped
		// rather than queued.
		if(mAchievementSteps == null) {
			return;
		}

		if(mGoogleApiClient.isConnected() == false) {
			return;
		}

		innerSubmitAchievement(achievementId, percentComplete);
	}

	/**
	 * Submit a batch of achievements to Google Play servers.
	 *
	 * @param batchAchievementIds Comma-separated achievement IDs.
	 * @param batchPercentagesComplete Comma-separated completion percentages, one per achievement ID.
	 */
	public static void SubmitAchievementsBatch(String batchAchievementIds, String batchPercentagesComplete) {

		if(mGoogleApiClient == null) return;
		mAchievementSendUnityMessageOnComplete = true;

		if(mAchievementSteps == null) {
			return;
		}

		// Needed because splitting an empty string yields one empty id.
		if(batchAchievementIds.isEmpty()) return;

		if(mGoogleApiClient.isConnected() == false) {
			return;
		}

		// Ids and percentages pair by position: "a,b" with "50,100" submits a at 50 and b at 100.
		// percentages needs at least as many entries as ids, each parsable as a double; extra
		// percentages are ignored.
		String[] ids = batchAchievementIds.split(",");
		String[] percentages = batchPercentagesComplete.split(",");

		for (int i = 0; i < ids.length; i++ ) {
			final double value = Double.valueOf(percentages[i]);
			innerSubmitAchievement(ids[i], value);
		}

	}

	/**
	 * Submit score for a specifc leaderboard on Google Play servers.
	 *
	 * @param leaderboardId The ID of the leaderboard that you want to submit the score too. Get this from your Google Play Console or Google.Android.Gms.Games.Leaderboard.
	 * @param score The score value to submit.
	 */
	public static void SubmitScore(String leaderboardId, int score, int scoreTag) {

		if(mGoogleApiClient == null) return;

		// Submitted only while connected; the tag is sent as its decimal string, e.g. 7 becomes
		// "7".
		if(mGoogleApiClient.isConnected()) {
			Games.Leaderboards.submitScoreImmediate(mGoogleApiClient, leaderboardId,
					score,
					Integer.toString(scoreTag)).setResultCallback(new SubmitScoreCallback(leaderboardId,score));
		}

	}

	private static SharedPreferences getSharedPrefs() {
		// Private preferences file that holds the cancelled sign-in counter.
		return TrunkContext.appContext.getSharedPreferences(
				"ffgoogleservicesmanager",
				Context.MODE_PRIVATE);
	}

	private static void innerSubmitAchievement(final String id, double percentage) {

		// Values above 100 are capped; values below 0 are left unchanged.
		if (percentage > 100) {
			percentage = 100;
		}

		boolean completed = false;

		int steps = 0;

		if(mAchievementSteps.containsKey(id)) {
			steps = mAchievementSteps.get(id);
		}

		// Zero steps also covers ids missing from the map: these unlock only at 100 percent, and
		// lower values send nothing.
		if (steps == 0) {
			if (percentage >= 100) {
				Games.Achievements.unlock(mGoogleApiClient, id);
				completed = true;
			}
		} else {

			double fraction = percentage / 100;

			// for incremental achievements call setSteps(n) with n = percentage * steps
			int setSteps = (int)(0.01f+(fraction * steps));

			// Zero steps is never sent, so a small percentage of few steps has no effect and
			// triggers no message.
			if (setSteps > 0) {
				Games.Achievements.setSteps(mGoogleApiClient, id, setSteps);
				completed = true;
			}
		}

		// notify Unity of the first progress change since the last submit call
		if (completed) {

			StringBuilder builder = new StringBuilder();
			builder.append(id);
			builder.append(",");
			// A null locale disables localisation, so the decimal point is always '.', e.g.
			// "ach,50.000000".
			builder.append(String.format((Locale) null, "%f", percentage));
			final String message = builder.toString();

			if(mAchievementSendUnityMessageOnComplete) {
				UnityHelper.sendMessage("GameServicesManager", "onAchievementProgressChanged", message);
				mAchievementSendUnityMessageOnComplete = false;
			}
		}
	}
}
