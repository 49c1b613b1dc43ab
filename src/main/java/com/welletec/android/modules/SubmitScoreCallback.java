/*
 * Reports the outcome of a leaderboard score submission to GoogleServicesManager. STATUS_OK sends
 * "leaderboardId,score" to onSubmitScoreSuccess; any other status is logged under the FatApp tag
 * and sends an empty string to onSubmitScoreFailed. The result is released afterwards.
 */
package com.welletec.android.modules;

import android.util.Log;

import com.welletec.fatapptrunk.UnityHelper;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.leaderboard.Leaderboards;

final class SubmitScoreCallback implements ResultCallback<Leaderboards.SubmitScoreResult> {
    /**
     * Kept from the submit call, because the success message is built from these values rather
     * than from the result.
     */
    final String leaderboardId;
    final int score;

    SubmitScoreCallback(String leaderboardId, int score) {

        this.leaderboardId = leaderboardId;
        this.score = score;
    }

    @Override
    public void onResult(Leaderboards.SubmitScoreResult result) {
        if (result.getStatus().getStatusCode() != GamesStatusCodes.STATUS_OK)
            Log.d("FatApp", "Error when submitting score: " + result.getStatus());

        if (result.getStatus().getStatusCode() == GamesStatusCodes.STATUS_OK) {
            // Leaderboard "lb1" with score 1200 gives "lb1,1200".
            UnityHelper.sendMessage("GoogleServicesManager", "onSubmitScoreSuccess", leaderboardId + "," + score);
        } else {
            UnityHelper.sendMessage("GoogleServicesManager", "onSubmitScoreFailed", "");
        }
        result.release();
    }
}
