/*
 * Maps each VoiceCallActivity.CallAction ordinal to a switch case number: ANSWER to 1, DECLINE to
 * 2, and any other constant stays 0. NoSuchFieldError is swallowed, so a missing constant leaves
 * its slot at 0.
 */
package app.core;

import com.renviro.ontalk.ui.call.VoiceCallActivity;

/**
 * Switch map over the call actions of VoiceCallActivity
 */

public final class VoiceCallSwitchMap {
  public static final int[] CALL_ACTION_SWITCH_MAP = new int[VoiceCallActivity.CallAction.values().length];

  static {
    try {
      CALL_ACTION_SWITCH_MAP[VoiceCallActivity.CallAction.ANSWER.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      CALL_ACTION_SWITCH_MAP[VoiceCallActivity.CallAction.DECLINE.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
  }
}
