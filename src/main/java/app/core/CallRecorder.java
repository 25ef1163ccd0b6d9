/*
 * Pairs a CallRecord with a pjsua2 AudioMediaRecorder that is created at once for the given call
 * id, and adds that recorder to equality and hashing after the inherited comparison.
 */
package app.core;

import org.pjsip.pjsua2.AudioMediaRecorder;

public final class CallRecorder extends CallRecord {
    /*package*/ AudioMediaRecorder recorder = new AudioMediaRecorder();

    public CallRecorder(String callId) {
        super(callId);
        // pjsua2 takes this argument as the recording file name, so the call id names the output
        // file.
        this.recorder.createRecorder(callId);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        CallRecorder that = (CallRecorder) obj;
        return this.recorder != null ? this.recorder.equals(that.recorder) : that.recorder == null;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        return (31 * result) + (this.recorder != null ? this.recorder.hashCode() : 0);
    }
}
