/*
 * Adds nothing to UserMainCell: it binds, describes and routes a user exactly as that row does,
 * under its own class name.
 */
package me.ixvelin.addWeixin.cell.common;

import android.content.Context;
import android.util.AttributeSet;

import me.ixvelin.addWeixin.cell.base.UserMainCell;

/**
 * Row of the generic user list (cell_user): the same row as UserMainCell.
 */
public class UserCell extends UserMainCell {

	public UserCell(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
