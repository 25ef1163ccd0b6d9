/*
 * Keeps a DocumentViewerFragment as a UriLoader.ViewerCallback and adds no methods of its own.
 */
package app.core;

import com.renviro.ontalk.ui.media.DocumentViewerFragment;

public final class DocumentViewerListener

  implements UriLoader.ViewerCallback {

  private DocumentViewerFragment fragment;

  public DocumentViewerListener(DocumentViewerFragment fragment) {
    this.fragment = fragment;
  }

}
