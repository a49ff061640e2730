/*
 * Loads local videos off the main thread for SelectVideoActivity. A loading dialog shows before
 * the work starts, and VideoLoader fills activity.videos in the background. Afterwards the dialog
 * is dismissed and the adapter is given the list and refreshed.
 */
package com.TelbeVan.SweetShow.activity;

import me.ixvelin.addWeixin.task.BaseAsyncTask;
import me.ixvelin.addWeixin.widget.LoadingDialog;
import fentario.mchatcore.videotranslate.VideoLoader;

class VideoLoadTask extends BaseAsyncTask {
	final SelectVideoActivity activity;

	VideoLoadTask(SelectVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] params) {
		activity.videos = VideoLoader.loadVideos(activity);
        return activity.videos;
	}

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Reuses the activity's dialog when one already exists.
        if (activity.loadingDialog==null)
        activity.loadingDialog = new LoadingDialog(activity);
        activity.loadingDialog.show();
    }

	@Override
	protected void onPostExecute(Object result) {
        if (activity.loadingDialog!=null)
            activity.loadingDialog.dismiss();
    	// Reads activity.videos, which doInBackground set, rather than the result parameter.
    	activity.adapter.setData(activity.videos);
    	activity.adapter.notifyDataSetChanged();
	}

}
