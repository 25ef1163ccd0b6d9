/*
 * Lists the recordings of one call and lets the user clear them. The call record comes from the
 * arguments on first creation and from saved state after recreation. onActivityCreated attaches
 * the adapter and starts loader 5 with the peer and call ids, handing this fragment to
 * CursorLoaderCallbacks as its Loader.CursorReader. readCursor swaps each cursor it receives into
 * the adapter and shows or hides the empty message. The clear action asks for confirmation when
 * rows exist; both paths show progress and pass ClearCallLogCallback to deleteCall.
 */
package com.renviro.ontalk.ui.call;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renviro.common.widget.AlertDialogBuilder;
import com.renviro.common.widget.DividerItemDecoration;
import com.renviro.common.widget.SnappyLinearLayoutManager;
import com.renviro.ontalk.R;

import java.lang.ref.WeakReference;

import app.core.AppComponent;
import app.core.CallRecordData;
import app.core.CallRecordStore;
import app.core.CursorLoaderCallbacks;
import app.core.Loader;
import app.core.DialogClickListener2;
import app.core.ProgressFragment;
import app.core.ResultCallback2;
import javax.inject.Inject;

public class RecordPlaybackFragment extends ProgressFragment implements Loader.CursorReader {

    /**
     * The activity uses this key to pass the record in, and this fragment reads it back from its
     * arguments.
     */
    public static final String EXTRA_CALL_LOG = RecordPlaybackFragment.class.getName() + ".extras.EXTRA_CALL_LOG";
    private static final String STATE_CALL_LOG = RecordPlaybackFragment.class.getName() + ".states.STATE_CALL_LOG";

    @BindView(R.id.list)
    RecyclerView mRecyclerView;
    @BindView(R.id.emptyListMessageTV)
    TextView mEmptyDataTextView;
    /**
     * The adapter is created once with the fragment and outlives each view, which is why
     * onDestroyView detaches it.
     */
    private final RecordPlaybackAdapter adapter = new RecordPlaybackAdapter();
    private CallRecordData callLog;

    @Inject public AlertDialogBuilder dialogBuilder;
    @Inject public CallRecordStore callLogStore;

    @Override public final void inject(AppComponent component) {
        component.inject(this);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Check whether saved state exists
        if (savedInstanceState == null) {
            // Saved state takes precedence over the arguments after recreation; if neither holds a
            // record, onCreate throws IllegalArgumentException.
            callLog = getArguments().getParcelable(EXTRA_CALL_LOG);
        } else {
            callLog = savedInstanceState.getParcelable(STATE_CALL_LOG);
        }
        if (callLog == null) {
            throw new IllegalArgumentException("invalid call id");
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130968700, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Add list divider
        DividerItemDecoration divider = new DividerItemDecoration(getActivity());
        // The same dimension pads the divider on both sides.
        int padding = view.getResources().getDimensionPixelSize(2131427374);
        divider.setPaddingLeft(padding);
        divider.setPaddingRight(padding);
        mRecyclerView.addItemDecoration(divider);

        SnappyLinearLayoutManager linearLayoutManager = new SnappyLinearLayoutManager(getActivity(), true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Here we set the adapter
        mRecyclerView.setAdapter(adapter);
        // Initialize the call record loader
        Loader.SyncOptions options = new Loader.SyncOptions();
        // The loader query is limited to this call: it uses the peer's uuid and the call's uuid
        // from the stored record.
        options.peerUuid = callLog.getPeer().getUuid();
        options.callId = callLog.getUuid();
        // LoaderManager.initLoader reuses an existing loader with id 5 rather than restarting it,
        // so recreation does not start a second query.
        getLoaderManager().initLoader(5, null,
                new CursorLoaderCallbacks(callLogStore, getActivity(), options, this));
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The record is saved so onCreate can restore it without the original arguments.
        outState.putParcelable(STATE_CALL_LOG, callLog);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Clean up adapter
        mRecyclerView.setAdapter(null);
    }

    @Override public void onDetach() {
        super.onDetach();
        // The store's shared cursor is closed on detach, but only if it is still open.
        if (callLogStore.cursor != null && !callLogStore.cursor.isClosed()) {
            callLogStore.cursor.close();
        }
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(2131951623, menu);
    }

    @Override public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The menu item's title is set each time the menu is prepared, using the same string as
        // the confirmation dialog's title.
        menu.findItem(R.id.action_clear).setTitle(2131362384);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_clear) {
            // The confirmation dialog appears only when rows are listed; with an empty list the
            // delete starts at once.
            if (adapter.getItemCount() > 0) {
                dialogBuilder.init(getActivity())
                        .setTitle(2131362384)
                        .setMessage(2131362764)
                        .setPositiveButton(2131361956, new DialogClickListener2(this))
                        .setNegativeButton(android.R.string.cancel, null)
                        .create().show();
            } else {
                showProgressDialog(getString(2131361957));
                chatManager.deleteCall(callLog.getUuid(), new ClearCallLogCallback(this));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public final void onClearConfirmed(DialogInterface dialog) {
        showProgressDialog(getString(2131361957));
        chatManager.deleteCall(callLog.getUuid(), new ClearCallLogCallback(this));
        // The dialog is dismissed only after the delete request has been started.
        dialog.dismiss();
    }

    @Override public final void readCursor(Cursor data) {
        // Swap the new cursor in.
        adapter.swapCursor(data);
        // Handle empty data view
        if (isDetached()) return;
        mEmptyDataTextView.setText(2131361915);
        // The empty message is visible only when the adapter has no rows.
        mEmptyDataTextView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public static final class ClearCallLogCallback implements ResultCallback2 {

        /**
         * A weak reference lets a pending delete finish without keeping the fragment alive, so
         * each callback checks for null before using it.
         */
        private final WeakReference<RecordPlaybackFragment> fragmentRef;

        ClearCallLogCallback(RecordPlaybackFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override public final void onSuccess(Object o) {
            if (fragmentRef.get() != null) {
                // On success, dismissProgress gets null; on error, it gets the throwable's
                // message.
                fragmentRef.get().dismissProgress(null);
            }
        }

        @Override public final void onError(Throwable throwable) {
            if (fragmentRef.get() != null) {
                fragmentRef.get().dismissProgress(throwable.getMessage());
            }
        }

        @Override public final void onComplete() {
            // On completion, the hosting activity is closed, but only if the fragment is still
            // attached to one.
            if (fragmentRef.get() != null && fragmentRef.get().getActivity() != null) {
                fragmentRef.get().getActivity().finish();
            }
        }
    }
}
