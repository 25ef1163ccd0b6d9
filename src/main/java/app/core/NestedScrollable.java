/*
 * Lets callers query or toggle nested scrolling and stop one in progress.
 */
package app.core;

public interface NestedScrollable {
    boolean isNestedScrollingEnabled();
    void setNestedScrollingEnabled(boolean enabled);
    void stopNestedScroll();
}
