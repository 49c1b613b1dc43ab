/*
 * Singleton that carries out Play Games requests for GameServices on the main handler. The
 * achievements and leaderboard screens open at once when the client is connected; otherwise the
 * request is remembered, the sign-in listener is asked to sign in, and resumePending replays the
 * request after connection. Player icon loads are grouped by image Uri, so one ImageManager load
 * and one Base64 encode serve every IconRequest waiting on that Uri. initialize must run before
 * any request, since the posted runnables read client and listener.
 */
package com.welletec.android.modules;

import android.content.ActivityNotFoundException;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.welletec.fatapptrunk.TrunkContext;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class GamesHelper extends ImageEncoder implements ImageManager.OnImageLoadedListener {

    interface SignInListener {
        void signIn();

        void signOut();
    }

    private static final GamesHelper instance = new GamesHelper();
    private ImageManager imageManager;
    /**
     * Maps an icon Uri to the requests still waiting for it; an entry exists only while at least
     * one request waits.
     */
    private final Map<Uri, List<IconRequest>> iconRequests = new HashMap<Uri, List<IconRequest>>();
    SignInListener listener;
    GoogleApiClient client;
    /**
     * Set when the achievements screen was asked for while disconnected.
     */
    boolean achievementsPending;
    /**
     * Leaderboard id awaiting connection; a newer request replaces an older one.
     */
    String leaderboardPending;

    final boolean showAchievements() {
        if (client.isConnected()) {
            // Returns true once connected even if no activity handles the intent, so no sign-in is
            // requested in that case.
            try { TrunkContext.activity.startActivityForResult(Games.Achievements.getAchievementsIntent(client), 262154); } catch (ActivityNotFoundException e) {}
            return true;
        }
        return false;
    }

    /**
     * iconRequests is left as is; waiting requests stay until delivered or cancelled.
     */
    public void clear() {
        client = null;
        listener = null;
        imageManager = null;
    }

    public void checkSignedIn() { TrunkContext.handler.post(new ConnectionCheckRunnable(this)); }

    public void signOut() {
        TrunkContext.handler.post(new SignOutRequest(this));
    }

    /**
     * A false flag means ImageManager handed over something other than the requested image, so
     * waiters get null instead of an encoding.
     */
    @Override public void onImageLoaded(final Uri uri, final Drawable drawable, final boolean isRequestedDrawable) {
        if (isRequestedDrawable) {
            encode(drawable, new IconCallback(this, uri));
        } else {
            deliverIcon(uri, null);
        }
    }

    public void cancelPendingRequests() {
        achievementsPending = false;
        leaderboardPending = null;
    }

    public void resumePending() {
        // Each flag is cleared before its screen opens, so a request is replayed at most once.
        if (achievementsPending) {
            achievementsPending = false;
            showAchievements();
        }
        if(leaderboardPending != null) {
            final String leaderboardRequest = leaderboardPending;
            leaderboardPending = null;
            showLeaderboard(leaderboardRequest);
        }
    }

    public void requestAchievements() { TrunkContext.handler.post(new AchievementsRequest(this)); }

    public void clearPendingRequests() {
        achievementsPending = false;
        leaderboardPending = null;
    }

    final boolean showLeaderboard(final String leaderboard) {
        if (client.isConnected()) {
            try { TrunkContext.activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(client, leaderboard), 262155); } catch (ActivityNotFoundException e) {}
            return true;
        }
        return false;
    }

    public void initialize(final GoogleApiClient client, final SignInListener listener) {
        this.client = client;
        this.listener = listener;
        imageManager = ImageManager.create(TrunkContext.activity);
    }

    public static GamesHelper getInstance() { return instance; }

    public void requestLeaderboard(final String leaderboardId) { TrunkContext.handler.post(new LeaderboardRequest(this, leaderboardId)); }

    /**
     * The Uri entry is removed before the callbacks run, so a callback that starts a new load
     * triggers a fresh fetch instead of joining a finished list.
     */
    void deliverIcon(final Uri iconUri, final String icon) {
        final List<IconRequest> pending = iconRequests.get(iconUri);
        if (pending != null) {
            iconRequests.remove(iconUri);
            for (IconRequest request : pending) {
                request.callback.onEncoded(icon);
            }
        }
    }

    /**
     * True only for the achievements (262154) or leaderboard (262155) request codes with result
     * 10001; e.g. (262154, 10001) is true and (262155, RESULT_OK) is false.
     */
    public boolean isResolutionResult(final int requestCode, final int resultCode) { return requestCode == 262154 || requestCode == 262155 ? resultCode == 10001 : false; }

    class IconRequest {
        final Uri iconUri;
        final EncodedCallback callback;

        /**
         * A player without an icon gets a null Uri, which load answers at once with null.
         */
        IconRequest(final EncodedCallback callback, final Player player) {
            iconUri = player.hasIconImage() ? player.getIconImageUri() : null;
            this.callback = callback;
        }

        void cancel() {
            final List<IconRequest> pending = iconRequests.get(iconUri);
            if (pending != null) {
                pending.remove(this);
                // Dropping an emptied list lets the next load for the same Uri start a new fetch.
                if (pending.size() == 0) iconRequests.remove(iconUri);
            }
        }

        void load() {
            if (iconUri != null) {
                List<IconRequest> pending = iconRequests.get(iconUri);
                if (pending == null) {
                    pending = new LinkedList<IconRequest>();
                    iconRequests.put(iconUri, pending);
                }
                // Only the first waiter triggers loadImage; later ones share that load's result.
                final boolean requestIcon = pending.size() == 0;
                pending.add(this);
                // TODO: Customize requested size and Round rect.
                if (requestIcon) imageManager.loadImage(GamesHelper.this, iconUri);
            } else {
                // TODO: Pass back some kind of placeholder maybe?
                callback.onEncoded(null);
            }
        }
    }
}
