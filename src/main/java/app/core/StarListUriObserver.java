package app.core;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.renviro.ontalk.ui.star.StarListActivity;

import java.util.concurrent.TimeUnit;
import rx.Scheduler;

/**
 * Reacts to message content changes for the starred list. An updated message is reloaded through
 * an Rx chain and its result goes to a StarItemObserver. A batch delete instead schedules a full
 * refresh two seconds later.
 */
public final class StarListUriObserver extends ContentObserver {
  final StarListActivity activity;

  public StarListUriObserver(StarListActivity activity, Handler handler) {
    super(handler);
    this.activity = activity;
  }

  @Override public final void onChange(boolean selfChange, Uri uri) {
    if (TalkContract.Messages.isUpdateMessageUri(uri)) {
      String messageId = TalkContract.Messages.getUpdateMessageSegment(uri);
      MessageStore messageStore = StarListActivity.getMessageStore(activity);
      String conversationId = StarListActivity.getConversationId(activity);
      // The string is read here, on the calling thread, and passed into the loading function with
      // the store and ids.
      String title = activity.getString(2131362896);
      StarItemObserver observer = new StarItemObserver(this);
      CallableFlow5 callableFlow5 = CallableFlow5.INSTANCE;
      aCM flow = aCM.ˏ(new aDA(callableFlow5));
      TripleArgFunction bind = new TripleArgFunction(messageStore, messageId, conversationId, title);
      aCM map = aCM.ˏ(new aDG(flow, bind));
      //noinspection unchecked
      aCM subscribeOnMainThread = map instanceof aEY
          ? ((aEY) map).ˏ(messageStore.scheduler)
          : aCM.ˏ(new aEb(map, messageStore.scheduler));
      // Results are observed on the scheduler returned by aCY.ˎ().
      Scheduler observeOnMainThread = aCY.ˎ();

      aCM obs = subscribeOnMainThread instanceof aEY
          ? ((aEY) subscribeOnMainThread).ˏ(observeOnMainThread)
          : aCM.ˏ(new aDE(subscribeOnMainThread.ॱ, new aDY<>(observeOnMainThread, aEU.ˏ)));

      //noinspection unchecked
      obs.ॱ(new ResultConsumer3(messageId, observer),
          new ErrorConsumer(observer),
          new CompletionRunnable(observer));
    } else if (TalkContract.Messages.isDeleteBatchUri(uri)) {
      // The pending refresh is removed first, so a burst of batch deletes triggers one refresh,
      // two seconds after the last delete.
      StarListActivity.getHandler(activity).removeCallbacks(StarListActivity.getRefreshRunnable(activity));
      StarListActivity.getHandler(activity).postDelayed(StarListActivity.getRefreshRunnable(activity), TimeUnit.SECONDS.toMillis(2L));
    }
  }
}
