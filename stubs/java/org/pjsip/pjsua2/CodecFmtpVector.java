package org.pjsip.pjsua2;

import java.util.ArrayList;

/**
 * Stand-in for the pjsua2 SWIG vector CodecFmtpVector, a list of CodecFmtp.
 */
public class CodecFmtpVector extends ArrayList<CodecFmtp> {
}
