/*
 * Toggles the album picker of SelectPictureActivity. The first click inflates the menu from its
 * stub, fills it with the owner's albums and registers the owner for item clicks. Every click
 * after that flips the menu between shown and hidden.
 */
package com.TelbeVan.SweetShow.activity;

import android.view.View;

import me.ixvelin.addWeixin.widget.SelectLocalAlbumMenu;

class AlbumToggleListener implements View.OnClickListener {
    final SelectPictureActivity owner;

    AlbumToggleListener(SelectPictureActivity owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        if(owner.albumMenu == null){
            owner.albumMenu = (SelectLocalAlbumMenu) owner.albumMenuStub.inflate();
            owner.albumMenu.setData(owner.albums);
            owner.albumMenu.setOnItemClick(owner);
            // Starting hidden means the visibility check below turns this first click into a show.
            owner.albumMenu.setVisibility(View.GONE);
        }
        if(owner.albumMenu.getVisibility() == View.VISIBLE){
            owner.albumMenu.hide();
        }else{
            owner.albumMenu.show();
        }
    }
}
