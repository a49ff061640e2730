/*
 * Receives a download's progress fraction, then its saved path or a failure.
 */
package me.ixvelin.addWeixin.feedops;

public interface DownloadListener {

    public void onProgress(float progress);
    public void onSuccess(String path);
    public void onError();

}
