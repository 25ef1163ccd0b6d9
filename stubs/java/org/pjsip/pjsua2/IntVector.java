package org.pjsip.pjsua2;

import java.util.ArrayList;

/**
 * Stand-in for the pjsua2 SWIG vector IntVector, a list of Integer.
 */
public class IntVector extends ArrayList<Integer> {
}
