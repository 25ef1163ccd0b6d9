package app.core;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

// Result callback that ignores the result.
final class EmptyResultCallbackOne
    implements ResultCallback
{

    /**
     * One shared instance suffices because the callback holds no state and ignores every result.
     */
    public static final EmptyResultCallbackOne INSTANCE = new EmptyResultCallbackOne();

    public EmptyResultCallbackOne()
    {
    }

    @Override
    public final void onResult(Result result)
    {
    }
}
