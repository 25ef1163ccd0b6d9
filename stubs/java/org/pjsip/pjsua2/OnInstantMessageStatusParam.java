package org.pjsip.pjsua2;

/**
 * Stand-in for the pjsua2 callback argument OnInstantMessageStatusParam.
 */
public class OnInstantMessageStatusParam {
}
