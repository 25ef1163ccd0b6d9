package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 Version. The library version.
 */
public class Version {
    private String full = "";

    public String getFull() {
        return full;
    }

    public void setFull(String full) {
        this.full = full;
    }
}
