package org.pjsip.pjsua2;

/**
 * Stand-in for the pjsua2 SWIG module class, which holds the library's constants.
 */
public class pjsua2 {
    /**
     * The id of no call, window, device or transport.
     */
    public static final int INVALID_ID = -1;
}
