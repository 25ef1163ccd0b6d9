package app.core;

import com.renviro.ontalk.ui.star.StarListActivity;
import app.core.StarListResponse.StarItem;

final class StarItemCallback implements FailureListener {
  private StarListObserver observer;
  private ConversationMessage item;

  StarItemCallback(StarListObserver observer, ConversationMessage item) {
    this.observer = observer;
    this.item = item;
  }

  /**
   * Updates the row only when a state came back and the item is still in the adapter. An index of
   * -1 means it was not found, so nothing changes.
   */
  @Override public final void onSuccess(Object result) {
    ChatState2 state = (ChatState2) result;
    int index;
    if (state != null && (index = StarListActivity.getAdapter(observer.activity).indexOfItem((StarItem) item)) != -1) {
      StarListActivity.getAdapter(observer.activity).updateItem(state, index);
    }
  }

  /**
   * Errors are dropped, so the row keeps its previous state.
   */
  @Override public final void onError(Throwable e) {
  }

  @Override public final void onComplete() {
  }
}
