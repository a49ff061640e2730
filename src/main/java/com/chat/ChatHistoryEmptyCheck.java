/*
 * Reports the data as empty whenever the view's conversation list has no entries.
 */
package com.chat;

import me.ixvelin.addWeixin.net.DataHandler;

public class ChatHistoryEmptyCheck extends DataHandler
{
  public ChatHistoryEmptyCheck(ChatAllHistoryView view)
  {
    this.view=view;
  }
  final ChatAllHistoryView view;
  @Override
  public boolean isEmpty()
  {
    return view.conversationList.size()==0;
  }
}
