package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 AccountMwiConfig. Message waiting settings of an account.
 */
public class AccountMwiConfig {
    private boolean enabled = false;

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
