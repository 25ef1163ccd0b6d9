/*
 * Stores a list of Emoji as one newline-joined string under a single key in a private preferences
 * file, and rebuilds new Emoji objects by splitting it, keeping the saved order.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the recently picked emoji, newest first, in the app's shared preferences.
 */
public final class RecentEmojiStore {

    private static final String PREFS = "emoji_recent";
    private static final String KEY_RECENT = "recent";
    private static final String SEPARATOR = "\n";

    private RecentEmojiStore() {
    }

    public static List<Emoji> loadRecent(Context context) {
        List<Emoji> list = new ArrayList<>();
        String saved = prefs(context).getString(KEY_RECENT, null);
        // Missing or empty saved text yields an empty list, never null.
        if (!TextUtils.isEmpty(saved)) {
            for (String text : saved.split(SEPARATOR)) {
                // Blank pieces between doubled newlines are skipped rather than made into empty
                // emoji.
                if (!text.isEmpty()) {
                    list.add(new Emoji(text));
                }
            }
        }
        return list;
    }

    public static void saveRecent(Context context, List<Emoji> recent) {
        StringBuilder sb = new StringBuilder();
        for (Emoji emoji : recent) {
            // The newline goes only between entries, so an empty list saves an empty string, which
            // loadRecent reads back as no emoji.
            if (sb.length() > 0) {
                sb.append(SEPARATOR);
            }
            sb.append(emoji.text);
        }
        prefs(context).edit().putString(KEY_RECENT, sb.toString()).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
