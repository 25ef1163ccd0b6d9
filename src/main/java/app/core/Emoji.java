package app.core;

import java.sql.Timestamp;

/**
 * One emoji of the keyboard: its text and when it was last picked. Two emoji are equal when their
 * texts are.
 */
public class Emoji {

    public final String text;
    public Timestamp timestamp;

    public Emoji(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Emoji && text.equals(((Emoji) o).text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }
}
