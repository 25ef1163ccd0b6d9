/*
 * Holds the document viewer fragment it is built with and serves as a viewer callback object.
 */
package app.core;

import com.renviro.ontalk.ui.media.DocumentViewerFragment;

public final class DocumentViewerListener2 implements DocumentViewer.ViewerCallback {
  private DocumentViewerFragment fragment;

  public DocumentViewerListener2(DocumentViewerFragment fragment) {
    this.fragment = fragment;
  }
}
