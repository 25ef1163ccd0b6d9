/*
 * Copies SharePreviewActivity.ImageHolder's image, invalid-item label and remove icon from an item
 * view into the holder's fields, and nulls them again in unbind. Calling unbind twice throws.
 */
package com.renviro.ontalk.ui.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renviro.ontalk.R;


public final class SharePreviewActivity$ImageHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private SharePreviewActivity.ImageHolder holder;

    public SharePreviewActivity$ImageHolder_ViewBinding(SharePreviewActivity.ImageHolder target, View source) {
        this.holder = target;

        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
        target.mInvalidItemTv = Utils.findRequiredViewAsType(source, R.id.invalid_item_tv, "field 'mInvalidItemTv'", TextView.class);
        target.mRemoveItemIv = Utils.findRequiredViewAsType(source, R.id.item_remove, "field 'mRemoveItemIv'", ImageView.class);
    }

    @Override
    public void unbind() {
        SharePreviewActivity.ImageHolder target = this.holder;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the guard above catches any later call.
        this.holder = null;

        target.mImageView = null;
        target.mInvalidItemTv = null;
        target.mRemoveItemIv = null;
    }
}
