/*
 * Collects a group subject and an optional self-destruct interval for participants chosen earlier,
 * then creates the group in the background and opens its chat. onCreate reads the participant list
 * from the launching intent or from saved state, and onSaveInstanceState writes it back under the
 * same key. The switch handler and the TimerDialogFragment callbacks keep selfDestructInterval and
 * the switch state in step. onOkButtonClick builds an asynchronous chain that runs
 * CreateGroupFunction on the group manager's work scheduler and hands its result or error to
 * GroupCreateCallback on the main UI scheduler.
 */
package com.renviro.ontalk.ui.conversation;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import com.renviro.ontalk.R;

import app.core.AppComponent;
import app.core.AsyncSource;
import app.core.BaseDialogFragment;
import app.core.BaseFragment;
import app.core.BufferConfig;
import app.core.CallableFlow;
import app.core.ChatException;
import app.core.CompleteAction;
import app.core.ConversationBaseActivity;
import app.core.CreateGroupFunction;
import app.core.DeliveryOperator;
import app.core.DurationFormatter;
import app.core.ErrorConsumer;
import app.core.GroupException;
import app.core.Booking;
import app.core.LiftedFlow;
import app.core.ListCallable;
import app.core.MappedFlow;
import app.core.MoveTouchListener;
import app.core.ResultCallback2;
import app.core.ScalarSource;
import app.core.ScheduledFlow;
import rx.Scheduler;
import app.core.UiSchedulers;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

