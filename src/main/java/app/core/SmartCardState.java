/*
 * Card presence states, each with a fixed integer code from 0 to 3.
 */
package app.core;

public enum SmartCardState {
    UNKNOWN(0),
    CHECKING(1),
    NONE(2),
    PRESENT(3);
    
    private int code;

    private SmartCardState(int value) {
        this.code = value;
    }
}
