/*
 * Keeps message stars in step between the local message store and a remote stars service.
 * syncRemoteStars reads the server list, unstars local stars the server no longer reports, and
 * marks stars whose messages are already stored. For the remaining stars it returns one chain per
 * conversation, built from sortStars and RemoteStarSyncFunction. syncStar applies one server star
 * when its conversation allows it, and createRemoteStar and deleteRemoteStar push single changes
 * and mirror the result into the store.
 */
package app.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.renviro.ontalk.application.OnTalk;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import rx.schedulers.Schedulers;
import rx.Scheduler;

public final class StarSyncManager {
   private OnTalk app;
   private AccountManager settings;
   public Scheduler observeScheduler;
   private MessageStore starStore;
   private ConversationRepository conversations;
   private MessageSyncer messageSync;
   private TalkConfig accountStore;
   /**
    * Private pool for blocking star work, used by observeOnSyncThread.
    */
   private Scheduler syncScheduler;

   public StarSyncManager(OnTalk app, AccountManager settings, Scheduler observeScheduler, MessageStore starStore, ConversationRepository conversations, MessageSyncer messageSync, TalkConfig accountStore) {
      this.app = app;
      this.settings = settings;
      this.observeScheduler = observeScheduler;
      this.starStore = starStore;
      this.conversations = conversations;
      this.messageSync = messageSync;
      this.accountStore = accountStore;
      // Fields start null, so each manager builds its own pool of min(2, cores) threads: 8 cores
      // give 2 threads and a single core gives 1.
      if(this.syncScheduler == null) {
         this.syncScheduler = Schedulers.from(Executors.newFixedThreadPool(Math.min(2, Runtime.getRuntime().availableProcessors())));
      }

   }

   /**
    * Sorts with a PriorityComparator bound to this manager and returns the same list instance.
    */
   final List sortStars(List stars) {
      Collections.sort(stars, new PriorityComparator(this));
      return stars;
   }

   /**
    * Applies one server star locally. Returns false when the conversation is unknown, is not
    * JOINED, or has a conversation_sync_stars value other than 1. Returns true once the star is
    * applied or history has been pulled, even if the message never appeared.
    */
   final Boolean syncStar(StarListResponse.StarItem star) {
      String conversationId = star.conversationId;
      String messageId = star.messageId;
      int starId = star.id;
      // The broadcast id is "t." plus the second dot-separated part of the jid, then "@" and the
      // normalized id; jid "u.team.x" gives "t.team@" followed by the normalized id. A jid without
      // a dot leaves broadcastId empty.
      String jid = this.settings.jid;
      String broadcastId = "";
      if(!TextUtils.isEmpty(jid)) {
         String[] parts = jid.split("\\.+", -1);
         if(parts.length >= 2) {
            broadcastId = "t." + parts[1] + "@" + NetworkUtil.normalize(conversationId);
         }
      }

      // Broadcast stars are reported under a prefixed id; map them back to the local conversation.
      if(TextUtils.equals(broadcastId, conversationId)) {
         conversationId = NetworkUtil.normalize(conversationId);
      }

      RoomDetails room = this.conversations.getConversation(conversationId);
      if(room != null && room.getMembership() == MembershipState.JOINED) {
         ConversationRepository repository = this.conversations;
         // Stays false when the id is empty or the query returns no cursor or no row, so such
         // conversations are skipped.
         boolean syncStars = false;
         Cursor cursor;
         if(!TextUtils.isEmpty(conversationId)) {
            cursor = repository.app.getContentResolver().query(TalkContract.Conversations.buildConversationUri(conversationId), new String[]{"conversation_sync_stars"}, (String)null, (String[])null, (String)null);
            if(cursor != null) {
               if(cursor.moveToFirst()) {
                  if(cursor.getInt(cursor.getColumnIndexOrThrow("conversation_sync_stars")) == 1) {
                     syncStars = true;
                  } else {
                     syncStars = false;
                  }
               }

               cursor.close();
            }
         }

         if(!syncStars) {
            return Boolean.valueOf(false);
         } else if(this.starStore.findMessageById(messageId) != null) {
            this.starStore.updateStarred(messageId, starId, true);
            return Boolean.valueOf(true);
         } else {
            // Keep pulling history until the starred message is available locally.
            try {
               // Each syncConversation result decides whether to loop again. The loop stops on the
               // first pass that finds the message, when the result is false, or on any exception,
               // which is dropped.
               boolean hasMore;
               do {
                  hasMore = this.messageSync.syncConversation(conversationId);
                  if(this.starStore.findMessageById(messageId) != null) {
                     this.starStore.updateStarred(messageId, starId, true);
                     break;
                  }
               } while(hasMore);
            } catch (Exception e) {
            }

            return Boolean.valueOf(true);
         }
      } else {
         return Boolean.valueOf(false);
      }
   }

