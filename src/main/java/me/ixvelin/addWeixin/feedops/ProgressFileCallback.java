/*
 * Counts the bytes a download writes and, on every fifth write, publishes the downloaded fraction
 * of the total through its DownloadTask. For example, 40 000 of 100 000 bytes publishes 0.4. Once
 * the task is cancelled, writes return false instead of passing on to the base callback.
 */
package me.ixvelin.addWeixin.feedops;

import me.ixvelin.addWeixin.task.BaseFileCallback;
import me.ixvelin.addWeixin.log.Logger;

class ProgressFileCallback extends BaseFileCallback {
    final DownloadTask task;
    long totalSize; long downloadedSize;
    /**
     * Counts onWrite calls; onWrite's count parameter is a byte count.
     */
    int writeCount = 0;

    ProgressFileCallback(DownloadTask task, String path) {
        super(path);
        this.task = task;
    }

    @Override
    public boolean onProgress(long current, long total) {
        // Keeps the latest total so onWrite can compute the fraction.
        this.totalSize = total;
        return super.onProgress(current, total);
    }

    @Override
    public boolean onWrite(byte[] bytes, int offset, int count) {
        downloadedSize += count;
        // Publishes on writes 0, 5, 10 and so on, which limits progress updates to one in five
        // writes.
        if(this.writeCount++ % 5 == 0) {
            float progress = (downloadedSize * 1.0f) / totalSize;
            Logger.d("DownloadFileManager",">>" + progress);
            task.publishProgress(new Float[]{progress});
        }
        if(!task.isCancelled()){
            return super.onWrite(bytes, offset, count);
        }
        return false;
    }
}
