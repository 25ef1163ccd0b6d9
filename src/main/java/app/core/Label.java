/*
 * Label model with a single final text field, mirrored by LabelBuilder's public field.
 */
package app.core;

public final class Label extends Model {
    public final String text;

    public static final class LabelBuilder {
        public String text;
    }

    private Label(String text) {
        this.text = text;
    }
}
