// Stand-in for Google Play Games (not served; useless without the Play services app on a device).
package com.google.android.gms.games.achievement;

/** An achievement as the game's console defines it (total steps 0: a plain one), with its progress. */
public class Achievement {
    public static final int TYPE_STANDARD = 0;
    public static final int TYPE_INCREMENTAL = 1;

    private final String achievementId;
    private final int totalSteps;
    /**
     * Progress is a public writable field in this stub, whereas Play Games exposes it only through
     * getters.
     */
    public int currentSteps;
    public boolean unlocked;

    public Achievement(String achievementId, int totalSteps) {
        this.achievementId = achievementId;
        this.totalSteps = totalSteps;
    }

    public String getAchievementId() {
        return achievementId;
    }

    public int getType() {
        return totalSteps > 0 ? TYPE_INCREMENTAL : TYPE_STANDARD;
    }

    public int getTotalSteps() {
        return totalSteps;
    }
}
