/*
 * Makes a recording leave a real audio file when it stops: stop() writes the bytes clip() builds
 * to the path the app gave the recorder. clip() nests MPEG-4 boxes made by box() and descriptor(),
 * whose fields come from ints(), shorts() and ascii() and are joined by cat(). The sound data goes
 * last in mdat, so moov is built twice: once to learn its size, and once with the real offset of
 * that data.
 */
package app.start;

import android.media.MediaRecorder;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * The device's microphone, which Robolectric's recorder lacks (it writes nothing): a recording,
 * when it stops, leaves at the output path the code gave the recorder an MPEG-4 file with one
 * AAC-LC track (mono, 44.1 kHz) of one second of silence, as a recording of a quiet room would.
 * Registered for every test in robolectric.properties.
 */
@Implements(MediaRecorder.class)
public class HostMicrophone extends ShadowMediaRecorder {
    private static final int RATE = 44100;
    /** One second of 1024-sample frames. */
    private static final int FRAMES = 43;
    /** A silent AAC-LC frame of one channel: an empty single-channel element, then the end. */
    private static final byte[] SILENT_FRAME = {0x01, 0x40, 0x20, 0x07};

    @Implementation
    @Override
    protected void stop() {
        // The superclass runs first, so the shadow's recorder state moves to stopped just as
        // without this override.
        super.stop();
        // With no output path there is nowhere to write, so the stop does nothing more.
        if (getOutputPath() == null)
            return;
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write(clip());
        } catch (IOException e) {
            // stop() declares no checked exceptions, so a failed write is rethrown as an unchecked
            // one.
            throw new IllegalStateException("the recording could not be written", e);
        }
    }

    /** ftyp, moov (one sound track whose samples are the frames in mdat), mdat. */
    static byte[] clip() throws IOException {
        byte[] ftyp = box("ftyp", ascii("M4A "), ints(0), ascii("M4A mp42isom"));
        // 43 frames of 1024 samples is 44032 samples, at 44100 Hz just under one second.
        int samples = FRAMES * 1024;
        byte[] esds = box("esds", ints(0),
                descriptor(3, shorts(0), new byte[] {0},
                        descriptor(4, new byte[] {0x40, 0x15, 0, 0, 0}, ints(64000, 64000),
                                descriptor(5, new byte[] {0x12, 0x08})),
                        descriptor(6, new byte[] {0x02})));
        // RATE << 16 is the sample rate in 16.16 fixed point. As an int it goes negative, but
        // writeInt still writes the intended four bytes.
        byte[] mp4a = box("mp4a", new byte[6], shorts(1), new byte[8], shorts(1, 16, 0, 0), ints(RATE << 16), esds);
        // The chunk offset is a fixed four-byte field, so moov's size does not depend on its
        // value. A first pass with 0 gives that size, and the offset is ftyp plus moov plus mdat's
        // 8-byte header.
        int moovSize = moov(samples, mp4a, 0).length;
        byte[] moov = moov(samples, mp4a, ftyp.length + moovSize + 8);
        ByteArrayOutputStream frames = new ByteArrayOutputStream();
        for (int i = 0; i < FRAMES; i++)
            frames.write(SILENT_FRAME);
        return cat(ftyp, moov, box("mdat", frames.toByteArray()));
    }

    private static byte[] moov(int samples, byte[] mp4a, int dataOffset) throws IOException {
        byte[] matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
        byte[] mvhd = box("mvhd", ints(0, 0, 0, 1000, 1000, 0x10000), shorts(0x100, 0), ints(0, 0), matrix,
                new byte[24], ints(2));
        byte[] tkhd = box("tkhd", ints(7, 0, 0, 1, 0, 1000, 0, 0), shorts(0, 0, 0x100, 0), matrix, ints(0, 0));
        // The media timescale is the sample rate, so the duration in samples is 44032 ticks.
        byte[] mdhd = box("mdhd", ints(0, 0, 0, RATE, samples), shorts(0x55c4, 0));
        byte[] hdlr = box("hdlr", ints(0, 0), ascii("soun"), ints(0, 0, 0), ascii("SoundHandler\0"));
        // The sample tables give one chunk holding all 43 samples, each 1024 ticks long and
        // SILENT_FRAME.length bytes, at dataOffset.
        byte[] stbl = box("stbl", box("stsd", ints(0, 1), mp4a), box("stts", ints(0, 1, FRAMES, 1024)),
                box("stsc", ints(0, 1, 1, FRAMES, 1)), box("stsz", ints(0, SILENT_FRAME.length, FRAMES)),
                box("stco", ints(0, 1, dataOffset)));
        byte[] dinf = box("dinf", box("dref", ints(0, 1), box("url ", ints(1))));
        byte[] minf = box("minf", box("smhd", ints(0, 0)), dinf, stbl);
        return box("moov", mvhd, box("trak", tkhd, box("mdia", mdhd, hdlr, minf)));
    }

    /**
     * A box is its 4-byte total size (the body plus 8), its 4-character type, then the body.
     */
    private static byte[] box(String type, byte[]... parts) throws IOException {
        byte[] body = cat(parts);
        return cat(ints(body.length + 8), ascii(type), body);
    }

    /**
     * The length is cast to one byte, so a body longer than 255 bytes would wrap.
     */
    private static byte[] descriptor(int tag, byte[]... parts) throws IOException {
        byte[] body = cat(parts);
        return cat(new byte[] {(byte) tag, (byte) body.length}, body);
    }

    /**
     * DataOutputStream writes big-endian, the byte order these boxes use.
     */
    private static byte[] ints(int... values) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(b);
        for (int v : values)
            out.writeInt(v);
        return b.toByteArray();
    }

    private static byte[] shorts(int... values) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(b);
        for (int v : values)
            out.writeShort(v);
        return b.toByteArray();
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    private static byte[] cat(byte[]... parts) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (byte[] p : parts)
            b.write(p);
        return b.toByteArray();
    }
}
