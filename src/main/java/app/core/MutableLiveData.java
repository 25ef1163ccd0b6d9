/*
 * LiveData subclass that makes the protected setValue callable from outside through ॱ.
 */
package app.core;

import android.arch.lifecycle.LiveData;

public class MutableLiveData<T> extends LiveData<T>
{
    public void ॱ(final T t) {
        super.setValue(t);
    }
}
