/*
 * Filters the chat history by a typed prefix. performFiltering picks matching conversations from
 * the unfiltered snapshot, and publishResults copies them into the view's conversation list and
 * refreshes the adapter. The snapshot list is shared with the adapter, and filterActive tells the
 * adapter not to refill it from a filtered list.
 */
package com.chat;

import android.widget.Filter;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;

import java.util.ArrayList;
import java.util.List;

class ChatHistoryFilter extends Filter
{
  List items = null;

  public ChatHistoryFilter(ChatHistoryAdapter adapter,List items)
  {
    super();
    this.adapter = adapter;
    this.items=items;
  }
  final ChatHistoryAdapter adapter;

  @Override
  protected FilterResults performFiltering(CharSequence constraint)
  {
    FilterResults results=new FilterResults();
    // With no snapshot an empty list is used, so every non-empty query then matches nothing.
    if(this.items==null){
      this.items=new ArrayList();
    }
    // An empty query brings back the adapter's full snapshot.
    if (constraint == null||constraint.length()==0)
    {
      results.values=this.adapter.items;
      results.count=this.adapter.items.size();
    }
    else
    {

      String filterString = constraint.toString();
      // items is the adapter's unfiltered snapshot, so each query searches every conversation.
      int length = this.items.size();
      int i = 0;
      ArrayList filteredList = new ArrayList();
      while (i <length){
        EMConversation conversation = (EMConversation) this.items.get(i);
        String displayName = conversation.getUserName();
        // Group conversations are keyed by group id, so the group's display name is matched
        // instead.
        EMGroup group = EMGroupManager.getInstance().getGroup(displayName);
        if(group!=null)
          displayName=group.getGroupName();
        if (displayName.startsWith(filterString))
        {
          filteredList.add(conversation);
        }
        else
        {
          // Otherwise any space-separated word may match. For example, the query "Le" matches "Tom
          // Lee" through "Lee". Matching is case-sensitive.
          String words[] = displayName.split(" ");
          int j = 0;
          int wordCount = words.length;
          while (j < wordCount)
          {
            String word = words[j];
            j++;
            if (!word.startsWith(filterString))
              continue;
            filteredList.add(conversation);
            break;
          }
        }
        i++;
      }
      results.values=filteredList;
      results.count=filteredList.size();
    }
    return results;

    
  }

  @Override
  protected void publishResults(CharSequence constraint, FilterResults results)
  {
    adapter.historyView.conversationList.clear();
    adapter.historyView.conversationList.addAll((List)results.values);
    // Setting filterActive before notifying stops the adapter from replacing its snapshot with
    // these filtered rows.
    if (results.count >0)
    {
      adapter.filterActive = true;
      adapter.notifyDataSetChanged();
    }
    else
    {
      adapter.notifyDataSetInvalidated();
     
    }

  }

}
