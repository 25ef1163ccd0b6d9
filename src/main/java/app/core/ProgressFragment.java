/*
 * Base fragment that owns one indeterminate progress dialog and keeps it across configuration
 * changes, and that exposes injected managers to subclasses. At attach it reads configuration and
 * screen size from the application context, and takes the host as a ListActionListener if it
 * implements one. The dialog's visibility, message and cancel flag go into the saved-state bundle
 * and are read back in onCreate. The dialog is shown again in onActivityCreated, and onDestroyView
 * dismisses it when the flag is set.
 */
package app.core;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

public abstract class ProgressFragment extends FragmentHelper implements Injectable
{
    @Injected
    public MessageStore settings;
    private ProgressDialog progressDialog;
    /**
     * Set only from saved state or at save time, not on every show; it drives the restore in
     * onActivityCreated and the dismiss in onDestroyView.
     */
    private boolean progressDialogShowing;
    private boolean progressCancelable;
    /**
     * The raw message last passed to showProgressDialog, possibly empty, in which case the default
     * string was shown; it is saved and reused on restore.
     */
    private String progressMessage;
    @Injected
    public TalkConfig messageStore;
    @Injected
    public AccountManager accountManager;
    @Injected
    public MediaDownloadManager contactManager;
    @Injected
    public MessageManager chatManager;
    protected Point screenSize;
    /**
     * False from attach until onCreate has run.
     */
    protected boolean ready;
    @Injected
    public MediaManager connectionManager;
    /**
     * Null unless the attached context implements ListActionListener; cleared again in onDetach.
     */
    protected ListActionListener listener;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        ready = false;
        // The application context must implement DisplayInfoProvider, or these casts throw
        // ClassCastException during attach.
        applyConfiguration(((DisplayInfoProvider) context.getApplicationContext()).getConfiguration());
        if (context instanceof ListActionListener)
            listener = (ListActionListener) context;
        screenSize = ((DisplayInfoProvider) context.getApplicationContext()).getScreenSize();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Retention is opt-in: with no arguments, or without the flag, the fragment is not
        // retained.
        setRetainInstance(getArguments() != null && getArguments()
                .getBoolean("com.renviro.talk.extras.EXTRA_RETAIN_INSTANCE", false));
        ready = true;
        // Restore core state
        if (savedInstanceState != null)
        {
            progressDialogShowing = savedInstanceState
                    .getBoolean("com.renviro.talk.states.STATE_PROGRESS_DIALOG_SHOWING");
            progressMessage = savedInstanceState.getString("com.renviro.talk.states.STATE_PROGRESS_DIALOG_MESSAGE");
            progressCancelable = savedInstanceState
                    .getBoolean("com.renviro.talk.states.STATE_PROGRESS_DIALOG_CANCELABLE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Without an override the fragment has no view.
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Re-initialize core dialogs
        if (progressDialogShowing)
            showProgressDialog(progressMessage);
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Save core state
        progressDialogShowing = (progressDialog != null && progressDialog.isShowing());
        outState.putBoolean("com.renviro.talk.states.STATE_PROGRESS_DIALOG_SHOWING", progressDialogShowing);
        outState.putString("com.renviro.talk.states.STATE_PROGRESS_DIALOG_MESSAGE", progressMessage);
        outState.putBoolean("com.renviro.talk.states.STATE_PROGRESS_DIALOG_CANCELABLE", progressCancelable);
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Dismiss a progress dialog restored from saved state before the view goes away
        if (progressDialogShowing)
            dismissProgress(null);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Once the host is gone, later uses of listener see null.
        listener = null;
    }

    /**
     * Does not call super, so results end here unless a subclass overrides this method.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        return super.onContextItemSelected(item);
    }

    /**
     * Reuses one dialog across calls: the first call builds a non-cancelable, indeterminate
     * dialog, and later calls only change the message and show the dialog if it is hidden. Does
     * nothing once detached.
     */
    public final void showProgressDialog(String message)
    {
        if (isDetached())
            return;
        // Create progress dialog
        if (progressDialog == null)
        {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
        }
        // Show dialog
        if (TextUtils.isEmpty(message))
            progressDialog.setMessage(getString(R.string.progress_dialog_default_message));
        else
            progressDialog.setMessage(message);
        if (!progressDialog.isShowing())
            progressDialog.show();
        // Update progress state
        progressMessage = message;
        // Always recorded as false, matching the cancel settings given to the dialog above.
        progressCancelable = false;
    }

    /**
     * Cancels and drops the dialog, so the next show builds a new one, then shows any non-empty
     * errorMessage as a short toast; passing null only dismisses.
     */
    public final void dismissProgress(String errorMessage)
    {
        if (isDetached())
            return;
        // Dismiss progress dialog
        if (progressDialog != null)
        {
            progressDialog.cancel();
            progressDialog = null;
        }
        // Show error message
        if (!TextUtils.isEmpty(errorMessage) && !isDetached())
            Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
    }
}
