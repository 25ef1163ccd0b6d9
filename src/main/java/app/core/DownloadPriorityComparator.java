/*
 * Orders media tasks by their item timestamp, so a priority queue built on it hands out the task
 * with the smallest timestamp first.
 */
package app.core;

import java.util.Comparator;

final class DownloadPriorityComparator implements Comparator
{
    public static final DownloadPriorityComparator INSTANCE;
    
    @Override
    public final int compare(final Object o, final Object o2) {
        final int lessThan = -1;
        final MediaTask mediaTask = (MediaTask)o;
        final MediaTask mediaTask2 = (MediaTask)o2;
        int result;
        // The method returns 1, 0 or -1 from explicit comparisons rather than subtracting the
        // timestamps. Tasks with equal timestamps tie, and the queue leaves their order
        // unspecified.
        if (mediaTask.getMediaItem().getTimestamp() > mediaTask2.getMediaItem().getTimestamp()) {
            result = 1;
        }
        else if (mediaTask.getMediaItem().getTimestamp() == mediaTask2.getMediaItem().getTimestamp()) {
            result = 0;
        }
        else {
            result = lessThan;
        }
        return result;
    }
    
    public DownloadPriorityComparator() {
    }
    
    static {
        INSTANCE = new DownloadPriorityComparator();
    }
}
