package org.webrtc;

/**
 * Stand-in for WebRTC EglBase: an EGL context that renderers and capturers share. Nothing is
 * drawn with OpenGL here; the context only ties them together.
 */
public interface EglBase {
    /**
     * A shareable EGL context.
     */
    interface Context {
        long getNativeEglContext();
    }

    static EglBase create() {
        return new Plain(null);
    }

    static EglBase create(Context sharedContext) {
        return new Plain(sharedContext);
    }

    static EglBase create(Context sharedContext, int[] configAttributes) {
        return new Plain(sharedContext);
    }

    Context getEglBaseContext();

    void release();

    /**
     * The one implementation of the stand-in.
     */
    final class Plain implements EglBase {
        private final Context context;

        Plain(final Context shared) {
            this.context = shared != null ? shared : new Context() {
                @Override
                public long getNativeEglContext() {
                    return 0;
                }
            };
        }

        @Override
        public Context getEglBaseContext() {
            return context;
        }

        @Override
        public void release() {
        }
    }
}
