/*
 * Builds the album menu only when the picker first asks for it, then adds it to the picker's root
 * at a fixed child index with the stored layout parameters.
 */
package com.TelbeVan.SweetShow.activity;

import android.view.View;
import android.view.ViewGroup;

import me.ixvelin.addWeixin.widget.SelectLocalAlbumMenu;

/**
 * The place the picture picker keeps for its album menu, filled on first use as a ViewStub would
 * be: inflate() makes the menu, puts it in the parent at the stub's index and returns it.
 */
class AlbumMenuStub {
	private final ViewGroup parent;
	private final int index;
	private final ViewGroup.LayoutParams params;

	AlbumMenuStub(ViewGroup parent, int index, ViewGroup.LayoutParams params) {
		this.parent = parent;
		this.index = index;
		this.params = params;
	}

	View inflate() {
		SelectLocalAlbumMenu menu = new SelectLocalAlbumMenu(parent.getContext());
		// Clamps the index, so a parent with fewer children than the index gets the menu added at
		// the end; with index 1 and no children, the menu goes in at 0.
		parent.addView(menu, Math.min(index, parent.getChildCount()), params);
		return menu;
	}
}
