package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Play Games in Google Play services, which no registry here serves. It keeps the
 * best score of each board. A board's screen Intent carries the extras "leaderboardId" and
 * "score"; the all-boards Intent carries "leaderboardIds". A board with no score is unknown.
 */
public class LeaderboardsClient {

    public static final String ACTION_SHOW_LEADERBOARD = "play-games.LEADERBOARD";
    public static final String ACTION_SHOW_ALL_LEADERBOARDS = "play-games.ALL_LEADERBOARDS";

    private static final int UNKNOWN_LEADERBOARD = 10;

    private final SharedPreferences bestScores;

    LeaderboardsClient(Context context) {
        bestScores = context.getSharedPreferences("play-games-leaderboards", Context.MODE_PRIVATE);
    }

    public void submitScore(String leaderboardId, long score) {
        // Stored locally; the real client sends each score to Play Games.
        if (score > bestScores.getLong(leaderboardId, Long.MIN_VALUE)) {
            bestScores.edit().putLong(leaderboardId, score).apply();
        }
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        if (!bestScores.contains(leaderboardId)) {
            return new Task<>(null, new ApiException(UNKNOWN_LEADERBOARD, "unknown leaderboard " + leaderboardId));
        }
        Intent intent = new Intent(ACTION_SHOW_LEADERBOARD)
                .putExtra("leaderboardId", leaderboardId)
                .putExtra("score", bestScores.getLong(leaderboardId, 0));
        return new Task<>(intent, null);
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        String[] ids = bestScores.getAll().keySet().toArray(new String[0]);
        return new Task<>(new Intent(ACTION_SHOW_ALL_LEADERBOARDS).putExtra("leaderboardIds", ids), null);
    }
}
