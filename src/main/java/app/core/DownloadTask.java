/*
 * Marks a MediaTask as a download, so TransferWorker routes it down the download path.
 */
package app.core;

public interface DownloadTask extends MediaTask
{
}
