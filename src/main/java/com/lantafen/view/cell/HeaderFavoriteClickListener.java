/*
 * Adds the header's card to the favorites or removes it through CommentManager, then switches the
 * favorite icon to match.
 */
package com.lantafen.view.cell;

import android.app.Activity;
import android.view.View;

import com.TelbeVan.SweetShow.R;

import me.ixvelin.addWeixin.feedops.CommentManager;
import me.ixvelin.addWeixin.util.NetworkUtils;
import me.ixvelin.addWeixin.util.ToastUtils;

class HeaderFavoriteClickListener implements View.OnClickListener {
    final CardPictureHeaderCell cell;

    HeaderFavoriteClickListener(CardPictureHeaderCell cell) {
        this.cell = cell;
    }

    @Override
    public void onClick(View v) {
        // Without a network the click only shows a toast. The cast requires the cell to be hosted
        // in an Activity.
        if(!NetworkUtils.isNetworkAvailable()){
            ToastUtils.show((Activity) cell.getContext(), cell.getResources().getString(R.string.no_network));
            return;
        }
        // The icon's selected state, set in bind, decides the action; the icon then shows the new
        // state at once.
        boolean faved = !cell.favoriteIcon.isSelected();
        if(!faved){
            // faved is the state after the tap: a selected icon means the card was a favorite, so
            // a tap removes it.
            CommentManager.getInstance().removeFromFavorites(cell.cardData.getString("id"));
        }else {
            CommentManager.getInstance().addToFavorites(cell.cardData.getString("id"));
        }
        // The icon changes right away and does not wait for any result from CommentManager.
        cell.favoriteIcon.setSelected(faved);
        // The pressed art marks a favorite and the normal art a non-favorite; this method always
        // changes the selection and the image together.
        cell.favoriteIcon.setImageResource(faved ? R.mipmap.icn_shoucang_pressed : R.mipmap.icn_shoucang_normal);
    }
}
