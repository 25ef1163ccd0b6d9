package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 AccountRegConfig. Registration settings of an account.
 */
public class AccountRegConfig {
    private String registrarUri = "";
    private boolean registerOnAdd = true;
    private long timeoutSec = 300;
    /**
     * Defaults to 0 here, which pjsua reads as no retry after a failed registration; pjsua's own
     * default is 300 seconds.
     */
    private long retryIntervalSec = 0;
    private long delayBeforeRefreshSec = 5;
    private boolean dropCallsOnFail = false;

    public String getRegistrarUri() {
        return registrarUri;
    }

    public void setRegistrarUri(String registrarUri) {
        this.registrarUri = registrarUri;
    }

    public boolean getRegisterOnAdd() {
        return registerOnAdd;
    }

    public void setRegisterOnAdd(boolean registerOnAdd) {
        this.registerOnAdd = registerOnAdd;
    }

    public long getTimeoutSec() {
        return timeoutSec;
    }

    public void setTimeoutSec(long timeoutSec) {
        this.timeoutSec = timeoutSec;
    }

    public long getRetryIntervalSec() {
        return retryIntervalSec;
    }

    public void setRetryIntervalSec(long retryIntervalSec) {
        this.retryIntervalSec = retryIntervalSec;
    }

    public long getDelayBeforeRefreshSec() {
        return delayBeforeRefreshSec;
    }

    public void setDelayBeforeRefreshSec(long delayBeforeRefreshSec) {
        this.delayBeforeRefreshSec = delayBeforeRefreshSec;
    }

    public boolean getDropCallsOnFail() {
        return dropCallsOnFail;
    }

    public void setDropCallsOnFail(boolean dropCallsOnFail) {
        this.dropCallsOnFail = dropCallsOnFail;
    }
}
