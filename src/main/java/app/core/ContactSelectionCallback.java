/*
 * When a selection succeeds, looks up the chosen item's conversation by its UUID and shows it as
 * selected on the share screen. It is added to the pager's first two list fragments and, if that
 * fragment is present, as a chip in the one tagged for selected items. The result argument is
 * ignored; errors and completion do nothing.
 */
package app.core;

import com.renviro.ontalk.ui.conversation.ChipsFragment;
import com.renviro.ontalk.ui.share.ShareActivity;

public final class ContactSelectionCallback implements ResultCallback2 {
    private ShareActivity activity;
    private TrackableItem selectedItem;

    public ContactSelectionCallback(ShareActivity activity, TrackableItem selectedItem) {
        this.activity = activity;
        this.selectedItem = selectedItem;
    }

    @Override
    public final void onSuccess(Object result) {
        Room conversationEntity = this.activity.conversationRepository.getConversation(this.selectedItem.getUuid());

        if (conversationEntity != null) {
            ShareListFragment[] fragments = ShareActivity.getPagerAdapter(this.activity).fragments;

            // Only indexes 0 and 1 are updated, so the pager's fragment array needs at least two
            // entries.
            for (int i = 0; i < 2; ++i) {
                fragments[i].addItem(conversationEntity);
            }

            ChipsFragment chipsFragment = (ChipsFragment) activity.getSupportFragmentManager().findFragmentByTag("com.renviro.talk.tags.FRAGMENT_TAG_SELECTED");
            if (chipsFragment != null) {
                chipsFragment.addChip(conversationEntity);
            }
        }
    }

    @Override
    public final void onError(Throwable t) {
    }

    @Override
    public final void onComplete() {
    }
}
