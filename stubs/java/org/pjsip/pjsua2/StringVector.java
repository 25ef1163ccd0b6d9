package org.pjsip.pjsua2;

import java.util.ArrayList;

/**
 * Stand-in for the pjsua2 SWIG vector StringVector, a list of String.
 */
public class StringVector extends ArrayList<String> {
}
