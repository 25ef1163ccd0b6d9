/*
 * Names four sign-in states: two settled and two in transition.
 */
package app.core;

public enum AppState {
  SIGNED_OUT,
  SIGNING_IN,
  SIGNED_IN,
  SIGNING_OUT
}
