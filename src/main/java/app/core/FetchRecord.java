/*
 * Mutable record of one fetch's URL, path, status, ETag, size and times; flags is private and is
 * set only by the int constructor.
 */
package app.core;

import java.net.URL;

public final class FetchRecord {
    public long expiresAt;
    public String etag;
    public long fetchedAt;
    public int statusCode;
    public long timestamp;
    public String path;
    public URL url;
    private int flags;
    public long size;

    public FetchRecord() {
    }

    public FetchRecord(int flag) {
        this.flags = flag;
    }
}
