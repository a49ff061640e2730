/*
 * Loads the local photo albums off the main thread, then sets up SelectPictureActivity's list and
 * album menu. onPostExecute hides the loading view and adds empty spacer views above and below the
 * list. It builds the album menu from its stub once, selects the camera album, and finally
 * attaches the adapter.
 */
package com.TelbeVan.SweetShow.activity;

import android.view.View;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.task.BaseAsyncTask;
import me.ixvelin.addWeixin.widget.SelectLocalAlbumMenu;

class PictureAlbumTask extends BaseAsyncTask {
	final SelectPictureActivity activity;

	PictureAlbumTask(SelectPictureActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object[] params) {
        // Fills activity.albums in the background; onPostExecute reads them from there, so the
        // null return is not used.
        activity.loadAlbums();
        return null;
	}

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        activity.loadingView.hide();
        View footerView = new View(activity);
        View headerView = new View(activity);
        int barHeight = (int) activity.getResources().getDimension(R.dimen.titleBarHeight);
        footerView.setMinimumHeight(barHeight);
        activity.listView.addFooterView(footerView);
        // The header is the title bar height plus half a margin; for example, 48 + 8 gives a
        // minimum height of 56 px.
        headerView.setMinimumHeight((int)activity.getResources().getDimension(R.dimen.commonHalfMargin) + barHeight);
        activity.listView.addHeaderView(headerView);
        // the last album named "Camera" is selected by default
        int cameraIndex = 0;
        // When no album has that name, cameraIndex stays 0 and the first album is selected.
        for (int i = 0; i < activity.albums.size(); i++) {
            if (activity.albums.get(i).getName().equals("Camera")){
                cameraIndex = i;
            }
        }

        // A ViewStub can be inflated only once, so the menu is built on the first run and reused
        // after that.
        if (activity.albumMenu == null) {
            activity.albumMenu = (SelectLocalAlbumMenu) activity.albumMenuStub.inflate();
            activity.albumMenu.setData(activity.albums);
            activity.albumMenu.setOnItemClick(activity);
            activity.albumMenu.setVisibility(View.GONE);
        }
        activity.albumMenu.setItemSelected(cameraIndex);

        // The header and footer are added before setAdapter, which older ListView versions
        // require.
        if (activity.adapter != null)
            activity.listView.setAdapter(activity.adapter);
    }
}
