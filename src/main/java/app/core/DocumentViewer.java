package app.core;

/**
 * Shows a document file page by page.
 */
public final class DocumentViewer {

    private DocumentViewer() {
    }

    /** Told of the viewer's events; implementations choose what they hear. */
    public interface ViewerCallback {
    }
}
