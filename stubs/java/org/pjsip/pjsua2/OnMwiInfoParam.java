package org.pjsip.pjsua2;

/**
 * Stand-in for the pjsua2 callback argument OnMwiInfoParam.
 */
public class OnMwiInfoParam {
}
