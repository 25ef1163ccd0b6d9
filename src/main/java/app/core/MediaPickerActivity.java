package app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Lists the images and videos of the gallery bucket MediaGalleryActivity passes (filtered as the
 * gallery is); tapping one hands its URI back as the result's data and closes the picker.
 */
public class MediaPickerActivity extends ConversationBaseActivity implements MediaLoadTask.MediaCallback {
    /** Extra keys are prefixed with the simple class name, as the gallery's are. */
    public static final String EXTRA_GALLERY_FOLDER =
            MediaPickerActivity.class.getSimpleName() + ".extra.EXTRA_GALLERY_FOLDER";
    public static final String EXTRA_GALLERY_FILTER =
            MediaPickerActivity.class.getSimpleName() + ".extra.EXTRA_GALLERY_FILTER";
    public static final String EXTRA_REPLY_MESSAGE_ID =
            MediaPickerActivity.class.getSimpleName() + ".extra.EXTRA_REPLY_MESSAGE_ID";
    public static final String EXTRA_CONVERSATION =
            MediaPickerActivity.class.getSimpleName() + ".extra.EXTRA_CONVERSATION";
    public static final String EXTRA_RETURN_SINGLE_URI =
            MediaPickerActivity.class.getSimpleName() + ".extra.EXTRA_RETURN_SINGLE_URI";

    private final ArrayList<ShareItemInfo> items = new ArrayList<>();
    private final ItemAdapter adapter = new ItemAdapter();
    private MediaLoadTask loadTask;

    @Override
    public final void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_gallery);
        this.bannerEnabled = false;
        setupToolbar((Toolbar) findViewById(R.id.toolbar), true);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
        SortableRecord bucket = (SortableRecord) getIntent().getParcelableExtra(EXTRA_GALLERY_FOLDER);
        StringBundle filter = (StringBundle) getIntent().getParcelableExtra(EXTRA_GALLERY_FILTER);
        if (bucket != null) {
            setTitle(bucket.name);
        }
        // The bucket's id is its record's jid, as MediaQuery fills it; none lists every bucket.
        loadTask = new MediaLoadTask(bucket != null ? bucket.jid : null, new MediaQuery(this, filter), this);
        loadTask.execute();
    }

    @Override
    public void onBackPressed() {
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onBackPressed();
    }

    @Override
    public final void onMediaLoaded(ArrayList<ShareItemInfo> loaded) {
        items.clear();
        items.addAll(loaded);
        adapter.notifyDataSetChanged();
    }

    /** Hands the chosen item's URI back to the gallery, which returns it to its own caller. */
    final void onItemPicked(ShareItemInfo item) {
        setResult(Activity.RESULT_OK, new Intent().setData(item.getUri()));
        finish();
    }

    /** One thumbnail and name a row, in the gallery's row layout. */
    final class ItemAdapter extends RecyclerView.Adapter<MediaAdapter.MediaViewHolder> {
        @Override
        public MediaAdapter.MediaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MediaAdapter.MediaViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_media, parent, false));
        }

        @Override
        public void onBindViewHolder(MediaAdapter.MediaViewHolder holder, int position) {
            final ShareItemInfo item = items.get(position);
            holder.title.setText(item.getDisplayName());
            holder.count.setVisibility(View.GONE);
            Glide.with(MediaPickerActivity.this).load(item.getUri()).centerCrop().into(holder.thumbnail);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemPicked(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
