/*
 * Two independent static helpers. Apdu packs a short command APDU into a byte array. Digests
 * hashes a file or a UTF-8 string with SHA-256 and writes the 32-byte result as 64 lower-case hex
 * characters.
 */
package app.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Command APDUs for the card, and the content digests media files are named and checked by.
 */
public final class ApduBuilder {
    private ApduBuilder() {
    }

    public static final class Apdu {
        private Apdu() {
        }

        /**
         * A command APDU: CLA, INS, P1, P2, then Lc and the data when there is data.
         */
        public static byte[] build(byte cla, byte ins, byte p1, byte p2, byte[] data) {
            int length = data != null ? data.length : 0;
            // The header is 4 bytes, and data adds one Lc byte plus its length: 3 data bytes give
            // 8 bytes. Null and empty data both give a 4-byte APDU.
            byte[] apdu = new byte[4 + (length > 0 ? 1 + length : 0)];
            apdu[0] = cla;
            apdu[1] = ins;
            apdu[2] = p1;
            apdu[3] = p2;
            if (length > 0) {
                // Short-form Lc: a single byte holding the data length, followed by the data from
                // offset 5.
                apdu[4] = (byte) length;
                System.arraycopy(data, 0, apdu, 5, length);
            }
            return apdu;
        }
    }

    /**
     * SHA-256 digests as lower-case hex.
     */
    public static final class Digests {
        private Digests() {
        }

        public static String ofFile(File file) throws Exception {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // Reading in 8 KB chunks hashes large media files without loading them whole.
            // try-with-resources closes the stream even when a read fails.
            try (InputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, read);
                }
            }
            return hex(digest.digest());
        }

        public static String checksum(File file) throws Exception {
            return ofFile(file);
        }

        public static String ofText(String text) throws Exception {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return hex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
        }

        private static String hex(byte[] bytes) {
            StringBuilder builder = new StringBuilder(bytes.length * 2);
            for (byte b : bytes) {
                // Each byte becomes two hex digits, high nibble first. Masking with 0xf drops the
                // sign extension, so byte 0xAB (-85) gives "ab".
                builder.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return builder.toString();
        }
    }
}
