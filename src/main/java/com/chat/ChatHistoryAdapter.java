package com.chat;

import android.view.View;
import android.widget.Filter;

import com.TelbeVan.SweetShow.R;

import java.util.List;

import me.ixvelin.addWeixin.adapter.base.BaseCellAdapter;
import me.ixvelin.addWeixin.cell.chat.myInterestCellView;

/**
 * Adapter over the view's conversation list. Each row is a row_chat_history view bound as
 * myInterestCellView.
 */
public class ChatHistoryAdapter extends BaseCellAdapter
{

  public ChatHistoryAdapter(ChatAllHistoryView historyView)
  {
    super();
    this.historyView=historyView;
  }

  private ChatHistoryFilter filter;

  @Override
  public View newView()
  {
    return View.inflate(this.historyView.getHostContext(), R.layout.row_chat_history, null);
  }

  @Override
  public void bindView(int position, View view)
  {
    ((myInterestCellView) view).bindData(this.getItem(position), position);

  }

  @Override
  public Filter getFilter()
  {
    // The filter is created once, on first use, and searches the unfiltered snapshot (items).
    if (this.filter == null)
      this.filter = new ChatHistoryFilter(this, this.items);
    return this.filter;
  }

  List items;

  @Override
  public void notifyDataSetChanged()
  {
    // While no filter result is shown, the items snapshot is refreshed from conversationList. The
    // filter restores this snapshot for an empty query.
    super.notifyDataSetChanged();
    // keep a copy of the unfiltered list while no filter result is shown
    if (!filterActive)
    {
      if (items != null)
      {
        items.clear();
        items.addAll(this.historyView.conversationList);
        filterActive = false;
      }
    }
  }

  /**
   * Set by ChatHistoryFilter when it publishes a non-empty result.
   */
  boolean filterActive = false;

  final ChatAllHistoryView historyView;

}
