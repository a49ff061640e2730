package com.chat;

import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per message: its time above the text; the user's own messages on the right, with
 * "发送中" or "发送失败" while they are on their way or when they failed, the other side's on
 * the left.
 */
class ChatMessageAdapter extends BaseAdapter {
    final ChatActivity activity;
    private List<EMMessage> messages = new ArrayList<EMMessage>();

    ChatMessageAdapter(ChatActivity activity) {
        this.activity = activity;
    }

    void setMessages(List<EMMessage> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = createRow();
        }
        TextView timeView = (TextView) row.getChildAt(0);
        TextView textView = (TextView) row.getChildAt(1);
        EMMessage message = getItem(position);
        boolean sent = message.direct == EMMessage.Direct.SEND;
        String text = message.getBody() instanceof TextMessageBody
                ? ((TextMessageBody) message.getBody()).getMessage() : "";
        String time = DateFormat.format("MM-dd HH:mm", message.getMsgTime()).toString();
        if (sent && message.status == EMMessage.Status.FAIL) {
            time += "  发送失败";
        } else if (sent && message.status != EMMessage.Status.SUCCESS) {
            time += "  发送中";
        }
        timeView.setText(time);
        textView.setText(text);
        row.setGravity(sent ? Gravity.RIGHT : Gravity.LEFT);
        textView.setBackgroundColor(sent ? activity.getResources().getColor(R.color.pink) : Color.rgb(0xee, 0xee, 0xee));
        textView.setTextColor(sent ? Color.WHITE : activity.getResources().getColor(R.color.dark_black));
        return row;
    }

    private LinearLayout createRow() {
        int margin = activity.getResources().getDimensionPixelSize(R.dimen.commonMargin);
        int halfMargin = activity.getResources().getDimensionPixelSize(R.dimen.commonHalfMargin);
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(margin, halfMargin, margin, halfMargin);
        TextView timeView = new TextView(activity);
        timeView.setTextColor(activity.getResources().getColor(R.color.dark_grey));
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.s_size));
        row.addView(timeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView textView = new TextView(activity);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen.l_size));
        textView.setPadding(margin, halfMargin, margin, halfMargin);
        row.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }
}
