package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 CodecFmtp. One codec format parameter, name and value.
 */
public class CodecFmtp {
    private String name = "";
    private String val = "";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVal() {
        return val;
    }

    public void setVal(String val) {
        this.val = val;
    }
}
