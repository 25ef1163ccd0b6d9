/*
 * Factory that hands out one MediaByteStreamOpener per requested path, all reading from the single
 * ByteSource given at construction.
 */
package app.core;

public final class MediaBytesFetcherFactory implements LoaderFactory<String>
{
  final MediaBytesFetcherFactory.ByteSource source;

  public interface ByteSource
  {
    byte[] getBytes();
  }

  /**
   * Both int arguments are ignored, so the loader never depends on them.
   */
  @Override public final ResourceLoader createFetcher(String paramString, int paramInt1, int paramInt2)
  {
    return new MediaByteStreamOpener(this, paramString);
  }

  public MediaBytesFetcherFactory(ByteSource paramByteSource)
  {
    this.source = paramByteSource;
  }
}
