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
     * Ends a call's use of the context. The provider makes no drawing surface of its own (each
     * renderer makes its own), so there is none to let go of; the context stays for the next call.
     */
    public final void releaseSurface() {
    }
}
