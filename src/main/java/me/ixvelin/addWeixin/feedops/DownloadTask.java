/*
 * Downloads a URL to a file in the background, retrying, and reports through its DownloadManager's
 * listener. doInBackground makes up to three attempts, each with a new ProgressFileCallback that
 * publishes progress. onPostExecute judges the outcome by whether the destination file exists and
 * is non-empty, not by the attempts' results, and then removes its entry from the manager's tasks.
 */
package me.ixvelin.addWeixin.feedops;

import java.io.File;

import me.ixvelin.addWeixin.task.BaseAsyncTask;
import me.ixvelin.addWeixin.http.DownloadUtils;

class DownloadTask extends BaseAsyncTask{

    final DownloadManager manager;

    DownloadTask(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    protected Object doInBackground(Object[] args) {

        return download((String[]) args);
    }

    protected String download(String... params) {
        String url = params[0];
        String dstPath = params[1];
        boolean downloadSuccess = false;
        int tryCount = 0;
        // Stops at the first true result; three false results leave tryCount at 3, and dstPath is
        // returned either way.
        while (!downloadSuccess && tryCount < 3) {
           downloadSuccess = DownloadUtils.download(url, new ProgressFileCallback(this, dstPath));
            ++tryCount;
        }
        return dstPath;
    }

    protected void onPostExecute(Object result) {
        onDownloadComplete((String) result);
    }

    protected void onDownloadComplete(String dstPath) {

        super.onPostExecute(dstPath);
        File downloadFile = new File(dstPath);
        if (downloadFile.exists() && downloadFile.length() > 0) {
            if (manager.listener != null) {
                manager.listener.onSuccess(dstPath);
            }
        } else {
            if (manager.listener != null) {
                manager.listener.onError();
            }
        }
        // Removed under the same hashCode key that DownloadManager used when storing the task.
        manager.tasks.remove(dstPath.hashCode());
    }

    protected void updateProgress(Float... value) {

        super.onProgressUpdate(value);
        if (manager.listener != null) {
            manager.listener.onProgress(value[0]);
        }
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        // Bridges the untyped AsyncTask callback; the array is the single-Float array that
        // ProgressFileCallback publishes.
        updateProgress((Float[]) values);
    }
}
