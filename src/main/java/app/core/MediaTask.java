/*
 * The common type of tasks in the transfer queues; both comparators order tasks by getMediaItem's
 * timestamp.
 */
package app.core;

public interface MediaTask
{
    TransferItem getMediaItem();
}