public class CreateNewGroupStep2Activity extends ConversationBaseActivity
    implements TimerDialogFragment.TimerListener
{
  @BindView(R.id.toolbar) Toolbar mToolbar;
  @BindView(R.id.btn_ok) Button mOkButton;
  @BindView(R.id.et_group_subject) EditText mGroupSubject;
  @BindView(R.id.tv_group_self_destruct_interval) TextView mGroupSelfDestructInterval;
  @BindView(R.id.switch_group_self_destruct) SwitchCompat mGroupSelfDestructSwitchToggle;
  @BindView(R.id.cv_group_self_destruct) CardView mGroupSelfDestructCv;

  /**
   * Participant list handed to the creation chain; kept across recreation through
   * onSaveInstanceState.
   */
  private ArrayList participants;
  /**
   * Self-destruct interval in seconds as reported by the timer dialog; it stays 0 when the feature
   * is off or the switch has been cleared.
   */
  private int selfDestructInterval = 0;


  @Override public final void inject(AppComponent appComponent) {
    appComponent.injectCreateNewGroupStep2(this);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_new_group_step2);

    ButterKnife.bind(this);
    setupToolbar(mToolbar, true);
    mOkButton.setText(R.string.dialog_action_done);

    // Caps the typed subject at 50 characters.
    mGroupSubject.setFilters(new InputFilter[] {
      new InputFilter.LengthFilter(50) });
    mGroupSubject.requestFocus();

    // When the feature is disabled the whole card is hidden, so its switch can't be clicked and
    // selfDestructInterval stays 0.
    if (talkConfig.config.features.selfDestructAllowed) {
      selfDestructInterval = selfDestructInterval;
      mGroupSelfDestructInterval.setText(DurationFormatter.format(this, selfDestructInterval));
      mGroupSelfDestructSwitchToggle.setChecked(false);
      mGroupSelfDestructSwitchToggle.setOnTouchListener(MoveTouchListener.INSTANCE);
    } else {
      mGroupSelfDestructCv.setVisibility(View.GONE);
    }

    // Read the participants from the intent on first creation, else from the saved state
    if (savedInstanceState == null) {
      // The list arrives nested: a bundle extra whose inner parcelable list uses the same key
      // string.
      participants = getIntent()
          .getBundleExtra("com.renviro.talk.extras.EXTRA_PARTICIPANTS_LIST")
          .getParcelableArrayList("com.renviro.talk.extras.EXTRA_PARTICIPANTS_LIST");
    } else {
      participants = savedInstanceState.getParcelableArrayList("participants");
    }
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Stored under the key that onCreate reads back when savedInstanceState is non-null.
    outState.putParcelableArrayList("participants", participants);
  }

  @OnClick(R.id.btn_ok) public void onOkButtonClick() {
    // Ignores clicks that arrive while the activity is already closing, so no creation starts for
    // a screen that is going away.
    if (isFinishing()) { return; }

    String groupSubject = mGroupSubject.getText().toString().trim();
    // Checked after trimming, so a subject of only spaces is rejected locally with a toast and no
    // request is made.
    if (TextUtils.isEmpty(groupSubject)) {
      Toast.makeText(this, R.string.error_group_subject_required, Toast.LENGTH_SHORT).show();
      return;
    }

    // Collapses each internal run of whitespace to one space, e.g. "Team    Alpha" becomes "Team
    // Alpha".
    String desc = groupSubject.replaceAll("\\s+", " ").trim();
    super.showProgress(getString(R.string.modal_progress_creating_group));
    // Values are copied into locals before the chain is built, so it uses the subject, interval
    // and participant list reference as they are at the moment of the click.
    Booking manager = groupManager;
    int interval = selfDestructInterval;
    ArrayList list = participants;
    // A new callback per click; it holds the activity only weakly, so a pending creation does not
    // keep a destroyed activity in memory.
    GroupCreateCallback callback = new GroupCreateCallback(this);
    // Chain: the participant list feeds CreateGroupFunction with the cleaned subject, interval and
    // messageManager, whose result onSuccess casts to the new group's JID string.
    ListCallable listCallable = new ListCallable(list);
    AsyncSource source = AsyncSource.wrap(new CallableFlow(listCallable));
    CreateGroupFunction createGroup = new CreateGroupFunction(manager, desc, interval, messageManager);
    AsyncSource mapped = AsyncSource.wrap(new MappedFlow(source, createGroup));
    // Create the group on the manager's scheduler
    Scheduler workScheduler = manager.workScheduler;
    AsyncSource scheduled;
    // A ScalarSource takes the scheduleOn shortcut; any other source is wrapped in a
    // ScheduledFlow, and both paths move the work onto workScheduler.
    if (mapped instanceof ScalarSource) {
      scheduled = ((ScalarSource) mapped).scheduleOn(workScheduler);
    } else {
      scheduled = AsyncSource.wrap(new ScheduledFlow(mapped, workScheduler));
    }
    // Deliver the result on the UI scheduler
    Scheduler uiScheduler = UiSchedulers.main();
    int bufferSize = BufferConfig.bufferSize;
    AsyncSource delivered;
    // Same shortcut for delivery; otherwise a DeliveryOperator sized by BufferConfig.bufferSize is
    // lifted onto the scheduled source's inner flow.
    if (scheduled instanceof ScalarSource) {
      delivered = ((ScalarSource) scheduled).scheduleOn(uiScheduler);
    } else {
      DeliveryOperator operator = new DeliveryOperator<>(uiScheduler, bufferSize);
      delivered = AsyncSource.wrap(new LiftedFlow(scheduled.source, operator));
    }
    // Subscribing starts the whole chain; onComplete does nothing, so all UI work happens in
    // onSuccess or onError.
    delivered.subscribe(result -> callback.onSuccess(result), error -> callback.onError((Throwable) error), () -> callback.onComplete());
  }

  @OnClick(R.id.btn_cancel) public void onCancelButtonClick() {
    // finishAffinity closes this activity together with those below it in the task that share its
    // affinity.
    finishAffinity();
  }

  @OnClick(R.id.switch_group_self_destruct) public void onGroupSelfDestructSwitchClicked() {
    // The click handler runs after the switch has flipped, so checked here means the user is
    // turning it on.
    if (mGroupSelfDestructSwitchToggle.isChecked()) {
      Bundle args = new Bundle();
      args.putInt(TimerDialogFragment.EXTRA_INIT_TIME_SEC,
          (selfDestructInterval < 0) ? -selfDestructInterval : selfDestructInterval);
      BaseDialogFragment selfDestructDialog = (BaseDialogFragment) BaseFragment.instantiate(
          getApplicationContext(), TimerDialogFragment.class.getName(), args);
      selfDestructDialog.show(getSupportFragmentManager(), TimerDialogFragment.class.getName());
      // Flips the switch back off while the dialog is open; it turns on again only when
      // onTimeSelected reports a positive interval, and stays off on cancel or a zero choice.
      mGroupSelfDestructSwitchToggle.setChecked(!mGroupSelfDestructSwitchToggle.isChecked());
    } else {
      // Turning the switch off clears the interval so the group is created without self-destruct.
      selfDestructInterval = 0;
      mGroupSelfDestructInterval.setText(DurationFormatter.format(this, selfDestructInterval));
    }
  }

  @Override public final void onTimeSelected(int intervalSeconds) {
    // The value is stored and shown even when it is 0 or negative; only the switch state depends
    // on its sign.
    selfDestructInterval = intervalSeconds;
    mGroupSelfDestructInterval.setText(DurationFormatter.format(this, selfDestructInterval));
    if (intervalSeconds > 0) {
      mGroupSelfDestructSwitchToggle.setChecked(true);
    }
  }

  @Override public final void onTimerCancelled() {
    // Only the switch is reset; selfDestructInterval keeps whatever value it had before the dialog
    // opened.
    mGroupSelfDestructSwitchToggle.setChecked(false);
  }

  /**
   * Receives the creation result on the UI scheduler; onSuccess and onError first resolve the weak
   * reference and silently drop the event when the activity has been collected.
   */
  public static final class GroupCreateCallback implements ResultCallback2 {
    private final WeakReference<CreateNewGroupStep2Activity> activityRef;

    GroupCreateCallback(CreateNewGroupStep2Activity activity) {
      this.activityRef = new WeakReference<CreateNewGroupStep2Activity>(activity);
    }

    @Override public final void onSuccess(Object result) {
      String groupJid = (String) result;
      // Show chat
      CreateNewGroupStep2Activity activity = activityRef.get();
      if (activity != null) {
        activity.showResultToast("");
        // openChatById runs before finishAffinity, which then closes this activity and those below
        // it sharing its affinity.
        activity.openChatById(groupJid);
        activity.finishAffinity();
      }
    }

    @Override public final void onComplete() { }

    @Override public final void onError(Throwable e) {
      CreateNewGroupStep2Activity activity = activityRef.get();
      if (activity == null) {
        return;
      }

      String causeMsg = null;
      // Only the wrapped cause is inspected; an error with no cause, or a cause of another type,
      // leaves causeMsg null and falls through to the generic message.
      final Throwable cause = e.getCause();
      if (cause != null) {
        if (cause instanceof GroupException) {
          // Format GroupException
          final GroupException ge = (GroupException) cause;
          final int gee = ge.subCode;
          // Only 400 and 403 codes produce text; any other code leaves causeMsg null.
          switch (ge.code) {
            case HttpURLConnection.HTTP_BAD_REQUEST:
              // subCode 1, 4 and 5 each select their own string; any other subCode selects the
              // default format string.
              switch (gee) {
                default: causeMsg = activity.getString(R.string.group_exception_format_default); break;
                case 1:
                  causeMsg = activity.getString(R.string.group_exception_format_empty_group_subject);
                  break;
                case 4:
                  causeMsg = activity.getString(R.string.group_exception_format_group_size_overlimit);
                  break;
                case 5:
                  causeMsg = activity.getString(R.string.group_exception_format_group_exists);
                  break;
              }
              break;
            case HttpURLConnection.HTTP_FORBIDDEN:
              switch (gee) {
                // subCode 1 with a participant list names the affected users; without a list it,
                // like every other 403 subCode, uses the forbidden string.
                case 1:
                  // List at most three of the affected users
                  final List<String> userJids = ge.participants;
                  if (userJids != null) {
                    final StringBuilder temp = new StringBuilder();
                    int x = 0;
                    for (String userJid : userJids) {
                      temp.append(userJid);
                      // Appends at most three JIDs joined by ", ", e.g. [a, b, c, d] gives "a, b,
                      // c" and [a] gives "a"; the size check also stops the separator after the
                      // last item.
                      if (++x == 3 || x == userJids.size()) {
                        break;
                      } else {
                        temp.append(", ");
                      }
                    }
                    // An empty list still yields a non-empty message: the user-not-exists text
                    // followed by a space.
                    causeMsg = activity.getString(R.string.group_exception_format_user_not_exists)
                        + " " + temp.toString();
                  } else {
                    causeMsg = activity.getString(R.string.group_exception_format_forbidden);
                  }
                  break;
                default: causeMsg = activity.getString(R.string.group_exception_format_forbidden); break;
              }
              break;
          }
        } else if (cause instanceof ChatException) {
          causeMsg = activity.getString(R.string.http_form_exception_retry);
        } else if (cause instanceof SmackException
            || cause instanceof XMPPException
            || cause instanceof InterruptedException) {
          // Connection-level failures and an interrupted wait share one connection-failure
          // message.
          causeMsg = activity.getString(R.string.connection_write_failure);
        }
      }

      // Show causeMsg, or a generic failure when there is none
      if (TextUtils.isEmpty(causeMsg)) {
        activity.showErrorMessage(R.string.command_fail_unknown);
      } else {
        activity.showResultToast(activity.getString(R.string.str_group_exception_format_prefix)
            + " (" + causeMsg + ")");
      }
    }
  }
}
