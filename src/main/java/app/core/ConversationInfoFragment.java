/*
 * Shows the members of one conversation in the inherited contact list and offers group actions on
 * them through menus. onCreate takes the conversation from the arguments or from saved state and
 * registers a content observer on that conversation's URI, so changes reload the first page;
 * onDestroy removes the observer. While options.visible is false, member loading and lookup skip
 * the superclass and build async pipelines that run on the repository's scheduler and deliver to
 * the list on the main thread. Menu choices go to the host's ActionListener, each checked against
 * the member remembered when its context menu was built.
 */
package app.core;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.renviro.common.widget.ContextMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import rx.Scheduler;

public class ConversationInfoFragment extends ContactListFragment {
	/**
	 * Argument key for the RoomDetails to show; onCreate requires it when there is no saved state.
	 */
	public static final String EXTRA_CONVERSATION = ConversationInfoFragment.class.getName() + ".extras.EXTRA_CONVERSATION";
	/**
	 * Saved-state key; onSaveInstanceState writes the conversation under it, so a recreated
	 * fragment reads it from there instead of the arguments.
	 */
	private static final String STATE_CONVERSATION = ConversationInfoFragment.class.getName() + ".states.STATE_CONVERSATION";
	/**
	 * Created with the fragment, so its Handler binds to the constructing thread's Looper, and
	 * change callbacks are posted to that thread.
	 */
	private final ConversationObserver4 contentObserver = new ConversationObserver4(this, new Handler());
	@Inject
	ConversationRepository conversationManager;
	/**
	 * Non-null once onCreate returns, because onCreate throws otherwise; the menu, loading and
	 * observer code all dereference it.
	 */
	public RoomDetails conversation;
	/**
	 * Uuid of the member whose context menu was last built; onContextItemSelected compares it with
	 * the member at the clicked position, so onCreateContextMenu must have set it first.
	 */
	private String selectedNumber;
	/** The host's member actions, when the activity takes them. */
	ActionListener actionListener;

	/**
	 * What the host does for the group menu's two items and a member's menu items.
	 */
	public interface ActionListener {
		void onPrimaryAction(RoomDetails conversation);

		void onSecondaryAction(RoomDetails conversation);

		void onToggleAdmin(RoomDetails conversation, ConversationInfoView member);

		void onRemoveAdmin(RoomDetails conversation, ConversationInfoView member);

		void onRemoveFromGroup(RoomDetails conversation, ConversationInfoView member, boolean silent, boolean self);

		void onDeleteSelected(RoomDetails conversation, ArrayList members);
	}

	/**
	 * visible false routes loadPage and lookupContacts to the conversation pipelines below; pinned
	 * is passed into those pipelines and into searchContacts.
	 */
	public ConversationInfoFragment() {
		this.options.enabled = false;
		this.options.pinned = true;
		this.options.visible = false;
		this.options.muted = false;
		this.listConfig.headerEnabled = true;
		this.listConfig.selectionMode = false;
		this.listConfig.refreshEnabled = false;
	}

	@Override
	public void inject(AppComponent visitor) {
		visitor.inject(this);
	}

