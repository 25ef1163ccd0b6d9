/*
 * Base screen for picking conversations to share into. A chips fragment at the top shows the
 * current selection, and a tabbed pager holds ShareListFragment pages. Selecting or removing an
 * item in a list, or removing a chip, is mirrored into the chips and into the pager's first two
 * list pages. onNext checks the number of chips against the configured maximum and passes them to
 * the subclass's submit. EnabledTagging and DisabledTagging are ShareListFragment subclasses that
 * differ in isLocalMode and empty-state resources.
 */
package com.renviro.ontalk.ui.share;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renviro.ontalk.R;
import com.renviro.ontalk.ui.conversation.ChipsAdapter;
import com.renviro.ontalk.ui.conversation.ChipsFragment;

import java.util.ArrayList;

import app.core.BaseFragment;
import app.core.ContactSelectionCallback;
import app.core.ConversationBaseActivity;
import app.core.ConversationInfoView;
import app.core.EmojiKeyboardPager;
import app.core.TrackableItem;
import app.core.Room;
import app.core.RoomDetails;
import app.core.SharePagerAdapter;
import app.core.SharePagerTabListener;
import app.core.ShareListAdapter;
import app.core.ShareListFragment;
import app.core.ShareTabSelectedListener;

public abstract class ShareActivity extends ConversationBaseActivity implements ChipsAdapter.ChipListener, ShareListAdapter.SelectionListener {
   private SharePagerAdapter pagerAdapter;
   @BindView(R.id.appbar)
   public AppBarLayout mAppBarLayout;
   @BindView(R.id.tab_layout)
   TabLayout mTabLayout;
   @BindView(R.id.toolbar)
   Toolbar mToolbar;
   @BindView(R.id.view_pager)
   EmojiKeyboardPager mViewPager;
   @BindView(R.id.cancel_button)
   protected Button mCancelButton;
   @BindView(R.id.ok_button)
   protected Button mOkButton;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(2130968640);
      ButterKnife.bind(this);
      this.setupToolbar(this.mToolbar, true);
      android.support.v4.app.Fragment chipsFragment;
      // Added only on first creation; after a restore the fragment manager brings back the
      // existing one. It gets no arguments, so selection stays enabled.
      if(savedInstanceState == null) {
         chipsFragment = BaseFragment.instantiate(this, ChipsFragment.class.getName());
         this.getSupportFragmentManager().beginTransaction().replace(2131886402, chipsFragment, "com.renviro.talk.tags.FRAGMENT_TAG_SELECTED").commit();
      }

