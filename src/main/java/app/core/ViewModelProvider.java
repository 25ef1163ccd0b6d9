/*
 * Returns one cached object per class from a keyed store, creating it with the factory when the
 * slot is empty or holds another type. get builds the key from the class's canonical name, and
 * getByKey does the lookup, creation and replacement.
 */
package app.core;

import app.core.u1ad;
import app.core.ue2b;

public final class ViewModelProvider
{
    private final u1ad store;
    private final Factory factory;
    
    public ViewModelProvider(final u1ad store, final Factory factory) {
        super();
        this.factory = factory;
        this.store = store;
    }
    
    public final <T extends ue2b> T get(final Class<T> clazz) {
        // The key is the fixed prefix followed by the canonical name; for example, pkg.MyModel
        // always maps to the same slot, and local or anonymous classes, which have no canonical
        // name, cannot get a key.
        final String canonicalName = clazz.getCanonicalName();
        if (canonicalName != null) {
            return this.getByKey("androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName, clazz);
        }
        throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
    }
    
    private <T extends ue2b> T getByKey(final String key, final Class<T> clazz) {
        ue2b viewModel = this.store.ˏ.get(key);
        // isInstance is false for null, so a missing entry falls through to creation just like an
        // entry of the wrong type.
        if (clazz.isInstance(viewModel)) {
            return (T)viewModel;
        }
        if (this.factory instanceof ExtendableFactory) {
            viewModel = ((ExtendableFactory)this.factory).createInstance();
        }
        else {
            viewModel = this.factory.create();
        }
        // put returns what the key held before, and ˋ is called on that replaced object before the
        // new one is returned.
        final ue2b previous = this.store.ˏ.put(key, viewModel);
        if (previous != null) {
            previous.ˋ();
        }
        return (T)viewModel;
    }
    
    abstract static class ExtendableFactory implements Factory
    {
        public abstract <T extends ue2b> T createInstance();
    }
    
    public interface Factory
    {
        <T extends ue2b> T create();
    }
}
