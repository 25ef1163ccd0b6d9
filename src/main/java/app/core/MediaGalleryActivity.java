/*
 * Lists media buckets in a two-column vertical staggered grid and opens MediaPickerActivity for
 * the one tapped. onCreate reads the intent extras, wires MediaAdapter to the RecyclerView and
 * starts a BucketLoadTask with a MediaQuery built from the gallery filter. onBucketsLoaded hides
 * the progress view and puts the results in the adapter. onItemClick forwards the bucket and the
 * stored extras to the picker. In single-URI mode it waits for the picker's result and, on
 * RESULT_OK, passes that intent back as its own result and finishes.
 */
package app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import java.util.ArrayList;

public class MediaGalleryActivity extends ConversationBaseActivity implements MediaAdapter.OnMediaClickListener, BucketLoadTask.BucketCallback {
	public static final String EXTRA_RETURN_SINGLE_URI =
			MediaGalleryActivity.class.getSimpleName() + ".extra.EXTRA_RETURN_SINGLE_URI";
	public static final String EXTRA_GALLERY_FILTER =
			MediaGalleryActivity.class.getSimpleName() + ".extra.EXTRA_GALLERY_FILTER";
	public static final String EXTRA_CONVERSATION =
			MediaGalleryActivity.class.getSimpleName() + ".extra.EXTRA_CONVERSATION";
	public static final String EXTRA_REPLY_MESSAGE_ID =
			MediaGalleryActivity.class.getSimpleName() + ".extra.EXTRA_REPLY_MESSAGE_ID";
	private final StaggeredGridLayoutManager layoutManager =
			new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
	private MediaAdapter adapter;
	private BucketLoadTask loadTask;
	private ProgressView progressView;
	private RecyclerView recyclerView;
	private boolean returnSingleUri;
	private StringBundle galleryFilter;
	private RoomDetails conversation;
	private String replyMessageId;
	private Toolbar toolbar;

	@Override
	public final void inject(AppComponent paramAppComponent) {
		paramAppComponent.inject(this);
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_media_gallery);
		this.bannerEnabled = false;
		this.toolbar = (Toolbar) findViewById(R.id.toolbar);
		this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		this.progressView = (ProgressView) findViewById(R.id.progress);
		setupToolbar(this.toolbar, true);
		// Without an intent, the filter, conversation and reply id stay null and returnSingleUri
		// stays false. The null filter still goes to MediaQuery and to the picker.
		if (getIntent() != null) {
			this.galleryFilter = (StringBundle) getIntent().getParcelableExtra(EXTRA_GALLERY_FILTER);
			this.conversation = (RoomDetails) getIntent().getParcelableExtra(EXTRA_CONVERSATION);
			this.replyMessageId = getIntent().getStringExtra(EXTRA_REPLY_MESSAGE_ID);
			this.returnSingleUri = getIntent().getBooleanExtra(EXTRA_RETURN_SINGLE_URI, false);
		}
		// The activity is both the adapter's context and its click listener.
		this.adapter = new MediaAdapter(this, this);
		this.recyclerView.setHasFixedSize(true);
		this.recyclerView.setLayoutManager(this.layoutManager);
		this.recyclerView.swapAdapter(this.adapter, true);
		ScrollUtils.configure(this.recyclerView, false);
		MediaQuery localMediaQuery = new MediaQuery(this, this.galleryFilter);
		this.loadTask = new BucketLoadTask(localMediaQuery, getString(R.string.media_all_buckets), this);
		// Shown before the task starts and hidden only in onBucketsLoaded.
		this.progressView.setVisibility(View.VISIBLE);
		this.loadTask.execute(new Void[0]);
	}

	@Override
	protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
		// Request code 5 is the one onItemClick uses in single-URI mode. Any other code, or a
		// result other than RESULT_OK, leaves this activity open.
		if ((paramInt1 == 5) &&
				(paramInt2 == Activity.RESULT_OK)) {
			setResult(Activity.RESULT_OK, paramIntent);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Asks the bucket load started in onCreate to cancel before the activity leaves through
		// the back button.
		if (this.loadTask != null) {
			this.loadTask.cancel(true);
		}
		super.onBackPressed();
	}

	@Override
	public final void onBucketsLoaded(ArrayList<SortableRecord> paramArrayList) {
		this.progressView.setVisibility(View.GONE);
		MediaAdapter localImageAdapter = this.adapter;
		// Clearing before adding makes a repeated callback replace the list rather than append to
		// it.
		localImageAdapter.items.clear();
		localImageAdapter.items.addAll(paramArrayList);
		localImageAdapter.notifyDataSetChanged();
	}

	@Override
	public final void onItemClick(SortableRecord paramBucket) {
		Intent localIntent = new Intent(this, MediaPickerActivity.class);
		localIntent.putExtra(MediaPickerActivity.EXTRA_GALLERY_FOLDER, paramBucket);
		localIntent.putExtra(MediaPickerActivity.EXTRA_GALLERY_FILTER, this.galleryFilter);
		localIntent.putExtra(MediaPickerActivity.EXTRA_REPLY_MESSAGE_ID, this.replyMessageId);
		localIntent.putExtra(MediaPickerActivity.EXTRA_CONVERSATION, this.conversation);
		localIntent.putExtra(MediaPickerActivity.EXTRA_RETURN_SINGLE_URI, this.returnSingleUri);
		// A result is expected back only in single-URI mode; otherwise the picker is started and
		// this activity stays underneath it.
		if (this.returnSingleUri) {
			startActivityForResult(localIntent, 5);
			return;
		}
		startActivity(localIntent);
	}
}