   /**
    * Starts an asynchronous chain for jid, and does nothing when sync is disabled in config. The
    * chain begins with StringCallable6, maps through StringResultMapper, ToListFunctionAlt,
    * ResultFunction2 and ExecuteFunction, and then passes through observeScheduler and the
    * scheduler from aCY.ˎ(). Its error and completion handlers ignore their input.
    */
   public final void fetchStarredMessages(String jid) {
      if(this.accountStore.config.syncSettings.enabled) {
         StringCallable6 source = new StringCallable6(jid);
         aCM observable = aCM.ˏ(new aDA(source));
         StringResultMapper mapper = new StringResultMapper(this);
         aCM merged = aDz.ॱ(aCM.ˏ(new aDG(observable, mapper)), ToListFunctionAlt.instance, aEU.ˏ);
         ResultFunction2 resultMapper = new ResultFunction2(this);
         aCM results;
         // An aEY stage takes a dedicated path through aFb instead of the generic aDG wrapper;
         // both paths apply resultMapper, and the scheduler steps below use the same aEY special
         // case.
         if(merged.getClass() == aEY.class) {
            aEY scalar = (aEY)merged;
            results = aEY.ˏ(new aFb(scalar, resultMapper));
         } else {
            results = aCM.ˋ(aCM.ˏ(new aDG(merged, resultMapper)));
         }

         aEg operator = aEg.u2cb.ॱ;
         aCM guarded = aDD.ˊ(aCM.ˏ(new aDE(results.ॱ, operator)), aEL.ॱ((rx.functions.Func1) ExecuteFunction.instance));
         Scheduler scheduler = this.observeScheduler;
         aCM subscribed;
         if(guarded instanceof aEY) {
            subscribed = ((aEY)guarded).ˏ(scheduler);
         } else {
            subscribed = aCM.ˏ(new aEb(guarded, scheduler));
         }

         Scheduler mainScheduler = aCY.ˎ();
         int bufferSize = aEU.ˏ;
         aCM observed;
         if(subscribed instanceof aEY) {
            observed = ((aEY)subscribed).ˏ(mainScheduler);
         } else {
            aDY observeOn = new aDY<>(mainScheduler, bufferSize);
            observed = aCM.ˏ(new aDE(subscribed.ॱ, observeOn));
         }

         NoOpConsumer7 onNext = new NoOpConsumer7(jid);
         JidNoOpConsumer onError = new JidNoOpConsumer(jid);
         JidCompletionAction onCompleted = new JidCompletionAction(jid);
         observed.ॱ(onNext, onError, onCompleted);
      }

   }

