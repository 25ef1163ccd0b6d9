package app.core;

/**
 * The attribute sets (styleables) read by the custom views of com.renviro.common.widget.
 */
public final class AppResourceIds {

    private AppResourceIds() {
    }

    /** Attributes of MessageView and OverlayLayout. */
    public static final class StyleableIds {

        /** messageDirection. */
        public static final int[] MessageView = R.styleable.MessageView;

        /** overlayShape, overlayBackground, overlayTargetId, overlayTargetClickable, overlayPadding, overlayRadius, overlayCornerRadius. */
        public static final int[] OverlayLayout = R.styleable.OverlayLayout;

        private StyleableIds() {
        }
    }

    /** Attributes of DescriptionLayout. */
    public static final class Styleable {

        /** showPositiveButton, showNegativeButton, showNeutralButton. */
        public static final int[] DescriptionLayout = R.styleable.DescriptionLayout;

        private Styleable() {
        }
    }
}
