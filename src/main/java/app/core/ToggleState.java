/*
 * Plain mutable holder for a list's selection flags.
 */
package app.core;

public final class ToggleState {
    public boolean isSelectable;
    public boolean isMultiSelect;
    private boolean hasPendingUpdate = false;
}
