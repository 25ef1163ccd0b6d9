package org.webrtc;

/**
 * Stand-in for WebRTC DefaultVideoEncoderFactory: VP8, with H264 as the other codec.
 */
public class DefaultVideoEncoderFactory implements VideoEncoderFactory {
    public DefaultVideoEncoderFactory(EglBase.Context eglContext, boolean enableIntelVp8Encoder, boolean enableH264HighProfile) {
    }

    @Override
    public String[] getSupportedCodecNames() {
        return new String[]{"VP8", "H264"};
    }
}
