package app.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Writes an ended SIP call into the call log, with the recordings made during it. Each recording
 * file is encrypted into the Records folder of the media storage, where playback looks for it by
 * the call's id and the record's key.
 */
final class ReportMessagesTask extends BaseService.BaseTask {
    private VoiceService service;
    private String remoteNumber;
    private String label;
    private CallDirection direction;
    private long startTime;
    private long duration;
    private ArrayList recordings;

    ReportMessagesTask(VoiceService voiceService, String remoteNumber, String label, CallDirection direction, long startTime, long duration, ArrayList recordings) {
        voiceService.super();
        this.service = voiceService;
        this.remoteNumber = remoteNumber;
        this.label = label;
        this.direction = direction;
        this.startTime = startTime;
        this.duration = duration;
        this.recordings = recordings;
    }

    @Override
    public final void runTask() {
        // A call that never connected is logged as missed or cancelled, as the peer calls are.
        CallDirection logged = this.direction;
        if (this.duration <= 0 && logged == CallDirection.INCOMING)
            logged = CallDirection.INCOMING_MISSED;
        else if (this.duration <= 0 && logged == CallDirection.OUTGOING)
            logged = CallDirection.OUTGOING_CANCELLED;
        String callId = UUID.randomUUID().toString();
        try {
            this.service.appConfig.insertCall(this.remoteNumber, callId, logged, this.startTime, Math.max(this.duration, 0L));
            if (this.recordings == null || this.recordings.isEmpty())
                return;
            File records = new File(this.service.userRepo.getStorageDir(), "Records");
            if (!records.exists())
                records.mkdirs();
            for (Object item : this.recordings) {
                CallRecord record = (CallRecord) item;
                // Playback looks a record up as <call id>_<record key> in the Records folder and
                // decrypts it as the media manager's other files.
                File source = new File(record.filePath);
                if (!source.isFile())
                    continue;
                File target = new File(records, callId + "_" + source.getName());
                try (InputStream in = new FileInputStream(source)) {
                    this.service.userRepo.encryptStreamToFile(in, target);
                } catch (Exception e) {
                    target.delete();
                    continue;
                }
                source.delete();
                record.encryptedFileName = source.getName();
            }
            this.service.accountStore.insertCallRecords(callId, this.recordings);
        } catch (Exception e) {
            // A failed write loses the log entry; the call itself has ended either way.
        }
    }
}
