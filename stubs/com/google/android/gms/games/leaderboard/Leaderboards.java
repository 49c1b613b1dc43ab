// Stand-in for Google Play Games (not served; useless without the Play services app on a device).
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Leaderboards {
    public static class SubmitScoreResult extends Result {
        SubmitScoreResult(int statusCode) {
            super(new Status(statusCode));
        }
    }

    /** The scores of each leaderboard that the game's console defines, by leaderboard id. */
    public final Map<String, List<Long>> scores = new HashMap<>();

    /** A score for a leaderboard that isn't defined fails. */
    public PendingResult<SubmitScoreResult> submitScoreImmediate(GoogleApiClient client, String leaderboardId, long score, String scoreTag) {
        // The scoreTag argument is dropped in this stub, whereas Play Games stores the tag with
        // the score.
        List<Long> submitted = scores.get(leaderboardId);
        if (submitted != null) submitted.add(score);
        return new PendingResult<>(new SubmitScoreResult(submitted != null ? GamesStatusCodes.STATUS_OK : GamesStatusCodes.STATUS_INTERNAL_ERROR));
    }

    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").putExtra("leaderboardId", leaderboardId);
    }
}
