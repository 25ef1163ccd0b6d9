package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 AccountConfig. The settings an account is created with.
 */
public class AccountConfig {
    private String idUri = "";
    private AccountRegConfig regConfig = new AccountRegConfig();
    private AccountSipConfig sipConfig = new AccountSipConfig();
    private AccountCallConfig callConfig = new AccountCallConfig();
    private AccountMediaConfig mediaConfig = new AccountMediaConfig();
    private AccountVideoConfig videoConfig = new AccountVideoConfig();
    private AccountPresConfig presConfig = new AccountPresConfig();
    private AccountMwiConfig mwiConfig = new AccountMwiConfig();

    public String getIdUri() {
        return idUri;
    }

    public void setIdUri(String idUri) {
        this.idUri = idUri;
    }

    public AccountRegConfig getRegConfig() {
        return regConfig;
    }

    public AccountSipConfig getSipConfig() {
        return sipConfig;
    }

    public AccountCallConfig getCallConfig() {
        return callConfig;
    }

    public AccountMediaConfig getMediaConfig() {
        return mediaConfig;
    }

    public AccountVideoConfig getVideoConfig() {
        return videoConfig;
    }

    public AccountPresConfig getPresConfig() {
        return presConfig;
    }

    public AccountMwiConfig getMwiConfig() {
        return mwiConfig;
    }
}
