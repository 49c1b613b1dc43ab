// Stand-in for Google Play Games (not served; useless without the Play services app on a device).
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.AbstractDataBuffer;
import com.google.android.gms.games.GamesStatusCodes;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class Achievements {
    public static class LoadAchievementsResult extends Result {
        private final AbstractDataBuffer<Achievement> achievements;

        LoadAchievementsResult(AbstractDataBuffer<Achievement> achievements) {
            super(new Status(GamesStatusCodes.STATUS_OK));
            this.achievements = achievements;
        }

        public AbstractDataBuffer<Achievement> getAchievements() {
            return achievements;
        }
    }

    /** The achievements that the game's console defines, by id. */
    public final Map<String, Achievement> defined = new LinkedHashMap<>();

    /**
     * forceReload is ignored here: the result always holds a new list of the defined achievements
     * with STATUS_OK, whereas Play Games fetches them from its servers.
     */
    public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
        return new PendingResult<>(new LoadAchievementsResult(new AbstractDataBuffer<Achievement>(new ArrayList<>(defined.values())) {}));
    }

    public void unlock(GoogleApiClient client, String id) {
        Achievement achievement = defined.get(id);
        if (achievement != null) achievement.unlocked = true;
    }

    /** Steps never go back; reaching the total unlocks. */
    public void setSteps(GoogleApiClient client, String id, int numSteps) {
        Achievement achievement = defined.get(id);
        if (achievement == null) return;
        achievement.currentSteps = Math.max(achievement.currentSteps, Math.min(numSteps, achievement.getTotalSteps()));
        achievement.unlocked = achievement.currentSteps == achievement.getTotalSteps();
    }

    public Intent getAchievementsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
    }
}
