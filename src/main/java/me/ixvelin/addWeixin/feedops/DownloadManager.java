/*
 * Starts one DownloadTask per destination path and keeps it in a SparseArray keyed by the path's
 * hashCode, so cancel can find the task; the task removes its own entry when it finishes.
 */
package me.ixvelin.addWeixin.feedops;

import android.util.SparseArray;

public class DownloadManager {

    SparseArray tasks = new SparseArray();
    /**
     * One listener shared by every task and read each time a task reports, so it should be set
     * before startDownload.
     */
    DownloadListener listener;

    public void startDownload(String url, String dstPath){
        DownloadTask task = new DownloadTask(this);
        task.execute(new String[]{url, dstPath});
        tasks.put(dstPath.hashCode(), task);
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void cancel(String dstPath){
        int hash = dstPath.hashCode();
        DownloadTask task = (DownloadTask) tasks.get(hash);
        if(task != null){
            task.cancel(true);
        }
        tasks.remove(hash);
    }
}
