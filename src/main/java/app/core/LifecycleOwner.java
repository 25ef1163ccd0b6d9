package app.core;

import app.core.u9b0;
import app.core.u9f0;

/**
 * Deprecated, so code that uses this type gets compiler warnings.
 */
@Deprecated
public interface LifecycleOwner extends u9f0
{
    u9b0 ˋ();
}
