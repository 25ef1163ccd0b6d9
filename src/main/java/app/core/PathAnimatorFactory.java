/*
 * AnimatorFactory that builds an ObjectAnimator moving a PointF property of the target along the
 * points of the given Path.
 */
package app.core;

import android.animation.ObjectAnimator;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.Property;

class PathAnimatorFactory implements AnimatorSupport.AnimatorFactory
{
    @Override
    public <T>
    ObjectAnimator createAnimator( T          target,
                                   Property<T, PointF> property,
                                   Path       path   )
    {
        // The null fills the TypeConverter slot of ObjectAnimator.ofObject, so the property
        // receives the path's PointF values unchanged.
        return ObjectAnimator.ofObject(target, property, null, path);
    }
}
