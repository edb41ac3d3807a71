package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Play Games in Google Play services, which no registry here serves. The
 * achievements screen's Intent carries the unlocked ids in the extra "achievementIds".
 */
public class AchievementsClient {

    public static final String ACTION_SHOW_ACHIEVEMENTS = "play-games.ACHIEVEMENTS";

    private final SharedPreferences unlocked;

    AchievementsClient(Context context) {
        unlocked = context.getSharedPreferences("play-games-achievements", Context.MODE_PRIVATE);
    }

    public void unlock(String id) {
        // Kept locally; the real client reports it to Play Games.
        unlocked.edit().putBoolean(id, true).apply();
    }

    public Task<Intent> getAchievementsIntent() {
        String[] ids = unlocked.getAll().keySet().toArray(new String[0]);
        return new Task<>(new Intent(ACTION_SHOW_ACHIEVEMENTS).putExtra("achievementIds", ids), null);
    }
}
