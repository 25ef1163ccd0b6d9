package org.pjsip.pjsua2;

/**
 * Stand-in for the pjsua2 callback argument OnCallMediaStateParam.
 */
public class OnCallMediaStateParam {
}
