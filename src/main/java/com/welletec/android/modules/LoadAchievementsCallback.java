/*
 * Handles the result of loading achievements from Google Play games services. On success it
 * rebuilds GameServices.mAchievementSteps as a map from achievement id to step count. In every
 * case it releases the result and clears GameServices.mLoadAchievementsPendingResult.
 */
package com.welletec.android.modules;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.data.AbstractDataBuffer;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.Achievements;

import java.util.HashMap;

final class LoadAchievementsCallback implements ResultCallback<Achievements.LoadAchievementsResult> {
    @Override
    public void onResult(Achievements.LoadAchievementsResult result) {
        if (result.getStatus().isSuccess()) {
            // The old map is replaced only on success; after a failure the previous map stays.
            GameServices.mAchievementSteps = new HashMap<>();
            AbstractDataBuffer<Achievement> buffer = result.getAchievements();
            for (Achievement achievement : buffer) {
                int steps = 0;
                // Incremental achievements store their total steps and all others store 0; a
                // 10-step incremental achievement maps to 10, a standard one to 0.
                if (achievement.getType() == Achievement.TYPE_INCREMENTAL)
                    steps = achievement.getTotalSteps();
                GameServices.mAchievementSteps.put(achievement.getAchievementId(), steps);
            }
            // The buffer and the result are released once their data has been copied into the map.
            buffer.release();
            result.release();
        } else {
            result.release();
        }

        GameServices.mLoadAchievementsPendingResult = null;
    }
}
