/*
 * A Runnable that switches the shared loading dialog to its result state with the unfinished icon.
 * It reads owner.loadingDialog when it runs, not when it is created.
 */
package me.ixvelin.addWeixin.feedops;

import android.view.View;

import com.TelbeVan.SweetShow.R;

/**
 * Does the same swap as UpdateFeedActionIconRunnable but always with the unfinished icon, and is
 * skipped when no dialog exists.
 */
class ShowFeedActionUnfinishedIconRunnable implements Runnable {
  final FeedActionManager owner;

  ShowFeedActionUnfinishedIconRunnable( FeedActionManager owner){
    this.owner = owner;
  }

  public void run(){
    // The spinner and text are hidden so that only the icon shows.
    if(owner.loadingDialog != null){
      owner.loadingDialog.getLoadingView().setVisibility(View.GONE);
      owner.loadingDialog.getTextView().setVisibility(View.GONE);
      owner.loadingDialog.getIconView().setVisibility(View.VISIBLE);
      owner.loadingDialog.getIconView().setImageResource(R.mipmap.icn_loading_unfinished);
    }
  }
}
