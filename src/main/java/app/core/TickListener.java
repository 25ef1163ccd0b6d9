/*
 * Callback that receives the remaining time in milliseconds on each tick.
 */
package app.core;

public interface TickListener
{
	public void onTick(long millisUntilFinished);
}
