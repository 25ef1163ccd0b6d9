/*
 * Wraps an observer in a u9af adapter. The choices are a FullLifecycleObserverAdapter for u9aa
 * observers, the observer itself, generated adapter classes found by name, or a reflective
 * fallback. For each class a callback type is resolved once and cached in callbackTypes: 1 means
 * the reflective fallback and 2 means generated adapters. For type 2, the adapter constructors are
 * kept in adapterConstructors. Resolution recurses into the superclass and interfaces through
 * getCallbackType, so their results are cached too and can be merged.
 */
package app.core;

import androidx.lifecycle.CompositeGeneratedAdaptersObserver;
import androidx.lifecycle.FullLifecycleObserverAdapter;
import androidx.lifecycle.ReflectiveGenericLifecycleObserver;
import androidx.lifecycle.SingleGeneratedAdapterObserver;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.core.u99a;
import app.core.u9a6;
import app.core.u9aa;
import app.core.u9af;
import app.core.u9b9;

public final class LifecycleAdapters
{
    private static HashMap callbackTypes;
    private static HashMap adapterConstructors;
    
    static {
        LifecycleAdapters.callbackTypes = new HashMap();
        LifecycleAdapters.adapterConstructors = new HashMap();
    }
    
    /**
     * The checks run in order. u9aa observers are wrapped, with the observer also passed as the
     * u9af part when it is one. Plain u9af observers are returned unchanged. Only after that is
     * the class-based lookup used.
     */
    static u9af adaptObserver(final u9af observer) {
        final boolean isObserver = observer instanceof u9af;
        final boolean isFullObserver = observer instanceof u9aa;
        if (isObserver && isFullObserver) {
            return new FullLifecycleObserverAdapter((u9aa)observer, (u9af)observer);
        }
        if (isFullObserver) {
            return new FullLifecycleObserverAdapter((u9aa)observer, null);
        }
        if (isObserver) {
            return observer;
        }
        final Class<?> observerClass = observer.getClass();
        // Type 2: generated adapters exist for the class; otherwise fall back to reflection
        if (getCallbackType(observerClass) == 2) {
            // A type of 2 means a constructor list was stored for this class, so this get does not
            // return null.
            final List list = (List)LifecycleAdapters.adapterConstructors.get(observerClass);
            // A single constructor gets a single-adapter wrapper. Several constructors, merged
            // from supertypes, are each instantiated and combined.
            if (list.size() == 1) {
                return new SingleGeneratedAdapterObserver(createAdapter((Constructor<? extends u99a>)list.get(0), observer));
            }
            final u99a[] array = new u99a[list.size()];
            for (int i = 0; i < list.size(); ++i) {
                array[i] = createAdapter((Constructor<? extends u99a>)list.get(i), observer);
            }
            return new CompositeGeneratedAdaptersObserver(array);
        }
        else {
            return new ReflectiveGenericLifecycleObserver((Object)observer);
        }
    }
    
    /**
     * Memoizes resolveCallbackType per class, so each class is resolved at most once across calls,
     * including supertypes reached recursively.
     */
    private static int getCallbackType(final Class<?> clazz) {
        final Integer cached = (Integer)LifecycleAdapters.callbackTypes.get(clazz);
        if (cached != null) {
            return (int)cached;
        }
        final int type = resolveCallbackType(clazz);
        LifecycleAdapters.callbackTypes.put(clazz, type);
        return type;
    }
    
    /**
     * Calls the adapter constructor that takes the observer, and rethrows each checked reflective
     * failure as a RuntimeException that keeps the cause.
     */
    private static u99a createAdapter(final Constructor<? extends u99a> constructor, final u9af observer) {
        try {
            return (u99a)constructor.newInstance((Object)observer);
        }
        catch (IllegalAccessException cause) {
            throw new RuntimeException((Throwable)cause);
        }
        catch (InstantiationException cause2) {
            throw new RuntimeException((Throwable)cause2);
        }
        catch (InvocationTargetException cause3) {
            throw new RuntimeException((Throwable)cause3);
        }
    }
    
    /**
     * Finds a generated adapter by naming convention. For example, class pkg.Outer.Inner in
     * package pkg gives pkg.Outer_Inner_LifecycleAdapter, whose constructor must take that class.
     */
    private static Constructor<? extends u99a> findAdapterConstructor(final Class<?> clazz) {
        try {
            final Package classPackage = clazz.getPackage();
            final String canonicalName = clazz.getCanonicalName();
            final String packageName;
            // A class in the default package has no package prefix, so its whole canonical name is
            // used and no leading dot is added.
            if (classPackage != null) {
                packageName = classPackage.getName();
            }
            else {
                packageName = "";
            }
            // The adapter is named after the class path inside its package, with dots turned into underscores
            final String adapterName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName).replace(".", "_") + "_LifecycleAdapter";
            final Constructor<?> declaredConstructor = Class.forName(packageName.isEmpty() ? adapterName : packageName + "." + adapterName).getDeclaredConstructor(clazz);
            if (!declaredConstructor.isAccessible()) {
                declaredConstructor.setAccessible(true);
            }
            return (Constructor<? extends u99a>)declaredConstructor;
        }
        catch (ClassNotFoundException ex) {
            // A missing adapter class is not an error here; null tells the caller to try the other
            // strategies.
            return null;
        }
        catch (NoSuchMethodException cause) {
            // An adapter class that exists but has no constructor taking this class is treated as
            // fatal.
            throw new RuntimeException((Throwable)cause);
        }
    }
    
    private static int resolveCallbackType(final Class<?> clazz) {
        // Local and anonymous classes have no canonical name, which findAdapterConstructor would
        // need to build a name, so they resolve to 1.
        if (clazz.getCanonicalName() == null) {
            return 1;
        }
        final Constructor<? extends u99a> constructor = findAdapterConstructor(clazz);
        if (constructor != null) {
            LifecycleAdapters.adapterConstructors.put(clazz, Collections.singletonList(constructor));
            return 2;
        }
        if (u9a6.ˋ.ॱ(clazz)) {
            return 1;
        }
        final Class<?> superclass = clazz.getSuperclass();
        List<Object> list = null;
        // Only supertypes assignable to u9b9 take part, and if any of them resolves to 1, this
        // class resolves to 1 too.
        if (superclass != null && u9b9.class.isAssignableFrom(superclass)) {
            if (getCallbackType(superclass) == 1) {
                return 1;
            }
            // Copying matters because the superclass's cached list may be an immutable singleton
            // list, and adding interface constructors to it directly would fail.
            list = new ArrayList<Object>((Collection)LifecycleAdapters.adapterConstructors.get(superclass));
        }
        for (final Class<?> implemented : clazz.getInterfaces()) {
            if (implemented != null && u9b9.class.isAssignableFrom(implemented)) {
                if (getCallbackType(implemented) == 1) {
                    return 1;
                }
                // The list is created lazily, so a class with no qualifying supertypes keeps it
                // null and falls through to 1.
                if (list == null) {
                    list = new ArrayList<Object>();
                }
                list.addAll((Collection)LifecycleAdapters.adapterConstructors.get(implemented));
            }
        }
        // Example: a superclass with one adapter and an interface with one adapter give a
        // two-element list and type 2, which later produces a CompositeGeneratedAdaptersObserver.
        if (list != null) {
            LifecycleAdapters.adapterConstructors.put(clazz, list);
            return 2;
        }
        return 1;
    }
}
