package org.pjsip.pjsua2;

import java.util.ArrayList;

/**
 * Stand-in for the pjsua2 SWIG vector AuthCredInfoVector, a list of AuthCredInfo.
 */
public class AuthCredInfoVector extends ArrayList<AuthCredInfo> {
}
