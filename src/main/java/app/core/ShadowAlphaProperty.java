/*
 * Exposes DrawShadowLayout's mAlpha as an animatable Float property. Each set stores the value and
 * then invalidates the view through ScrollUtils, so the shadow is redrawn.
 */
package app.core;

import android.util.Property;

import com.renviro.common.widget.DrawShadowLayout;

public final class ShadowAlphaProperty
    extends Property<DrawShadowLayout, Float>
{
    public ShadowAlphaProperty(Class<Float> type, String name)
    {
        super(type, name);
    }

    public final Float get(DrawShadowLayout view)
    {
        return view.mAlpha;
    }

    public final void set(DrawShadowLayout view, Float value)
    {
        view.mAlpha = value;
        ScrollUtils.invalidateView(view);
    }
}