	@Override
	public void onAttach(android.content.Context context) {
		super.onAttach(context);
		// A host that does not implement ActionListener leaves it null, so every menu action below
		// does nothing yet still reports the item as handled.
		if(context instanceof ActionListener) {
			this.actionListener = (ActionListener)context;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On first creation the arguments must be set, since containsKey is called on them
		// directly.
		if(savedInstanceState == null) {
			Bundle arguments = this.getArguments();
			if(arguments.containsKey(EXTRA_CONVERSATION)) {
				this.conversation = (RoomDetails)arguments.getParcelable(EXTRA_CONVERSATION);
			}
		} else if(savedInstanceState.containsKey(STATE_CONVERSATION)) {
			this.conversation = (RoomDetails)savedInstanceState.getParcelable(STATE_CONVERSATION);
		}

		// Either source may lack its key, which leaves conversation null and reaches the exception
		// below.
		if(this.conversation != null) {
			// The title is the conversation uuid, which lookupContacts later passes to
			// NumberLookupFunc.
			this.options.title = this.conversation.getUuid();
			Uri conversationUri = TalkContract.Conversations.buildConversationUri(this.conversation.getUuid());
			// notifyForDescendants is false, so only notifications for this exact URI reach the
			// observer.
			this.getActivity().getContentResolver().registerContentObserver(conversationUri, false, this.contentObserver);
			return;
		}

		throw new IllegalArgumentException("conversation cannot be empty");
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable(STATE_CONVERSATION, this.conversation);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Matches onCreate, which registers the observer only once conversation is set.
		if(this.conversation != null) {
			this.getActivity().getContentResolver().unregisterContentObserver(this.contentObserver);
		}

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(2131951633, menu);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		ConversationInfoView conversationView = this.conversation.getConversation();
		boolean joinedActive;
		// The group items need a conversation view that reports archived and a JOINED membership;
		// the same test gates the member context menu.
		if(conversationView != null && conversationView.isArchived() && this.conversation.getMembership() == MembershipState.JOINED) {
			joinedActive = true;
		} else {
			joinedActive = false;
		}

		boolean visible = false;
		// Example: with that state met but options.notifications false, both items stay hidden;
		// with notifications true, both are shown.
		if(joinedActive && this.options.notifications) {
			visible = true;
		}

		menu.findItem(2131886165).setVisible(visible);
		menu.findItem(2131886179).setVisible(visible);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Both items return true even when there is no listener, so the click is consumed either
		// way.
		switch(item.getItemId()) {
			case 2131886165:
				if(this.actionListener != null) {
					this.actionListener.onPrimaryAction(this.conversation);
				}

				return true;
			case 2131886179:
				if(this.actionListener != null) {
					this.actionListener.onSecondaryAction(this.conversation);
				}

				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, view, menuInfo);
		if(menuInfo != null) {
			// The adapter position indexes the inherited adapter's items directly.
			int position = ((ContextMenuRecyclerView.ContextMenuInfo)menuInfo).adapterPosition;
			ConversationInfoView member = (ConversationInfoView)this.adapter.items.get(position);
			// An archived member gets no menu and leaves selectedNumber as it was from the
			// previous menu.
			if(member != null && !member.isArchived()) {
				this.selectedNumber = member.getUuid();
				if(!TextUtils.isEmpty(member.getTitle())) {
					String displayName = member.getTitle();
					ConversationInfoView conversationView = this.conversation.getConversation();
					if(conversationView != null && conversationView.isArchived() && this.conversation.getMembership() == MembershipState.JOINED) {
						// A hidden member gets the item handled by onToggleAdmin, but only when
						// groups are enabled and the server version is at least V6_3; any other
						// member gets the item handled by onRemoveAdmin or onRemoveFromGroup.
						if(member.isHidden()) {
							if(this.talkConfig.config.features.groupsEnabled) {
								TalkConfig talkConfig = this.talkConfig;
								// the API version is parsed lazily from the configuration
								if(talkConfig.versionInfo == null) {
									talkConfig.versionInfo = ServerFeatures.parse(talkConfig.config.server.version);
								}
								// The parsed versionInfo stays on the TalkConfig, so later checks
								// here and in onContextItemSelected reuse it.
								if(talkConfig.versionInfo.isAtLeast(ServerFeatures.V6_3)) {
									menu.add(0, 2131886177, 0, this.getString(2131362371));
								}
							}
						} else {
							menu.add(0, 2131886186, 0, this.getString(2131362381));
						}

						// The third item, added for every member of a joined group, is titled by
						// putting the member's display name into a string template, and leads to
						// onDeleteSelected.
						String template = view.getContext().getString(2131362385);
						Object[] formatArgs = new Object[]{displayName};
						String title = String.format(template, formatArgs);
						menu.add(0, 2131886189, 0, title);
					}

				}
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if(item.getMenuInfo() == null) {
			return super.onContextItemSelected(item);
		}
		int position = ((ContextMenuRecyclerView.ContextMenuInfo)item.getMenuInfo()).adapterPosition;
		ConversationInfoView member = (ConversationInfoView)this.adapter.items.get(position);
		// If the list changed between building the menu and choosing an item, the member at that
		// position can differ; a toast is then shown and the choice is consumed without acting.
		if(!this.selectedNumber.equals(member.getUuid())) {
			String message = this.getString(2131362236);
			// The toast needs the activity, so it is skipped when the fragment is detached.
			if(!this.isDetached()) {
				Toast.makeText(this.getActivity(), message, 0).show();
			}

			return true;
		} else {
			switch(item.getItemId()) {
				case 2131886177:
					// Repeats the menu's gating checks, so the action runs only under the same
					// feature and version conditions.
					if(this.talkConfig.config.features.groupsEnabled) {
						TalkConfig talkConfig = this.talkConfig;
						if(talkConfig.versionInfo == null) {
							talkConfig.versionInfo = ServerFeatures.parse(talkConfig.config.server.version);
						}
						if(talkConfig.versionInfo.isAtLeast(ServerFeatures.V6_3) && this.actionListener != null) {
							this.actionListener.onToggleAdmin(this.conversation, member);
						}
					}

					return true;
				case 2131886186:
					if(this.actionListener != null) {
						// Example: with groups enabled on a V6_3 or newer server, onRemoveAdmin is
						// called and the method returns; with groups disabled or an older server,
						// the code falls through to onRemoveFromGroup with silent and self both
						// false.
						if(this.talkConfig.config.features.groupsEnabled) {
							TalkConfig talkConfig = this.talkConfig;
							if(talkConfig.versionInfo == null) {
								talkConfig.versionInfo = ServerFeatures.parse(talkConfig.config.server.version);
							}
							if(talkConfig.versionInfo.isAtLeast(ServerFeatures.V6_3)) {
								this.actionListener.onRemoveAdmin(this.conversation, member);
								return true;
							}
						}

						this.actionListener.onRemoveFromGroup(this.conversation, member, false, false);
					}

					return true;
				case 2131886189:
					if(this.actionListener != null) {
						// The listener takes a list, so the single member is wrapped in a
						// one-element ArrayList.
						ArrayList selected = new ArrayList();
						selected.add(member);
						this.actionListener.onDeleteSelected(this.conversation, selected);
					}

					return true;
				default:
					return super.onContextItemSelected(item);
			}
		}
	}

	@Override
	public boolean isFilterable() {
		return true;
	}

	@Override
	protected final void searchContacts(String query) {
		// isFilterable returns true here, so unless a subclass overrides it, searches go to the
		// repository with this conversation's uuid and the pinned flag.
		if(this.isFilterable()) {
			this.conversationManager.searchContacts(this.conversation.getUuid(), query, this.options.pinned, true, new ListResultObserver(this));
		} else {
			super.searchContacts(query);
		}

	}

	@Override
	protected final void loadPage() {
		// The constructor sets visible false, so by default the conversation pipeline below runs
		// instead of the superclass load.
		if(this.options.visible) {
			super.loadPage();
		} else {
			ConversationRepository repository = this.conversationManager;
			String conversationId = this.conversation.getUuid();
			boolean pinned = this.options.pinned;
			ContactListFragment.ListResultObserver observer = new ListResultObserver(this);
			// The pipeline emits the conversation uuid, maps it to members through
			// ConversationMembersFunc with the pinned flag, subscribes on the repository
			// scheduler, then hands results to the main thread through a buffer of
			// RingBuffer.SIZE.
			AsyncStream idStream = AsyncStream.create(new CallableSource(new ValueCallable2(conversationId)));
			AsyncStream membersStream = AsyncStream.create(new MapSource(idStream, new ConversationMembersFunc(repository, pinned)));
			// work runs on the repository's scheduler, results are delivered on the main thread
			Scheduler workScheduler = repository.scheduler;
			AsyncStream subscribedStream;
			// A ScalarStream is rescheduled directly, while any other stream is wrapped in a
			// SubscribeOnSource; the same choice is made again for delivery on the main thread.
			if(membersStream instanceof ScalarStream) {
				subscribedStream = ((ScalarStream)membersStream).scheduleOn(workScheduler);
			} else {
				subscribedStream = AsyncStream.create(new SubscribeOnSource(membersStream, workScheduler));
			}
			Scheduler mainScheduler = Schedulers2.mainThread();
			int bufferSize = RingBuffer.SIZE;
			AsyncStream observedStream;
			if(subscribedStream instanceof ScalarStream) {
				observedStream = ((ScalarStream)subscribedStream).scheduleOn(mainScheduler);
			} else {
				ObserveOnOperator operator = new ObserveOnOperator<>(mainScheduler, bufferSize);
				observedStream = AsyncStream.create(new LiftSource(subscribedStream.source, operator));
			}
			// The three actions route next, error and completion to the ListResultObserver nested
			// in ContactListFragment.
			observedStream.subscribe(new ListNextAction(observer), new ListErrorAction(observer), new ListCompletedAction(observer));
		}
	}

	@Override
	protected final void lookupContacts(List<String> numbers) {
		if(this.options.visible) {
			super.lookupContacts(numbers);
		} else {
			ConversationRepository repository = this.conversationManager;
			// title holds the conversation uuid set in onCreate, so NumberLookupFunc is given that
			// uuid along with the repository.
			String title = this.options.title;
			boolean pinned = this.options.pinned;
			ContactListFragment.SetResultObserver observer = new SetResultObserver(this);
			AsyncStream numbersStream = AsyncStream.create(new CallableSource(new NumberListCallable(numbers)));
			AsyncStream lookupStream = AsyncStream.create(new MapSource(numbersStream, new NumberLookupFunc(repository, title)));
			// Lookup results pass through PinnedFilterFunc with the pinned flag before scheduling,
			// which then takes the same two steps as loadPage.
			AsyncStream filteredStream = AsyncStream.create(new FilterSource(lookupStream, new PinnedFilterFunc(pinned)));
			Scheduler workScheduler = repository.scheduler;
			AsyncStream subscribedStream;
			if(filteredStream instanceof ScalarStream) {
				subscribedStream = ((ScalarStream)filteredStream).scheduleOn(workScheduler);
			} else {
				subscribedStream = AsyncStream.create(new SubscribeOnSource(filteredStream, workScheduler));
			}
			Scheduler mainScheduler = Schedulers2.mainThread();
			int bufferSize = RingBuffer.SIZE;
			AsyncStream observedStream;
			if(subscribedStream instanceof ScalarStream) {
				observedStream = ((ScalarStream)subscribedStream).scheduleOn(mainScheduler);
			} else {
				ObserveOnOperator operator = new ObserveOnOperator<>(mainScheduler, bufferSize);
				observedStream = AsyncStream.create(new LiftSource(subscribedStream.source, operator));
			}
			// Unlike the next action, the error and completion actions are also given the
			// requested number list.
			observedStream.subscribe(new SetNextAction(observer), new SetErrorAction(numbers, observer), new SetCompletedAction(numbers, observer));
		}
	}
}
