package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 Media: one media stream or device of the library.
 */
public class Media {
    private final pjmedia_type type;

    Media(pjmedia_type type) {
        this.type = type;
    }

    public pjmedia_type getType() {
        return type;
    }
}
