/*
 * On creation, binds the toolbar and adds the fragment to content_container tagged with its class
 * name. The activity then waits for onFragmentChanged, which opens the reported conversation by
 * UUID and finishes itself so back navigation skips this screen.
 */
package com.renviro.ontalk.ui.conversation;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renviro.ontalk.R;

import app.core.AppComponent;
import app.core.AttachmentHost;
import app.core.BaseFragment;
import app.core.ConversationBaseActivity;
import app.core.ConversationInfoView;
import app.core.ThemedPreferenceActivity;
import app.core.TrackableItem;

/**
 * Hosts ThemedPreferenceActivity for starting a one-to-one chat. It opens the conversation when the
 * fragment reports a ConversationInfoView.
 */
public class CreateNewPeerChatActivity extends ConversationBaseActivity
    implements AttachmentHost
{
  @BindView(R.id.toolbar) Toolbar mToolbar;


  @Override public final void inject(AppComponent appComponent) {
    appComponent.injectCreateNewPeerChat(this);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_peer_chat);

    ButterKnife.bind(this);
    setupToolbar(mToolbar, true);

    // Add the peer chat fragment
    android.support.v4.app.Fragment fragment = BaseFragment.instantiate(
        this, ThemedPreferenceActivity.class.getName());

    // commit is asynchronous, so the fragment is attached after onCreate returns rather than
    // immediately.
    getSupportFragmentManager().beginTransaction()
        .add(R.id.content_container, fragment, ThemedPreferenceActivity.class.getName()).commit();
  }

  @Override public final boolean isSinglePane() {
    return false;
  }

  @Override public final void onFragmentChanged(TrackableItem callback) {
    // Null and any item that is not a ConversationInfoView are ignored, leaving this screen open.
    if (callback != null && callback instanceof ConversationInfoView) {
      openChatById(((ConversationInfoView) callback).getUuid());
      finish();
    }
  }

  @Override public final TrackableItem getFragment() {
    return null;
  }
}
