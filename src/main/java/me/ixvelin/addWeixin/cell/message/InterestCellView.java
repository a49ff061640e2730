package me.ixvelin.addWeixin.cell.message;

/**
 * The cell contract of cell.common.InterestCellView under the name the message lists use.
 */
public interface InterestCellView extends me.ixvelin.addWeixin.cell.common.InterestCellView {
}
