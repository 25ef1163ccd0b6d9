package org.pjsip.pjsua2;

/**
 * Stand-in for the pjsua2 callback argument OnIncomingSubscribeParam.
 */
public class OnIncomingSubscribeParam {
}
