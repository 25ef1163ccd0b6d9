/*
 * Shows a bottom-sheet dialog listing four wallpaper choices, with icons and titles taken from
 * parallel arrays by position. The first two taps store a wallpaper type at once and clear the
 * MediaManager's cached wallpaper under its lock. The last two start WallpaperPreviewActivity with
 * type extra 0 or 1, matching the color and gallery branches there. Every handled tap dismisses
 * the dialog. The adapter holds the fragment only weakly and keeps a context only while it is
 * attached to a RecyclerView.
 */
package com.renviro.ontalk.ui.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renviro.talk.R;

import java.lang.ref.WeakReference;

import app.core.AppComponent;
import app.core.AppPrefs;
import app.core.BaseDialogFragment;
import app.core.DisplayInfoProvider;
import app.core.Injectable;
import app.core.MediaManager;
import app.core.PackageVersionCache;
import app.core.SettingsFragment;
import javax.inject.Inject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class WallpaperSettingsFragment extends BaseDialogFragment implements Injectable {

    public static final String EXTRA_TITLE = WallpaperSettingsFragment.class.getName() + ".extras.EXTRA_TITLE";
    public static final String EXTRA_SUMMARY = WallpaperSettingsFragment.class.getName() + ".extras.EXTRA_SUMMARY";

    /**
     * Filled by injection in onAttach; onItemClick locks on it and clears its cached wallpaper.
     */
    @Inject
    public MediaManager wallpaperRepository;

    /**
     * ICONS and TITLES are parallel by position. ICONS sets the item count of four, so TITLES
     * needs at least as many entries.
     */
    private static final int[] ICONS = new int[]{R.mipmap.ic_launcher,
            R.mipmap.ic_launcher, R.mipmap.ic_launcher, R.mipmap.ic_launcher};
    private static final int[] TITLES = new int[]{2131362310,
            2131362312, 2131362314, 2131362311};

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Created with the fragment, so it outlives the view; onDestroyView detaches it from the
     * RecyclerView.
     */
    private final ChoiceAdapter adapter;

    public WallpaperSettingsFragment() {
        adapter = new ChoiceAdapter(this);
    }

    @Override
    public final void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onAttach(Context context) {
        // The application context must implement DisplayInfoProvider; its configuration injects
        // this fragment's fields, such as wallpaperRepository.
        super.onAttach(context);
        ((DisplayInfoProvider) context.getApplicationContext())
                .getConfiguration().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130968709, container, false);
        ButterKnife.bind(this, view);
        // A tap outside the sheet closes it.
        getDialog().setCanceledOnTouchOutside(true);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getDialog in onCreateView and onItemClick returns this sheet.
        return new WallpaperSheetDialog(getActivity(), getTheme());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the adapter triggers onDetachedFromRecyclerView, which drops the context the
        // adapter holds.
        mRecyclerView.setAdapter(null);
    }

    final static class WallpaperSheetDialog extends BottomSheetDialog {

        public WallpaperSheetDialog(android.support.v4.app.FragmentActivity context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        protected final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A dimension that resolves to zero or less falls back to full width; the height is
            // always full.
            int width = getContext().getResources().getDimensionPixelSize(2131427361);
            getWindow().setLayout(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public static final class ChoiceAdapter extends RecyclerView.Adapter {

        /**
         * Weak so the adapter does not keep the fragment alive.
         */
        private WeakReference<WallpaperSettingsFragment> fragmentRef;
        /**
         * Non-null only between attach and detach; onBindViewHolder passes it to Glide.
         */
        private Context context;

        ChoiceAdapter(WallpaperSettingsFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            context = recyclerView.getContext();
        }

        @Override
        public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            context = null;
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(2130968721, parent, false);
            return new ChoiceHolder(itemView);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ChoiceHolder choiceHolder = (ChoiceHolder) holder;
            choiceHolder.itemView.setOnClickListener(null);
            // The tag carries the position, which onItemClick reads back to pick the action.
            choiceHolder.itemView.setTag(position);
            RequestManager requestManager = Glide.with(context);
            Integer icon = ICONS[position];
            // The signature from PackageVersionCache becomes part of Glide's cache key along with
            // the resource id.
            requestManager.from(Integer.class)
                    .signature(PackageVersionCache.forContext(context))
                    .load(icon)
                    .into(choiceHolder.mImageView);
            choiceHolder.mTextView.setText(TITLES[position]);
            choiceHolder.itemView.setOnClickListener(v -> onItemClick(v));
        }

        @Override
        public final int getItemCount() {
            return ICONS.length;
        }

        public final void onItemClick(View v) {
            // Positions 0 to 3 follow the TITLES order.
            int position = (int) v.getTag();
            // If the fragment has already been collected, the tap does nothing.
            if (fragmentRef.get() != null) {
                WallpaperSettingsFragment fragment = fragmentRef.get();
                switch (position) {
                    case 0:
                        AppPrefs.setChatWallpaper(fragment.getActivity(), SettingsFragment.WallpaperType.DEFAULT, null);
                        Toast.makeText(fragment.getActivity(), 2131361955, Toast.LENGTH_SHORT).show();
                        // drop the cached wallpaper so the new setting takes effect
                        synchronized (fragment.wallpaperRepository.lock) {
                            fragment.wallpaperRepository.wallpaper = null;
                        }
                        break;
                    case 1:
                        AppPrefs.setChatWallpaper(fragment.getActivity(), SettingsFragment.WallpaperType.NONE, null);
                        Toast.makeText(fragment.getActivity(), 2131361955, Toast.LENGTH_SHORT).show();
                        synchronized (fragment.wallpaperRepository.lock) {
                            fragment.wallpaperRepository.wallpaper = null;
                        }
                        break;
                    case 2: {
                        // Type 0 makes WallpaperPreviewActivity open its color picker; case 3
                        // passes 1 for the image picker.
                        Intent intent = new Intent(fragment.getActivity(), WallpaperPreviewActivity.class);
                        intent.putExtra("com.renviro.talk.extras.WALLPAPER_TYPE", 0);
                        fragment.getActivity().startActivity(intent);
                    }
                    break;
                    case 3: {
                        Intent intent = new Intent(fragment.getActivity(), WallpaperPreviewActivity.class);
                        intent.putExtra("com.renviro.talk.extras.WALLPAPER_TYPE", 1);
                        fragment.getActivity().startActivity(intent);
                    }
                    break;
                }

                // The sheet closes after any handled choice, including the ones that launch the
                // preview.
                if (fragment.getDialog() != null) {
                    fragment.getDialog().dismiss();
                }
            }
        }
    }

    /**
     * Its fields are filled through the ButterKnife binding when the holder is created.
     */
    static class ChoiceHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_view)
        ImageView mImageView;
        @BindView(android.R.id.text1)
        TextView mTextView;

        ChoiceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
