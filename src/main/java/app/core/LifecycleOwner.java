/*
 * Deprecated extension of the platform LifecycleOwner that adds one method, ˋ, returning an
 * android.arch.lifecycle.Lifecycle.
 */
package app.core;

@Deprecated
public interface LifecycleOwner extends android.arch.lifecycle.LifecycleOwner
{
    android.arch.lifecycle.Lifecycle ˋ();
}
