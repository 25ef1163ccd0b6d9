package com.renviro.ontalk.ui.media;

import android.view.View;

import butterknife.Unbinder;

/**
 * ImmersiveActivity binds no views of its own; its subclasses' bindings extend this one.
 */
public class ImmersiveActivity_ViewBinding implements Unbinder {
    private ImmersiveActivity target;

    public ImmersiveActivity_ViewBinding(ImmersiveActivity target, View source) {
        this.target = target;
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
