/*
 * Lets the user pick a solid wallpaper color from a fixed palette and returns the choice to the
 * calling activity. onCreate binds the toolbar and list and attaches an adapter that shows one
 * swatch per entry of WALLPAPER_COLORS. Each row's background is painted with its color, and the
 * row is tagged with its position. A WallpaperClickListener built from the adapter goes on each
 * row. onColorClick sets RESULT_OK with the tagged position and finishes, so the caller receives
 * an index into WALLPAPER_COLORS, not a color resource.
 */
package com.renviro.ontalk.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renviro.talk.R;

import app.core.AppComponent;
import app.core.ConversationBaseActivity;
import app.core.WallpaperClickListener;

/**
 * An activity for changing wallpaper using solid colors.
 */
public class SolidColorWallpaperActivity extends ConversationBaseActivity {

    /**
     * An array of solid background colors.
     */
    public static final int[] WALLPAPER_COLORS = new int[]{
            R.color.palette_blue_500,
            R.color.palette_blue_gray_500,
            R.color.palette_brown_500,
            R.color.palette_cyan_500,
            R.color.palette_deep_orange_500,
            R.color.palette_deep_purple_500,
            R.color.palette_green_500,
            R.color.palette_indigo_500,
            R.color.palette_light_blue_500,
            R.color.palette_light_green_500,
            R.color.palette_lime_500,
            R.color.palette_orange_500,
            R.color.palette_pink_500,
            R.color.palette_purple_500,
            R.color.palette_red_500,
            R.color.palette_teal_500,
            R.color.palette_yellow_500,
            R.color.palette_blue_300,
            R.color.palette_blue_gray_300,
            R.color.palette_brown_300,
            R.color.palette_cyan_300,
            R.color.palette_deep_orange_300,
            R.color.palette_deep_purple_300,
            R.color.palette_green_300,
            R.color.palette_indigo_300,
            R.color.palette_light_blue_300,
            R.color.palette_light_green_300,
    };

    @BindView(R.id.back_toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.solid_color_wallpaper_activity);
        ButterKnife.bind(this);
        setupToolbar(mToolbar, true);

        // The item count equals the palette length and never changes, which fits setHasFixedSize.
        mRecyclerView.setAdapter(new WallpaperAdapter());
        mRecyclerView.setHasFixedSize(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the adapter on destroy drops the RecyclerView's hold on the adapter and its
        // rows.
        mRecyclerView.setAdapter(null);
    }

    @Override
    public final void inject(AppComponent component) {
        component.inject(this);
    }

    /**
     * A {@link RecyclerView.ViewHolder} for solid colors.
     */
    final class ColorViewHolder extends RecyclerView.ViewHolder {
        /**
         * No fields are needed: the whole row view is the swatch, and only its background changes.
         */
        ColorViewHolder(View view) {
            super(view);
        }
    }

    /**
     * A custom implementation for {@link RecyclerView.Adapter} to display solid color options.
     */
    public final class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wallpaper_color, parent, false);
            return new ColorViewHolder(view);
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // setBackgroundResource takes the color resource id directly; position 0 shows
            // palette_blue_500.
            holder.itemView.setBackgroundResource(WALLPAPER_COLORS[position]);
            // The tag carries the position that onColorClick returns.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new WallpaperClickListener(this));
        }

        /**
         * Handles view click for an adapter item.
         */
        public final void onColorClick(View view) {
            // The extra holds the palette index from the tag, for example 2 for palette_brown_500;
            // the caller must look it up in WALLPAPER_COLORS.
            Intent intent = new Intent()
                    .putExtra("com.renviro.talk.extras.WALLPAPER_VALUE", (int) view.getTag());
            setResult(RESULT_OK, intent);
            // Finishing right after setResult returns this result to the caller.
            finish();
        }

        @Override
        public final int getItemCount() {
            return WALLPAPER_COLORS.length;
        }
    }
}
