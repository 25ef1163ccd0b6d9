package app.core;

/**
 * Dimension resources read by the camera screen.
 */
public final class DimenIds {

    /** Size of the camera control bar, which the preview leaves free. */
    public static final int camera_controls_size = R.dimen.camera_controls_size;

    private DimenIds() {
    }
}
