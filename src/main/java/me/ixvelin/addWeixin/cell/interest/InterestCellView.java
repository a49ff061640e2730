package me.ixvelin.addWeixin.cell.interest;

/**
 * The cell contract of cell.common.InterestCellView under the name the interest lists use.
 */
public interface InterestCellView extends me.ixvelin.addWeixin.cell.common.InterestCellView {
}
