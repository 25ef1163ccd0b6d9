package org.pjsip.pjsua2;

/**
 * Stand-in for pjsua2 VidCodecParam: the encode and decode formats of a video codec with their
 * format parameters.
 */
public class VidCodecParam {
    private final MediaFormatVideo encFmt = new MediaFormatVideo();
    private final MediaFormatVideo decFmt = new MediaFormatVideo();
    private final CodecFmtpVector encFmtp = new CodecFmtpVector();
    private final CodecFmtpVector decFmtp = new CodecFmtpVector();

    public MediaFormatVideo getEncFmt() {
        return encFmt;
    }

    public MediaFormatVideo getDecFmt() {
        return decFmt;
    }

    public CodecFmtpVector getEncFmtp() {
        return encFmtp;
    }

    public CodecFmtpVector getDecFmtp() {
        return decFmtp;
    }

    /**
     * A copy, so a caller's changes reach the codec only through Endpoint.setVideoCodecParam.
     */
    VidCodecParam copy() {
        VidCodecParam copy = new VidCodecParam();
        copyFormat(encFmt, copy.encFmt);
        copyFormat(decFmt, copy.decFmt);
        copy.encFmtp.addAll(encFmtp);
        copy.decFmtp.addAll(decFmtp);
        return copy;
    }

    private static void copyFormat(MediaFormatVideo from, MediaFormatVideo to) {
        to.setWidth(from.getWidth());
        to.setHeight(from.getHeight());
        to.setFpsNum(from.getFpsNum());
        to.setFpsDenum(from.getFpsDenum());
        to.setAvgBps(from.getAvgBps());
        to.setMaxBps(from.getMaxBps());
    }
}
