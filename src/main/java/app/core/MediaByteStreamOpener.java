/*
 * Loader that MediaBytesFetcherFactory creates for one path. open and close do nothing, and
 * readPage ignores its page index and wraps the factory's current ByteSource bytes in a new
 * stream.
 */
package app.core;

import java.io.ByteArrayInputStream;

final class MediaByteStreamOpener implements ResourceLoader
{
  private MediaBytesFetcherFactory factory;
  /**
   * Used only as the value getName reports.
   */
  private String path;

  @Override public final void close() {}

  @Override public final String getName()
  {
    return this.path;
  }

  @Override public final void open() {}

  @Override public final Object readPage(int paramInt)
  {
    // Bytes are fetched again on every call. With no source, or a source that returns null, the
    // result is null.
    byte[] arrayOfByte = this.factory.source != null ? this.factory.source.getBytes() : null;
    if ((arrayOfByte != null) && (arrayOfByte.length >= 0)) {
      return new ByteArrayInputStream(arrayOfByte);
    }
    return null;
  }

  MediaByteStreamOpener(MediaBytesFetcherFactory paramMediaBytesFetcherFactory, String paramString)
  {
    this.factory = paramMediaBytesFetcherFactory;
    this.path = paramString;
  }
}
