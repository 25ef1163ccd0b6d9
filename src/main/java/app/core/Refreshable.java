/*
 * Declares one no-argument refresh operation for implementers to define.
 */
package app.core;

public interface Refreshable {
  void refresh();
}