      this.pagerAdapter = new SharePagerAdapter(this, this.getSupportFragmentManager());
      SharePagerAdapter adapter = this.pagerAdapter;
      EmojiKeyboardPager pager = this.mViewPager;
      TabLayout tabs = this.mTabLayout;
      pager.setPageMargin(pager.getResources().getDimensionPixelOffset(2131427512));
      pager.setPageMarginDrawable(2131755023);
      // Keeps up to two pages on each side of the current one alive instead of destroying them on
      // a swipe.
      pager.setOffscreenPageLimit(2);
      pager.setAdapter(adapter);
      tabs.setupWithViewPager(pager);
      // Stored on the adapter so onDestroy can remove this same listener instance.
      adapter.tabSelectedListener = new SharePagerTabListener(adapter, pager, pager);
      tabs.addOnTabSelectedListener(adapter.tabSelectedListener);
      // Opens on the page the adapter records as selected.
      pager.setCurrentItem(adapter.selectedPage);
      this.mTabLayout.addOnTabSelectedListener(new ShareTabSelectedListener(this, this.mViewPager));
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      SharePagerAdapter adapter = this.pagerAdapter;
      TabLayout tabs = this.mTabLayout;
      // The check covers the case where the listener was never set.
      if(adapter.tabSelectedListener != null) {
         tabs.removeOnTabSelectedListener(adapter.tabSelectedListener);
      }

   }

   @OnClick
   public void onNext() {
      // Ignores taps once the activity is finishing, so a room list is not submitted again while
      // it closes.
      if(!this.isFinishing()) {
         ChipsFragment fragment = (ChipsFragment)this.getSupportFragmentManager().findFragmentByTag("com.renviro.talk.tags.FRAGMENT_TAG_SELECTED");
         ArrayList<RoomDetails> selected;
         // Without the chips fragment there is no selection, and the method does nothing.
         if(fragment == null) {
            selected = null;
         } else {
            selected = fragment.adapter.items;
         }

         if(selected != null) {
            // Toast duration 0 is LENGTH_SHORT. With a maximum of 10, zero chips or 11 chips show
            // an error, while 1 to 10 chips are submitted.
            if(selected.size() == 0) {
               Toast.makeText(this, 2131362112, 0).show();
            } else if(selected.size() > this.talkConfig.settings.limits.maxSelection) {
               Toast.makeText(this, String.format(this.getString(2131362114), String.valueOf(this.talkConfig.settings.limits.maxSelection)), 0).show();
            } else {
               this.submit(selected);
            }

         }
      }
   }

   /**
    * Receives the chips adapter's own items list, not a copy.
    */
   public abstract void submit(ArrayList<RoomDetails> conversations);

   @Override
   public final void onChipRemoved(String uuid) {
      ChipsFragment fragment = (ChipsFragment)this.getSupportFragmentManager().findFragmentByTag("com.renviro.talk.tags.FRAGMENT_TAG_SELECTED");
      if(fragment != null) {
         if(!fragment.disableSelection) {
            fragment.adapter.removeChip(uuid);
            fragment.updateSelectedText();
         }

         ShareListFragment[] fragments = this.pagerAdapter.fragments;

         for(int i = 0; i < 2; ++i) {
            fragments[i].removeItem(uuid);
         }

      }
   }

   @Override
   public final void onItemSelected(TrackableItem item) {
      if(item instanceof ConversationInfoView) {
         this.conversationManager.loadConversation(item.getUuid(), new ContactSelectionCallback(this, item));
      } else {
         Room room = this.conversationRepository.getConversation(item.getUuid());
         if(room != null) {
            ShareListFragment[] fragments = this.pagerAdapter.fragments;

            for(int i = 0; i < 2; ++i) {
               // Each of the first two list pages gets the room before the chip is added, keeping
               // the lists and chips in step.
               fragments[i].addItem(room);
            }

            ChipsFragment fragment = (ChipsFragment)this.getSupportFragmentManager().findFragmentByTag("com.renviro.talk.tags.FRAGMENT_TAG_SELECTED");
            if(fragment != null) {
               fragment.addChip(room);
            }

         }
      }
   }

   @Override
   public final void onItemRemoved(TrackableItem item) {
      ChipsFragment fragment = (ChipsFragment)this.getSupportFragmentManager().findFragmentByTag("com.renviro.talk.tags.FRAGMENT_TAG_SELECTED");
      if(fragment != null) {
         String uuid = item.getUuid();
         if(!fragment.disableSelection) {
            fragment.adapter.removeChip(uuid);
            fragment.updateSelectedText();
         }

         SharePagerAdapter adapter = this.pagerAdapter;
         String itemUuid = item.getUuid();
         ShareListFragment[] fragments = adapter.fragments;

         for(int i = 0; i < 2; ++i) {
            fragments[i].removeItem(itemUuid);
         }

      }
   }

   /** The pager adapter whose list pages a selection callback adds to. */
   public static SharePagerAdapter getPagerAdapter(ShareActivity activity) {
      return activity.pagerAdapter;
   }

   /**
    * List page with isLocalMode true; the constructor sets its empty-state text and icon.
    */
   public static class EnabledTagging extends ShareListFragment {
      public EnabledTagging() {
         this.listConfig.emptyTextRes = 2131362777;
         this.listConfig.emptyIconRes = 2130837715;
      }

      @Override
      public final boolean isLocalMode() {
         return true;
      }
   }

   /**
    * List page with isLocalMode false; it uses its own empty text and the same empty icon as
    * EnabledTagging.
    */
   public static class DisabledTagging extends ShareListFragment {
      public DisabledTagging() {
         this.listConfig.emptyTextRes = 2131362778;
         this.listConfig.emptyIconRes = 2130837715;
      }

      @Override
      public final boolean isLocalMode() {
         return false;
      }
   }
}
