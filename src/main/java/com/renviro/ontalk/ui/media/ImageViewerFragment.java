/*
 * Shows one media item in an ImageView. The base class's loadMedia is started once the activity
 * exists, and the showMedia hook loads the given Uri with Glide, which also plays animated GIFs.
 */
package com.renviro.ontalk.ui.media;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.renviro.ontalk.R;

import app.core.AppComponent;

/**
 * Shows one image or animated GIF of a media page.
 */
public class ImageViewerFragment extends MediaViewerFragment {
    private ImageView imageView;

    @Override
    public void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_image_viewer, container, false);
        ButterKnife.bind(this, v);
        imageView = (ImageView) v.findViewById(R.id.image_viewer_image);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadMedia();
    }

    @Override
    protected void showMedia(Uri mediaUri) {
        // Glide.with(this) ties the load to this fragment's lifecycle, so it stops when the
        // fragment is destroyed.
        Glide.with(this).load(mediaUri).into(imageView);
    }
}
