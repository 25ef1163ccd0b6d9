package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 CallOpParam: the status code, reason and media settings of a call
 * operation (make, answer, hang up).
 */
public class CallOpParam {
    private final CallSetting opt = new CallSetting();
    private pjsip_status_code statusCode = pjsip_status_code.PJSIP_SC_NULL;
    private String reason = "";

    public CallOpParam() {
    }

    /**
     * The flag asks for the library's default call settings, which a new CallSetting already
     * holds.
     */
    public CallOpParam(boolean useDefaultCallSetting) {
    }

    public CallSetting getOpt() {
        return opt;
    }

    public void setOpt(CallSetting opt) {
        this.opt.setAudioCount(opt.getAudioCount());
        this.opt.setVideoCount(opt.getVideoCount());
        this.opt.setFlag(opt.getFlag());
    }

    public pjsip_status_code getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(pjsip_status_code statusCode) {
        this.statusCode = statusCode;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
