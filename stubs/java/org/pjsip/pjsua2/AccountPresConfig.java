package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 AccountPresConfig. Presence settings of an account.
 */
public class AccountPresConfig {
    private boolean publishEnabled = false;

    public boolean getPublishEnabled() {
        return publishEnabled;
    }

    public void setPublishEnabled(boolean publishEnabled) {
        this.publishEnabled = publishEnabled;
    }
}
