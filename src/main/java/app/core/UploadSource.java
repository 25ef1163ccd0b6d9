/*
 * MediaTask that also exposes the single file and the file list to upload.
 */
package app.core;

import java.io.File;
import java.util.ArrayList;

public interface UploadSource
                       extends MediaTask {
    File getFile();
    ArrayList getFiles();
}
