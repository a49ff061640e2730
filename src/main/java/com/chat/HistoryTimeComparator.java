/*
 * Compares history pairs by their first element, which is read as a Long timestamp.
 */
package com.chat;

import android.util.Pair;

import java.util.Comparator;

class HistoryTimeComparator implements Comparator
{
  HistoryTimeComparator(ChatAllHistoryView historyView)
  {
    this.view = historyView;
  }
  final ChatAllHistoryView view;
  /**
   * Example: firsts of 100 and 200 give 1, so the pair with 200 sorts ahead. Equal or identical
   * firsts give 0.
   */
  public int compareByTime(Pair pair1,Pair pair2)
  {
    // newest first
    return ((pair1.first==pair2.first || (pair1.first!=null && pair1.first.equals(pair2.first))) ? 0 : ((Long)pair2.first>(Long)pair1.first ? 1:-1));
  }
  @Override
  public int compare(Object pair1, Object pair2)
  {
    return compareByTime((Pair)pair1, (Pair)pair2);
  };
}
