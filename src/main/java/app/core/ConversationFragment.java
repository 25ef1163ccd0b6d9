/*
 * A list screen for one conversation, whose id comes from the arguments or from saved state; it
 * fails fast when that id is empty. Its rows come from voiceServiceClient for that id. Two content
 * observers, registered in onCreate and unregistered in onDestroy, watch the messages and
 * participants URIs. ConversationObserver2 reads conversationId and lastCallId and posts
 * refreshRunnable on handler to schedule a reload.
 */
package app.core;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.View;

import com.renviro.talk.R;

import java.util.List;
import javax.inject.Named;
import rx.Scheduler;

public class ConversationFragment extends ContactListFragment {
  public static final String EXTRA_CONVERSATION_ID = ConversationFragment.class.getName() + ".extras.EXTRA_CONVERSATION_ID";
  private static final String STATE_CONVERSATION_ID = ConversationFragment.class.getName() + ".states.STATE_CONVERSATION_ID";

  /**
   * Name of the last group-call event that scheduled a refresh; ConversationObserver2 compares new
   * events against it to skip repeats.
   */
  String lastCallId;
  String conversationId;
  @aoV
  @Named("view")
  Scheduler view;
  @aoV
  VoiceServiceClient voiceServiceClient;

  /**
   * Each Handler binds to the looper of the thread that constructs the fragment, so observer
   * callbacks are delivered on that thread.
   */
  private final ConversationObserver2 contentObserver = new ConversationObserver2(this, new Handler());
  private final ContentUriObserver2 callObserver = new ContentUriObserver2(this, new Handler());
  final ControllerTickRunnable refreshRunnable = new ControllerTickRunnable(this);
  final Handler handler = new Handler();

  /**
   * Sets the inherited flags before onCreate runs: header on, selection and refresh off, and a
   * missed-call empty text and icon.
   */
  public ConversationFragment() {
    super();
    options.enabled = false;
    options.pinned = true;
    options.visible = false;
    options.muted = false;
    options.blockEnabled = false;
    listConfig.headerEnabled = true;
    listConfig.selectionMode = false;
    listConfig.refreshEnabled = false;
    listConfig.emptyTextRes = R.string.no_call_description;
    listConfig.emptyIconRes = R.drawable.ic_call_missed_big;
  }

  @Override
  public final void inject(AppComponent component) {
    component.inject(this);
  }

  @Override
  public final void onLoadMore() {
    // no need to implement
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // On first creation the id comes from the arguments; after recreation it comes from the state
    // written in onSaveInstanceState.
    if (savedInstanceState == null) {
      Bundle bundle = getArguments();
      if (bundle.containsKey(EXTRA_CONVERSATION_ID)) {
        conversationId = bundle.getString(EXTRA_CONVERSATION_ID);
      }
    } else if (savedInstanceState.containsKey(STATE_CONVERSATION_ID)) {
      conversationId = savedInstanceState.getString(STATE_CONVERSATION_ID);
    }
    if (TextUtils.isEmpty(conversationId)) {
      throw new IllegalArgumentException("conversation id cannot be empty");
    }
    options.title = conversationId;
    // register observers
    getActivity().getContentResolver().registerContentObserver(TalkContract.Messages.MESSAGES_URI, true, contentObserver);
    getActivity().getContentResolver().registerContentObserver(TalkContract.Participants.PARTICIPANTS_URI, true, callObserver);
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString(STATE_CONVERSATION_ID, conversationId);
  }

  // we don't need this context menu here
  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    getActivity().getContentResolver().unregisterContentObserver(contentObserver);
    getActivity().getContentResolver().unregisterContentObserver(callObserver);
  }

  @Override
  protected final void searchContacts(String query) {
    // no need to implement
  }

  @Override
  protected final void loadPage() {
    voiceServiceClient.queryContacts(conversationId, true, new ContactListFragment.ListResultObserver(this));
  }

  @Override
  protected final void lookupContacts(List<String> ids) {
    // Sends the given ids for this conversation; results return to the list through
    // SetResultObserver.
    voiceServiceClient.updateContacts(conversationId, ids, new ContactListFragment.SetResultObserver(this));
  }
}
