// Stand-in for the Play Games leaderboard and achievement calls (Play Games can't be had here).
package com.google.android.gms.games;

import android.content.Intent;

public final class c_2 {
    public static final Leaderboards j = new Leaderboards();
    public static final Achievements g = new Achievements();

    public static final class Leaderboards {
        public void a(Object client, String leaderboardId, int score) {
        }

        public Intent a(Object client, String leaderboardId) {
            return new Intent();
        }
    }

    public static final class Achievements {
        public void a(Object client, String achievementId) {
        }

        public Intent a(Object client) {
            return new Intent();
        }
    }

    private c_2() {
    }
}