   /**
    * Pulls the user's stars from the server and reconciles them with the store. Returns one chain
    * per conversation whose starred messages are not yet stored locally; the list is empty when
    * the body is null. A non-empty conversationId limits new work to that conversation, but
    * stale-star removal still covers every conversation.
    */
   final ArrayList syncRemoteStars(String conversationId) {
      try {
         String jid = this.settings.jid;
         if(TextUtils.isEmpty(jid)) {
            throw new IllegalArgumentException("Invalid user jid");
         }

         retrofit2.Response response = this.settings.createSsoApi(StarsApi.class).getStars(jid).execute();
         // A positive period narrows the window: with server time 10000 and period 3000, since is
         // 7000, so a star with contentTs 6999 is ignored. A zero or negative period keeps every
         // star with a non-zero contentTs.
         long syncPeriod = this.accountStore.getStarSyncPeriod();
         long since = 0L;
         if(syncPeriod > 0L) {
            since = AppPrefs.getServerTime((Context)this.app) - syncPeriod;
         }

         ArrayList results = new ArrayList<>();
         // Any status other than 200, including another 2xx code, fails the whole sync.
         if(response.raw().code() != 200) {
            throw new Exception("Failed to sync stars");
         }

         StarListResponse stars = (StarListResponse)response.body();
         if(stars != null) {
            List localStarred = this.starStore.listStarredIds();
            // Locally starred messages that the server no longer reports get unstarred.
            List staleStarred = new ArrayList<>(localStarred);
            Map byConversation = new HashMap<>();
            stars.results.size();
            for(StarListResponse.StarItem item : stars.results) {
               int starId = item.id;
               String messageId = item.messageId;
               String itemConversationId = item.conversationId;
               // Stars with a zero id, an empty message or conversation id, a zero contentTs, or
               // contentTs before since are skipped. A locally starred message whose server star
               // falls outside the window therefore stays in staleStarred and is unstarred below.
               if(starId != 0 && !TextUtils.isEmpty(messageId) && !TextUtils.isEmpty(itemConversationId) && item.contentTs != 0L && item.contentTs >= since) {
                  // An already starred message needs no work, and removing it from staleStarred
                  // records it as confirmed by the server; this check runs before the conversation
                  // filter.
                  if(localStarred.contains(item.messageId)) {
                     staleStarred.remove(messageId);
                     continue;
                  }

                  if(!TextUtils.isEmpty(conversationId) && !TextUtils.equals(conversationId, itemConversationId)) {
                     continue;
                  }

                  // A message that is already stored but not starred is marked with the server id
                  // directly instead of being queued.
                  if(this.starStore.findMessageById(messageId) != null) {
                     this.starStore.updateStarred(messageId, starId, true);
                     continue;
                  }

                  if(!TextUtils.isEmpty(itemConversationId)) {
                     if(byConversation.containsKey(itemConversationId)) {
                        List group = (List)byConversation.get(itemConversationId);
                        if(group != null) {
                           group.add(item);
                        }
                        continue;
                     }

                     List group = new ArrayList<>();
                     group.add(item);
                     byConversation.put(itemConversationId, group);
                  }
               }
            }

            // Clearing writes star id 0 and false, the same values deleteRemoteStar writes after a
            // successful delete.
            for(String messageId : (List<String>)staleStarred) {
               this.starStore.updateStarred(messageId, 0, false);
            }

            // Each conversation's list becomes its own chain: null lists are dropped, the list is
            // sorted by sortStars, passed through StarListFlattener, and then through
            // RemoteStarSyncFunction.
            for(List group : (Collection<List>)byConversation.values()) {
               aEY just = aEY.ˋ(group);
               NonNullListPredicate nonNull = NonNullListPredicate.INSTANCE;
               aCM filtered = aCM.ˏ(new aDC(just, nonNull));
               StarListSorter sorter = new StarListSorter(this);
               aCM flattened = aDz.ॱ(aCM.ˏ(new aDG(filtered, sorter)), (rx.functions.Func1) StarListFlattener.INSTANCE, aEU.ˏ);
               RemoteStarSyncFunction syncFunction = new RemoteStarSyncFunction(this);
               results.add(aCM.ˏ(new aDG(flattened, syncFunction)));
            }
         }

         return results;
      } catch (Exception e) {
         // Every failure, including an empty jid or a non-200 status, leaves through rx.exceptions.Exceptions.propagate.
         throw rx.exceptions.Exceptions.propagate(e);
      }
   }

   /**
    * Routes the chain through syncScheduler at both scheduler steps, using the aEY shortcut
    * wherever a stage is an aEY.
    */
   final aCM observeOnSyncThread(aCM observable) {
      Scheduler scheduler = this.syncScheduler;
      aCM subscribed;
      if(observable instanceof aEY) {
         subscribed = ((aEY)observable).ˏ(scheduler);
      } else {
         subscribed = aCM.ˏ(new aEb(observable, scheduler));
      }

      Scheduler observeOnScheduler = this.syncScheduler;
      int bufferSize = aEU.ˏ;
      if(subscribed instanceof aEY) {
         return ((aEY)subscribed).ˏ(observeOnScheduler);
      } else {
         aDY observeOn = new aDY<>(observeOnScheduler, bufferSize);
         return aCM.ˏ(new aDE(subscribed.ॱ, observeOn));
      }
   }

