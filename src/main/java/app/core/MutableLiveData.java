package app.core;

import androidx.lifecycle.LiveData;

/**
 * LiveData whose value any caller can set through the public ॱ.
 */
public class MutableLiveData<T> extends LiveData<T>
{
    @Override
    public void ॱ(final T t) {
        super.ॱ(t);
    }
}
