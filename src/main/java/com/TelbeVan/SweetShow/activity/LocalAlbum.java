/*
 * Holds one album's name and its pictures for the album menu and the picture list.
 */
package com.TelbeVan.SweetShow.activity;

import java.util.ArrayList;

import me.ixvelin.addWeixin.model.LocalImageItem;
import me.ixvelin.addWeixin.widget.SelectLocalAlbumMenu;

/**
 * A folder of pictures on the device (a media store bucket) as the picture picker lists it: its
 * name and its pictures, newest first.
 */
class LocalAlbum implements SelectLocalAlbumMenu.Album {
	private final String name;
	/**
	 * SelectPictureActivity.loadAlbums fills this in query order, and the list is handed as is to
	 * the picture adapter when the album is shown.
	 */
	final ArrayList<LocalImageItem> images = new ArrayList<LocalImageItem>();

	LocalAlbum(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}
}