   /**
    * Publishes one local star to the server. Returns true without any request when isShared() is
    * already true, true after a 201 with a body, and false for any other status or an empty body.
    * An empty jid or a null conversation throws inside the try and is propagated.
    */
   final Boolean createRemoteStar(MediaEntry message) {
      try {
         if(message.isShared()) {
            return Boolean.valueOf(true);
         }

         String jid = this.settings.jid;
         if(TextUtils.isEmpty(jid)) {
            throw new IllegalArgumentException("Invalid user jid");
         }

         RoomDetails room = this.conversations.getConversation(message.getAlbum());
         ChatListResponse.ChatKind kind;
         // Local visibility maps to the server's chat kind: PRIVATE is sent as PEER, and anything
         // unlisted is sent as UNKNOWN.
         switch(room.getVisibility()) {
         case BROADCAST:
            kind = ChatListResponse.ChatKind.BROADCAST;
            break;
         case GROUP:
            kind = ChatListResponse.ChatKind.GROUP;
            break;
         case PRIVATE:
            kind = ChatListResponse.ChatKind.PEER;
            break;
         default:
            kind = ChatListResponse.ChatKind.UNKNOWN;
         }

         String conversationId = message.getAlbum();
         // Broadcast conversations are sent under a prefixed id: jid "u.team.x" with album "c1"
         // gives "t.team@c1". Because the split collapses runs of dots, "u..team" also yields
         // "team". A jid without a dot sends the plain album id.
         if(kind == ChatListResponse.ChatKind.BROADCAST && !TextUtils.isEmpty(jid)) {
            String[] parts = jid.split("\\.+", -1);
            if(parts.length >= 2) {
               conversationId = "t." + parts[1] + "@" + conversationId;
            }
         }

         StarsApi api = this.settings.createSsoApi(StarsApi.class);
         StarListResponse.StarItem item = new StarListResponse.StarItem(message.getMessageId(), conversationId, kind, MessageCategoryMapper.toCategory(message), message.getSize());
         retrofit2.Response response = api.addStar(jid, item).execute();
         if(response.raw().code() == 201) {
            StarListResponse.StarItem created = (StarListResponse.StarItem)response.body();
            if(created != null) {
               // The id from the server's response, not from the request item, is stored together
               // with the starred flag.
               this.starStore.updateStarred(item.messageId, created.id, true);
               return Boolean.valueOf(true);
            } else {
               return Boolean.valueOf(false);
            }
         } else {
            return Boolean.valueOf(false);
         }
      } catch (Exception e) {
         throw rx.exceptions.Exceptions.propagate(e);
      }
   }

   /**
    * Removes one star from the server. Returns true without any request when isShared() is false.
    * Returns false when no star id is stored or the server does not answer 204, and true after a
    * 204, when the local star is cleared.
    */
   final Boolean deleteRemoteStar(MediaEntry message) {
      try {
         if(!message.isShared()) {
            return Boolean.valueOf(true);
         }

         String jid = this.settings.jid;
         if(TextUtils.isEmpty(jid)) {
            throw new IllegalArgumentException("Invalid user jid");
         }

         MessageStore store = this.starStore;
         String[] selectionArgs = new String[]{message.getMessageId()};
         Uri uri = TalkContract.Messages.buildStarsUri();
         // The star id comes from this message's row in the stars view; a missing cursor or row
         // leaves it at 0, and then nothing is sent.
         Cursor cursor = store.application.getContentResolver().query(uri, new String[]{"message_star_id"}, "message_id=?", selectionArgs, (String)null);
         int starId = 0;
         if(cursor != null) {
            if(cursor.moveToFirst()) {
               starId = cursor.getInt(cursor.getColumnIndex("message_star_id"));
            }

            cursor.close();
         }

         if(starId != 0) {
            // Only 204 counts as success; any other code leaves the local star in place.
            if(this.settings.createSsoApi(StarsApi.class).deleteStar(jid, starId).execute().code() == 204) {
               this.starStore.updateStarred(message.getMessageId(), 0, false);
               return Boolean.valueOf(true);
            }

            return Boolean.valueOf(false);
         } else {
            return Boolean.valueOf(false);
         }
      } catch (Exception e) {
         throw rx.exceptions.Exceptions.propagate(e);
      }
   }
}
