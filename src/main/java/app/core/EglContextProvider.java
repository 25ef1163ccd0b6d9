package app.core;

import org.webrtc.EglBase;

/**
 * Holds the one EGL context that the call's video encoders, decoders, capture helper and
 * renderers share.
 */
public final class EglContextProvider {
    private EglBase eglBase;

    public EglContextProvider(int[] configAttributes) {
        eglBase = EglBase.create(null, configAttributes);
    }

    public final EglBase.Context getEglBaseContext() {
        return eglBase.getEglBaseContext();
    }

    /**
     * Lets go of the drawing surface; the context itself stays for the next call.
     */
    public final void releaseSurface() {
        eglBase.releaseSurface();
    }
}
