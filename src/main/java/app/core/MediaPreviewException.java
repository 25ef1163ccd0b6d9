/*
 * DataException subtype carrying only a message, which goes straight to the superclass.
 */
package app.core;

public final class MediaPreviewException extends DataException
{
  public MediaPreviewException(String paramString)
  {
    super(paramString);
  }
}
