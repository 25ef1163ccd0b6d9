/*
 * Decides on each resume where a launch goes. Without sign-in it starts the activity class the
 * AppComponentHost supplies. Otherwise it sets notificationHelper.groupAlertsSilenced and either
 * finishes at once for a clear-notifications launch or loads all conversations.
 * ConversationLaunchCallback keeps the UNKNOWN and NORMAL ones and then starts the host's launch
 * intent.
 */
package app.core;

import android.content.Intent;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LaunchActivity2
  extends HostActivity
{
  @Override
  public final void accept(FragmentVisitor visitor)
  {
    visitor.inject(this);
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130968638);
  }
  
  @Override
  protected void onNewIntent(Intent intent)
  {
    super.onNewIntent(intent);
    // Stores the re-delivered intent so that the getIntent() read in onResume sees this intent's
    // extras rather than those of the first launch.
    setIntent(intent);
  }
  
  @Override
  protected void onResume()
  {
    super.onResume();
    // Without sign-in nothing after this block runs, and this activity does not finish itself
    // here.
    if (!accountManager.isSignedIn())
    {
      Intent intent = new Intent(this, ((AppComponentHost)getApplicationContext()).getActivityClass());
      intent.setFlags(874545152);
      startActivity(intent);
      return;
    }
    // Set before the extra check, so even a clear-notifications launch leaves the flag set.
    notificationHelper.groupAlertsSilenced = true;
    if (getIntent().getBooleanExtra("com.renviro.talk.extras.CLEAR_NOTIFICATION_MESSAGES", false))
    {
      finish();
      return;
    }
    conversationRepository.loadAllConversations(new ConversationLaunchCallback(this));
  }
  
  static final class ConversationLaunchCallback
    implements ResultCallback2
  {
    /**
     * Held weakly so the pending load does not keep the activity reachable; if it has been
     * collected, onComplete launches nothing.
     */
    private final WeakReference<HostActivity> activityRef;
    private final ArrayList<RoomDetails> conversations;
    
    ConversationLaunchCallback(LaunchActivity2 activity)
    {
      activityRef = new WeakReference<>(activity);
      conversations = new ArrayList<>();
    }
    
    @Override
    public final void onError(Throwable error) {}
    
    @Override
    public final void onSuccess(Object result)
    {
      // A non-List result throws ClassCastException here, and a null list adds nothing.
      List list = (List)result;
      if (list != null) {
        for (RoomDetails chatGroup : (List<RoomDetails>)list)
        {
          switch (chatGroup.getRole())
          {
          case UNKNOWN: 
          case NORMAL: 
            conversations.add(chatGroup);
            break;
          default: 
            break;
          }
        }
      }
    }
    
    @Override
    public final void onComplete()
    {
      // Exactly one kept conversation opens with its id as an extra; zero or several fall through
      // to the plain launch intent. For example, one NORMAL room A plus one room of another role
      // leaves one entry, so A's id is sent.
      if (conversations.size() == 1)
      {
        Bundle bundle = new Bundle();
        bundle.putString("com.renviro.talk.extras.CONVERSATION_ID", conversations.get(0).getConversationId());
        if (activityRef.get() != null)
        {
          HostActivity activity = activityRef.get();
          Intent intent = activity.createLaunchIntent();
          intent.putExtras(bundle);
          activity.startActivity(intent);
        }
        return;
      }
      if (activityRef.get() != null)
      {
        HostActivity activity = activityRef.get();
        activity.startActivity(activity.createLaunchIntent());
      }
    }
  }
}
