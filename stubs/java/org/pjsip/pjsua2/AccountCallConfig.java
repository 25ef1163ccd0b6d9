package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 AccountCallConfig. Call settings of an account: session timers.
 */
public class AccountCallConfig {
    private pjsua_sip_timer_use timerUse = pjsua_sip_timer_use.PJSUA_SIP_TIMER_OPTIONAL;
    private long timerMinSESec = 90;
    private long timerSessExpiresSec = 1800;

    public pjsua_sip_timer_use getTimerUse() {
        return timerUse;
    }

    public void setTimerUse(pjsua_sip_timer_use timerUse) {
        this.timerUse = timerUse;
    }

    public long getTimerMinSESec() {
        return timerMinSESec;
    }

    public void setTimerMinSESec(long timerMinSESec) {
        this.timerMinSESec = timerMinSESec;
    }

    public long getTimerSessExpiresSec() {
        return timerSessExpiresSec;
    }

    public void setTimerSessExpiresSec(long timerSessExpiresSec) {
        this.timerSessExpiresSec = timerSessExpiresSec;
    }
}
