package org.pjsip.pjsua2;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Stand-in for pjsua2 AudioMediaRecorder: a bridge port that writes what it receives to a WAV
 * file (16-bit mono PCM at the library's clock rate). No sound flows through the stand-in, so the
 * file holds silence for the time the recorder was open; delete() closes it.
 */
public class AudioMediaRecorder extends AudioMedia {
    private RandomAccessFile file;
    private long openedAt;
    private int sampleRate;

    public AudioMediaRecorder() {
    }

    public void createRecorder(String fileName) {
        if (file != null) {
            throw new IllegalStateException("recorder already created");
        }
        Endpoint endpoint = Endpoint.instance;
        sampleRate = endpoint != null ? endpoint.clockRate() : 16000;
        try {
            file = new RandomAccessFile(fileName, "rw");
            file.setLength(0);
            file.write(header(0));
        } catch (IOException e) {
            throw new RuntimeException("Cannot create recorder " + fileName, e);
        }
        openedAt = System.currentTimeMillis();
    }

    /**
     * Writes the silence for the open time, completes the header and closes the file.
     */
    public void delete() {
        if (file == null) {
            return;
        }
        try {
            long samples = (System.currentTimeMillis() - openedAt) * sampleRate / 1000L;
            byte[] silence = new byte[(int) Math.min(samples * 2L, Integer.MAX_VALUE - 64)];
            file.write(silence);
            file.seek(0);
            file.write(header(silence.length));
            file.close();
        } catch (IOException e) {
            throw new RuntimeException("Cannot close recorder", e);
        } finally {
            file = null;
        }
    }

    private byte[] header(int dataLength) {
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put(new byte[]{'R', 'I', 'F', 'F'}).putInt(36 + dataLength);
        header.put(new byte[]{'W', 'A', 'V', 'E', 'f', 'm', 't', ' '}).putInt(16);
        header.putShort((short) 1).putShort((short) 1).putInt(sampleRate).putInt(sampleRate * 2);
        header.putShort((short) 2).putShort((short) 16);
        header.put(new byte[]{'d', 'a', 't', 'a'}).putInt(dataLength);
        return header.array();
    }
}
