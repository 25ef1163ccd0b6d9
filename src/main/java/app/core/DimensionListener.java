/*
 * Callback that receives the new width and height after a size change.
 */
package app.core;

public interface DimensionListener {
    void onSizeChanged(int width, int height);
}
