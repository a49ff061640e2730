/*
 * A Runnable that swaps the shared loading dialog to its result icon, choosing complete or
 * unfinished from the flag it was built with. It reads owner.loadingDialog when it runs.
 */
package me.ixvelin.addWeixin.feedops;

import android.view.View;

import com.TelbeVan.SweetShow.R;

/**
 * Replaces the dialog's spinner and text with a result icon: complete on success, unfinished
 * otherwise. Does nothing if no dialog was ever created.
 */
class UpdateFeedActionIconRunnable implements Runnable {
  final FeedActionManager owner;
  final boolean success;

  UpdateFeedActionIconRunnable( FeedActionManager owner, boolean success){
    this.owner = owner; this.success = success;
  }

  public void run(){
    // The spinner and text are hidden so that only the icon shows.
    if(owner.loadingDialog != null){
      owner.loadingDialog.getLoadingView().setVisibility(View.GONE);
      owner.loadingDialog.getTextView().setVisibility(View.GONE);
      owner.loadingDialog.getIconView().setVisibility(View.VISIBLE);
      owner.loadingDialog.getIconView().setImageResource(this.success ? R.mipmap.icn_loading_complete : R.mipmap.icn_loading_unfinished);
    }
  }
}
