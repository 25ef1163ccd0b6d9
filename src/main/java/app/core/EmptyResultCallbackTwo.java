package app.core;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

// Result callback that ignores the result.
final class EmptyResultCallbackTwo
    implements ResultCallback
{

    /**
     * One shared instance suffices because the callback holds no state and ignores every result.
     */
    public static final EmptyResultCallbackTwo INSTANCE = new EmptyResultCallbackTwo();

    public EmptyResultCallbackTwo()
    {
    }

    @Override
    public final void onResult(Result result)
    {
    }
}
