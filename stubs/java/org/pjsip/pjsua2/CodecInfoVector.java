package org.pjsip.pjsua2;

import java.util.ArrayList;

/**
 * Stand-in for the pjsua2 SWIG vector CodecInfoVector, a list of CodecInfo.
 */
public class CodecInfoVector extends ArrayList<CodecInfo> {
}
