/*
 * Renders every page of one PDF into its own bitmap at the screen's width and stacks the pages as
 * ImageViews in a LinearLayout. The base class's loadMedia is started once the activity exists,
 * and the showMedia hook does the rendering for a given Uri.
 */
package com.renviro.ontalk.ui.media;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.renviro.ontalk.R;

import app.core.AppComponent;

/**
 * Shows the pages of one PDF document, one below the other.
 */
public class DocumentViewerFragment extends MediaViewerFragment {
    private LinearLayout pagesView;

    @Override
    public void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_document_viewer, container, false);
        ButterKnife.bind(this, v);
        pagesView = (LinearLayout) v.findViewById(R.id.document_viewer_pages);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadMedia();
    }

    @Override
    protected void showMedia(Uri mediaUri) {
        // Earlier pages are removed first, so a second showMedia does not append a second copy.
        pagesView.removeAllViews();
        int width = getResources().getDisplayMetrics().widthPixels;
        try (ParcelFileDescriptor fd = getActivity().getContentResolver().openFileDescriptor(mediaUri, "r");
             PdfRenderer renderer = new PdfRenderer(fd)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // Page height is scaled to keep the aspect ratio. For example, a width of 1080
                    // and a 612 by 792 page give 1080 * 792 / 612 = 1397. Both Math.max calls
                    // guard against a zero page width and a zero result.
                    int height = Math.max(1, width * page.getHeight() / Math.max(1, page.getWidth()));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    // Without a white fill, page areas the PDF leaves unpainted would stay
                    // transparent.
                    bitmap.eraseColor(Color.WHITE);
                    // The null clip and transform render the whole page scaled to fill the bitmap.
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView pageView = new ImageView(getActivity());
                    pageView.setAdjustViewBounds(true);
                    pageView.setImageBitmap(bitmap);
                    pagesView.addView(pageView);
                }
            }
        } catch (Exception e) {
            // Any failure, such as an unreadable Uri or an invalid PDF, shows a message. Pages
            // added before the failure stay, and the resources are closed by try-with-resources.
            showStateMessage(getString(R.string.document_open_error));
        }
    }
}
