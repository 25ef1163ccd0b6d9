/*
 * Builds an ordered list of Intents for a back stack from the chain of parent activities that
 * NavUtils reports for a component. create returns an empty builder bound to a Context, and
 * addParentStack appends a parent chain. The list can then be read through the public intents
 * field or by iteration.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;

import android.support.v4.app.NavUtils;

public final class TaskStackBuilder implements Iterable<Intent>
{
    public final ArrayList<Intent> intents;
    public final Context sourceContext;

    // Picks the implementation for the platform version; the instance is not kept
    static {
        if (Build.VERSION.SDK_INT >= 16) {
            new Api16Impl();
        } else {
            new BaseImpl();
        }
    }
    
    private TaskStackBuilder(final Context context) {
        super();
        this.intents = new ArrayList<Intent>();
        this.sourceContext = context;
    }
    
    public static TaskStackBuilder create(final Context context) {
        return new TaskStackBuilder(context);
    }
    
    /**
     * Walks up the parents until NavUtils returns null. For example, with A whose parent is B and
     * B whose parent is C, on an empty list B is added at 0 and then C at 0, giving [C, B]. A
     * component that cannot be resolved turns NameNotFoundException into IllegalArgumentException.
     */
    public final TaskStackBuilder addParentStack(final ComponentName componentName) {
        // Taking the size once fixes the insertion point right after any intents already present,
        // so earlier entries stay in front.
        final int size = this.intents.size();
        try {
            // Each parent goes in at the same index, so the topmost parent ends up first
            for (Intent intent = NavUtils.getParentActivityIntent(this.sourceContext, componentName); intent != null; intent = NavUtils.getParentActivityIntent(this.sourceContext, intent.getComponent())) {
                this.intents.add(size, intent);
            }
            return this;
        }
        catch (PackageManager.NameNotFoundException ex) {
            throw new IllegalArgumentException((Throwable)ex);
        }
    }
    
    @Override
    @Deprecated
    public final Iterator<Intent> iterator() {
        // The iterator runs over the live list, so calling its remove changes intents.
        return this.intents.iterator();
    }
    
    public interface SupportParentProvider
    {
        Intent getSupportParentActivityIntent();
    }
    
    static final class Api16Impl extends BaseImpl
    {
    }
    
    static class BaseImpl
    {
    }
}
