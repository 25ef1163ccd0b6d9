package org.pjsip.pjsua2;

import java.util.ArrayList;

/**
 * Stand-in for the pjsua2 SWIG vector CallMediaInfoVector, a list of CallMediaInfo.
 */
public class CallMediaInfoVector extends ArrayList<CallMediaInfo> {
}
