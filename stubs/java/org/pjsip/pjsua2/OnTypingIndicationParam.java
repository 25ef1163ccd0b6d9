package org.pjsip.pjsua2;

/**
 * Stand-in for the pjsua2 callback argument OnTypingIndicationParam.
 */
public class OnTypingIndicationParam {
}
