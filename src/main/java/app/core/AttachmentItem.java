/*
 * Contract for a file attachment: name, size, tags, a second timestamp, and a local path that is
 * set after a download.
 */
package app.core;

import java.util.ArrayList;

public interface AttachmentItem extends TrackableItem {
   String getName();

   long getSize();

   void setLocalPath(String path);

   long getTimestamp2();

   ArrayList<String> getTags();
}
