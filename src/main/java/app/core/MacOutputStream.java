/*
 * Adapts a CipherEngine's update and getEncoded to an OutputStream. Data fed through write,
 * writeInt, writeLong or writeMap accumulates in the engine, and toByteArray returns its result.
 * Every CryptoException from the engine surfaces as an IOException.
 */
package app.core;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class MacOutputStream extends OutputStream {

    private final CipherEngine sink;


    public MacOutputStream(CipherEngine sink) {
        this.sink = sink;
    }


    public final void write(int b) throws IOException {
        try {
            byte[] single = new byte[]{(byte) b};
            this.sink.update(single, 0, 1);
        } catch (CryptoException e) {
            throw new IOException(e);
        }
    }


    public final void write(byte[] data, int offset, int length) throws IOException {
        try {
            this.sink.update(data, offset, length);
        } catch (CryptoException e) {
            throw new IOException(e);
        }
    }


    public final void writeInt(int value) throws IOException {
        // Uses big-endian order, ByteBuffer's default, so writeInt(258) feeds 00 00 01 02.
        byte[] bytes = ByteBuffer.allocate(4).putInt(value).array();
        try {
            this.sink.update(bytes, 0, bytes.length);
        } catch (CryptoException e) {
            throw new IOException(e);
        }
    }


    public final void writeLong(long value) throws IOException {
        // Feeds eight bytes in the same order, so writeLong(1) feeds seven zero bytes and then 01.
        byte[] bytes = ByteBuffer.allocate(8).putLong(value).array();
        try {
            this.sink.update(bytes, 0, bytes.length);
        } catch (CryptoException e) {
            throw new IOException(e);
        }
    }


    public final byte[] toByteArray() throws IOException {
        try {
            return this.sink.getEncoded();
        } catch (CryptoException e) {
            throw new IOException(e);
        }
    }


    // Feeds each key and value, in key order, as UTF-8 bytes
    public final void writeMap(TreeMap<String, String> map) throws IOException {
        // A TreeMap iterates in key order, so the same entries feed the same bytes whatever order
        // they were put in.
        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            byte[] keyBytes = ((String) entry.getKey()).getBytes("UTF-8");
            try {
                this.sink.update(keyBytes, 0, keyBytes.length);
            } catch (CryptoException e) {
                throw new IOException(e);
            }

            // A null value throws NullPointerException here, after its key has already been fed to
            // the engine.
            byte[] valueBytes = ((String) entry.getValue()).getBytes("UTF-8");
            try {
                this.sink.update(valueBytes, 0, valueBytes.length);
            } catch (CryptoException e) {
                throw new IOException(e);
            }
        }

    }

}
