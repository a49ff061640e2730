package com.chat;

import me.ixvelin.addWeixin.net.ApiRequest;

public class ChatHistoryEmptyCheck extends ApiRequest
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
