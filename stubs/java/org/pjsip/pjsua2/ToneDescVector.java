package org.pjsip.pjsua2;

import java.util.ArrayList;

/**
 * Stand-in for the pjsua2 SWIG vector ToneDescVector, a list of ToneDesc.
 */
public class ToneDescVector extends ArrayList<ToneDesc> {
}
