/*
 * Inserts and deletes per-call record rows in the content provider behind
 * TalkContract.Records.RECORDS_URI. insertCallRecords and deleteCallRecords each build a list of
 * ContentProviderOperations and send it in one applyBatch on the app's ContentResolver.
 * CallRecordQuery is a loader that selects the rows of a single call id. Remote and batch-apply
 * failures are caught and not rethrown.
 */
package app.core;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.renviro.ontalk.application.OnTalk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.UUID;
import app.core.Loader.SyncOptions;

public final class CallRecordStore implements Loader<TimedContent> {
    final OnTalk app;
    public RecordCursor cursor;

    public CallRecordStore(OnTalk app) {
        this.app = app;
    }

    public static final class RecordCursor extends CursorWrapper {
        public RecordCursor(Cursor cursor) {
            super(cursor);
        }
    }

    static final class CallRecordQuery extends CursorLoaderBase {
        CallRecordQuery(android.content.Context activity, SyncOptions optionsFactory) {
            // The selection binds the call id from the SyncOptions, so the loader returns only
            // rows whose record_call_id matches it.
            super(activity, TalkContract.Records.RECORDS_URI, null, "record_call_id=?", new String[]{optionsFactory.callId}, null);
        }
    }

    public final void insertCallRecords(String callId, ArrayList records) {
        ArrayList operations = new ArrayList(records.size());
        Iterator i$ = records.iterator();
        while (i$.hasNext()) {
            CallRecord record = (CallRecord) i$.next();
            // TextUtils.isEmpty covers both a null and an empty name, and such records are
            // skipped, so three records with one blank name yield two inserts.
            if (!TextUtils.isEmpty(record.encryptedFileName)) {
                ContentProviderOperation.Builder builder = android.content.ContentProviderOperation.newInsert(TalkContract.Records.RECORDS_URI);
                // Each row gets a fresh random UUID as its id, so inserting the same record twice
                // creates two rows.
                builder.withValue("record_id", UUID.randomUUID().toString());
                builder.withValue("record_call_id", callId);
                builder.withValue("record_key", record.encryptedFileName);
                builder.withValue("record_start_ts", record.startTime);
                builder.withValue("record_stop_ts", record.stopTime);
                operations.add(builder.build());
            }
        }
        try {
            this.app.getContentResolver().applyBatch("com.renviro.talk", operations);
        } catch (RemoteException e) {
            // failures of the batch are ignored
        } catch (OperationApplicationException e2) {
            // failures of the batch are ignored
        }
    }

    /**
     * Builds one delete per call id and returns the sum of the rows each one removed, so ids [a,
     * b] that delete 2 and 0 rows return 2. If applyBatch throws a RemoteException or
     * OperationApplicationException, the count is still 0 and 0 is returned.
     */
    public final int deleteCallRecords(ArrayList callIds) {
        int operationSize = callIds.size();
        ArrayList operations = new ArrayList(operationSize);
        Iterator i$ = callIds.iterator();
        while (i$.hasNext()) {
            String[] args = new String[]{(String) i$.next()};
            ContentProviderOperation.Builder builder = android.content.ContentProviderOperation.newDelete(TalkContract.Records.RECORDS_URI);
            builder.withSelection("record_call_id=?", args);
            operations.add(builder.build());
        }
        int deleted = 0;
        try {
            ContentProviderResult[] results = this.app.getContentResolver().applyBatch("com.renviro.talk", operations);
            for (ContentProviderResult result : results) {
                deleted += result.count.intValue();
            }
            return deleted;
        } catch (RemoteException e) {
            return deleted;
        } catch (OperationApplicationException e2) {
            return deleted;
        }
    }


}
