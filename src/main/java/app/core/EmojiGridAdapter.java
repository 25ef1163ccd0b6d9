/*
 * Fills a grid of emoji cells from a list of Emoji, each cell being a TextView that shows the
 * item's text.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public final class EmojiGridAdapter extends ArrayAdapter<Emoji> {

        public EmojiGridAdapter(Context context, List<Emoji> items) {
            super(context, R.layout.emoji_grid_item, items);
        }

        @Override
        public final View getView(final int position, final View view, final ViewGroup parent) {
            View v = view;
            ViewHolder viewHolder;
            // A new cell is inflated only when no recycled view is passed in. Its ViewHolder is
            // stored as the view's tag, so later binds skip the findViewById lookup.
            if (v == null) {
                v = View.inflate(getContext(), R.layout.emoji_grid_item, null);
                viewHolder = new ViewHolder(v);
                v.setTag(viewHolder);
            }
            // A null item skips the bind and leaves the previous text in place, so a recycled cell
            // may still show another emoji.
            if (null != getItem(position)) {
                final Emoji item = getItem(position);
                viewHolder = (ViewHolder) v.getTag();
                viewHolder.emojiIcon.setText(item.text);
            }
            return v;
        }

        static final class ViewHolder {
            TextView emojiIcon;

            ViewHolder(final View view) {
                emojiIcon = (TextView) view.findViewById(R.id.emoji_icon);
            }
        }
}
