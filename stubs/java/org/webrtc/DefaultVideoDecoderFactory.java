package org.webrtc;

/**
 * Stand-in for WebRTC DefaultVideoDecoderFactory: VP8 and H264.
 */
public class DefaultVideoDecoderFactory implements VideoDecoderFactory {
    public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
    }

    @Override
    public String[] getSupportedCodecNames() {
        return new String[]{"VP8", "H264"};
    }
}
