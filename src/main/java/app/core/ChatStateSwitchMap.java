package app.core;

/**
 * Case numbers for a switch over a 1-based call failure mode (StateHolder.ModeConstants): the
 * second mode is case 1, the third case 2, the fourth case 3; the first falls to the default.
 */
final class ChatStateSwitchMap {
    static final int[] VALUES = {0, 1, 2, 3};

    private ChatStateSwitchMap() {
    }
}
