/*
 * Shows a bar previewing one attached media item: the host stores a source, type and label through
 * setSource, and showPreview then either hides the root view (no source) or fills the label and
 * has Glide draw a thumbnail through a byte fetcher chosen by media type. showPreview runs from
 * both setSource and onViewCreated, so whichever of the two comes last does the drawing. Before
 * the views are bound it returns early. onCancelMedia clears the source, hides the bar and tells
 * the activity if it implements PreviewBarListener.
 */
package com.renviro.ontalk.ui.media;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.renviro.ontalk.R;

import java.util.UUID;

import app.core.MediaBytesFetcherFactory;
import app.core.MediaPreviewBarBytesSource;
import app.core.MediaPreviewBarDocSource;
import app.core.MediaPreviewBarImageSource;
import app.core.MediaPreviewBarVideoSource;
import app.core.MediaTypes;

/**
 * A bar that shows a thumbnail and a label of the media item a message refers to, with a button
 * that removes it.
 */
public class MediaPreviewBarFragment extends Fragment {

    /**
     * The media item shown: its bytes are read each time the thumbnail is loaded.
     */
    public interface PreviewSource {
        byte[] readBytes();
    }

    /**
     * Told when the user removes the item; implemented by the hosting activity.
     */
    public interface PreviewBarListener {
        void onMediaPreviewCancelled();
    }

    @BindView(R.id.media_preview_bar_image)
    ImageView mPreviewImageView;

    @BindView(R.id.media_preview_bar_label)
    TextView mPreviewLabelView;

    private PreviewSource source;
    private MediaTypes.MediaType mediaType;
    private CharSequence label;
    private Unbinder unbinder;

    /**
     * Returns the private source field, which is null before setSource and after onCancelMedia;
     * being static, it lets classes that are handed only this fragment read it.
     */
    public static PreviewSource getSource(MediaPreviewBarFragment fragment) {
        return fragment.source;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_media_preview_bar, container, false);
        // The Unbinder is kept so onDestroyView can null the bound views; mPreviewImageView is
        // non-null only between this bind and that unbind.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When setSource ran before the view existed, its stored values are drawn here.
        showPreview();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws on a second call, so the field is nulled after the first one, and it is
        // null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Shows the item of that type and label in the bar.
     */
    public final void setSource(PreviewSource source, MediaTypes.MediaType mediaType, CharSequence label) {
        this.source = source;
        this.mediaType = mediaType;
        this.label = label;
        showPreview();
    }

    private void showPreview() {
        // With no views bound the stored fields are drawn later by onViewCreated, so nothing is
        // lost by returning.
        if (mPreviewImageView == null) {
            return;
        }
        View root = getView();
        if (source == null) {
            if (root != null) {
                root.setVisibility(View.GONE);
            }
            return;
        }
        if (root != null) {
            root.setVisibility(View.VISIBLE);
        }
        mPreviewLabelView.setText(label);
        MediaBytesFetcherFactory.ByteSource bytes;
        // A switch on a null enum throws NullPointerException, so a null type is mapped to UNKNOWN
        // and takes the generic byte source.
        switch (mediaType != null ? mediaType : MediaTypes.MediaType.UNKNOWN) {
            case IMAGE:
            case IMAGE_GIF:
                bytes = new MediaPreviewBarImageSource(this);
                break;
            case VIDEO:
                bytes = new MediaPreviewBarVideoSource(this);
                break;
            case PDF:
                bytes = new MediaPreviewBarDocSource(this);
                break;
            default:
                bytes = new MediaPreviewBarBytesSource(this);
                break;
        }
        // A fresh random UUID makes each load a distinct model, so a result cached for an earlier
        // item is not reused; a failed fetch shows the file icon.
        Glide.with(this)
                .using(new MediaBytesFetcherFactory(bytes))
                .load(UUID.randomUUID().toString())
                .error(R.drawable.ic_file_24dp)
                .into(mPreviewImageView);
    }

    /**
     * Removes the item from the bar and tells the host.
     */
    public final void onCancelMedia() {
        // The source is cleared first so showPreview hides the bar; the listener is told
        // afterwards, and only if the activity implements it.
        source = null;
        showPreview();
        if (getActivity() instanceof PreviewBarListener) {
            ((PreviewBarListener) getActivity()).onMediaPreviewCancelled();
        }
    }
}
