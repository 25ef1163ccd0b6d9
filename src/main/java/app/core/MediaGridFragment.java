/*
 * Shows one conversation's media as a vertical staggered grid with three columns; subclasses
 * supply, through queryMedia, the list passed with the id to TransferListSource. The conversation
 * id comes from the arguments on first creation and from saved state afterwards, and
 * onSaveInstanceState writes it back under the same key. onActivityCreated loads the items on the
 * media manager's scheduler and hands them, on the main thread, to MediaListLoadCallback, which
 * fills the adapter and updates the empty state. Tapping an item either reports a local file to
 * actionCallback or starts a download.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.renviro.common.widget.RecyclerViewAdapter;
import com.renviro.ontalk.ui.BaseListFragment;
import com.renviro.ontalk.ui.media.MediaGridAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import rx.Scheduler;

public abstract class MediaGridFragment extends BaseListFragment
    implements MediaGridAdapter.ItemListener {
  /**
   * Built in the constructor with this fragment as its ItemListener, so grid events come back to
   * onItemClick, onItemOpen and onItemDownload.
   */
  public final MediaGridAdapter adapter;
  private final StaggeredGridLayoutManager layoutManager
      = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
  /**
   * Stops a second load from starting while one is pending; the load callback clears it on both
   * success and error.
   */
  private boolean isLoading;

  private String conversationId;

  public MediaGridFragment() {
    this.adapter = new MediaGridAdapter(this);
    listConfig.showFabScrolling = false;
    listConfig.hasOptions = false;
  }

  @Override
  public final RecyclerViewAdapter getAdapter() {
    return this.adapter;
  }

  @Override
  protected final void onLoadMore() {
  }

  @Override
  protected final RecyclerView.LayoutManager getLayoutManager() {
    return this.layoutManager;
  }

  @Override
  protected final boolean hasFixedSize() {
    return true;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The attaching context becomes the adapter's selection controller only if it implements that
    // interface; onDetach clears it again.
    if (context instanceof MediaGridAdapter.SelectionController) {
      adapter.selectionController = (MediaGridAdapter.SelectionController) context;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(false);

    // On first creation the id is read from the arguments, so they must be present; on re-creation
    // it comes from the state written in onSaveInstanceState.
    if (savedInstanceState == null) {
      final Bundle args = getArguments();
      conversationId = args.getString("com.renviro.talk.extras.EXTRA_CONVERSATION_ID");
    } else {
      conversationId = savedInstanceState.getString("com.renviro.talk.states.STATE_CONVERSATION_ID");
    }

    // A missing or empty id from either source stops creation with IllegalArgumentException.
    if (TextUtils.isEmpty(conversationId)) {
      throw new IllegalArgumentException("conversation obj not found");
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // A repeated onActivityCreated skips the load while one is pending; once the callback resets
    // the flag, a later call loads again.
    if (!isLoading) {
      isLoading = true;

      // Run on the manager's scheduler, deliver the result on the main thread.
      MediaManager manager = mediaManager;
      String id = this.conversationId;
      ArrayList<String> mimeTypes = queryMedia();
      MediaListLoadCallback callback = new MediaListLoadCallback(this);
      // TransferListSource queries the manager with the id and the subclass's list, and
      // TransferListMapper shapes the output into the list that MediaListLoadCallback casts.
      Stream source = Stream.create(new CallableOnSubscribe(new TransferListSource(manager, id, mimeTypes)));
      Stream mapped = Stream.create(new MapOnSubscribe(source, TransferListMapper.INSTANCE));
      Scheduler workScheduler = manager.scheduler;
      Stream subscribed;
      // The work runs on manager.scheduler. A ScalarStream schedules its single value directly;
      // any other stream is wrapped in SubscribeOnSource, and results cross to the main thread
      // through a buffer of RingBuffer.SIZE items.
      if (mapped instanceof ScalarStream) {
        subscribed = ((ScalarStream) mapped).scheduleOn(workScheduler);
      } else {
        subscribed = Stream.create(new SubscribeOnSource(mapped, workScheduler));
      }
      Scheduler mainScheduler = Schedulers2.mainThread();
      int bufferSize = RingBuffer.SIZE;
      Stream observed;
      if (subscribed instanceof ScalarStream) {
        observed = ((ScalarStream) subscribed).scheduleOn(mainScheduler);
      } else {
        ObserveOnOperator operator = new ObserveOnOperator<>(mainScheduler, bufferSize);
        observed = Stream.create(new LiftOnSubscribe(subscribed.onSubscribe, operator));
      }
      observed.subscribe(new ListResultAdapter(callback),
          new ListFailureAdapter(callback), new ListDoneAdapter(callback));
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("com.renviro.talk.states.STATE_CONVERSATION_ID", conversationId);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared so the adapter holds no reference to the detached context.
    adapter.selectionController = null;
  }

  protected abstract ArrayList<String> queryMedia();

  @Override
  public final void onItemClick(TransferItem item) {
    if (item != null) {
      // An item counts as ready only if the media manager finds its media and its state is LOCAL;
      // then actionCallback is told and no download starts. Any other case, including media that
      // exists while the item is not LOCAL, starts a download whose outcome goes to
      // MediaToastCallback.
      if (mediaManager.mediaExists(item.getDescription(), item.getRemoteUrl())
          && item.getState() == TransferState.LOCAL) {
        if (actionCallback != null) {
          actionCallback.onStateChanged(item, false, false);
        }
        return;
      }
      mediaDownloadManager.download(item, new MediaToastCallback(this));
    }
  }

  @Override
  public final void onItemOpen(TransferItem item) {
    if (item != null) {
      // Opening an item sends its description through uploadMediaMessage; a null item is ignored.
      messageManager.uploadMediaMessage(item.getDescription());
    }
  }

  @Override
  public final void onItemDownload(String id) {
    // Do not do anything.
  }

  /**
   * Holds the fragment weakly, so a pending download does not keep it reachable; each callback
   * does nothing once the reference has been cleared.
   */
  static final class MediaToastCallback implements ResultCallback2 {
    private final WeakReference<MediaGridFragment> fragmentRef;

    MediaToastCallback(MediaGridFragment fragment) {
      this.fragmentRef = new WeakReference<MediaGridFragment>(fragment);
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onSuccess(Object o) {
      if (fragmentRef.get() != null) {
        MediaGridFragment fragment = fragmentRef.get();

        String message = null;
        if (!TextUtils.isEmpty(message)) {
          if (!fragment.isDetached()) {
            Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
          }
        }
      }
    }

    @Override
    public final void onError(Throwable error) {
      if (fragmentRef.get() != null) {
        MediaGridFragment fragment = fragmentRef.get();

        String message = error.getMessage();
        // A toast appears only for a non-empty error message, and only while the fragment is
        // added, since the toast needs getActivity.
        if (!TextUtils.isEmpty(message)) {
          if (fragment.isAdded()) {
            Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
          }
        }
      }
    }
  }

  /**
   * Holds the fragment weakly. On either outcome it clears isLoading, replaces the adapter's
   * items, and refreshes the empty state while the fragment is not detached.
   */
  public static final class MediaListLoadCallback implements ResultCallback2 {
    private final WeakReference<MediaGridFragment> fragmentRef;

    MediaListLoadCallback(MediaGridFragment fragment) {
      this.fragmentRef = new WeakReference<MediaGridFragment>(fragment);
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onSuccess(Object o) {
      ArrayList<TransferItem> result = (ArrayList<TransferItem>) o;
      if (fragmentRef.get() != null) {
        MediaGridFragment fragment = fragmentRef.get();
        fragment.isLoading = false;
        fragment.adapter.setItems(result);
        if (!fragment.isDetached()) {
          fragment.updateEmptyState(fragment.adapter.getItemCount() == 0, fragment.emptyView);
        }
      }
    }

    @Override
    public final void onError(Throwable error) {
      if (fragmentRef.get() != null) {
        MediaGridFragment fragment = fragmentRef.get();
        fragment.isLoading = false;
        // An error replaces the items with null instead of keeping the old list; the empty-state
        // check then follows whatever count the adapter reports.
        fragment.adapter.setItems(null);
        if (!fragment.isDetached()) {
          fragment.updateEmptyState(fragment.adapter.getItemCount() == 0, fragment.emptyView);
        }
      }
    }
  }
}
