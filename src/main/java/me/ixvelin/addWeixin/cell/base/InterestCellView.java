package me.ixvelin.addWeixin.cell.base;

/**
 * The cell contract of cell.common.InterestCellView under its most used name. It extends the
 * interest and message names as well, so a cell implementing this one can be cast to any of them.
 */
public interface InterestCellView extends me.ixvelin.addWeixin.cell.interest.InterestCellView,
		me.ixvelin.addWeixin.cell.message.InterestCellView {
}
