/*
 * Binds chat messages to rows that are built in code and reused by the list. Each bind resets
 * text, icon, visibility, colours and gravity, so a recycled row never keeps the look of its
 * earlier message. For pictures, picture() either returns a cached or freshly decoded small
 * bitmap, or starts a one-time download. When the download ends, ChatImageDownloadCallback asks
 * the activity to refresh its messages. That brings the row back here, where the file now exists
 * and gets decoded. Row children are found by index, so createRow and getView must keep the same
 * order: time, text, image.
 */
package com.chat;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.chat.task.LoadImageTask;
import com.chat.utils.ImageCache;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.TextMessageBody;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One row per message: its time above the text, the address of a place or the picture (a received
 * one once downloaded; a tap shows it full screen); the user's own messages on the right, with
 * "发送中" or "发送失败" while they are on their way or when they failed, the other side's on
 * the left.
 */
class ChatMessageAdapter extends BaseAdapter {
    final ChatActivity activity;
    /**
     * Replaced wholesale by setMessages and never copied, so the list passed in is the one that is
     * read.
     */
    private List<EMMessage> messages = new ArrayList<EMMessage>();
    /**
     * The pictures being downloaded (or failed to), by file path.
     */
    private final Set<String> downloads = new HashSet<String>();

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
        // The position itself serves as the id, so ids are not stable when messages are inserted
        // before a row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = (LinearLayout) convertView;
        if (row == null) {
            row = createRow();
        }
        // Index 0 is the time, 1 the text and 2 the picture, matching the order in which createRow
        // adds them.
        TextView timeView = (TextView) row.getChildAt(0);
        TextView textView = (TextView) row.getChildAt(1);
        EMMessage message = getItem(position);
        boolean sent = message.direct == EMMessage.Direct.SEND;
        ImageView imageView = (ImageView) row.getChildAt(2);
        // Only text bodies give text, and a location overrides it with its address; any other body
        // type shows an empty text view.
        String text = message.getBody() instanceof TextMessageBody
                ? ((TextMessageBody) message.getBody()).getMessage() : "";
        boolean location = message.getBody() instanceof LocationMessageBody;
        if (location) {
            text = ((LocationMessageBody) message.getBody()).getAddress();
        }
        // The icon is set or cleared on every bind, because a reused row may still carry one from
        // a location message.
        textView.setCompoundDrawablesWithIntrinsicBounds(location ? R.drawable.location_msg : 0, 0, 0, 0);
        boolean image = message.getBody() instanceof ImageMessageBody;
        textView.setVisibility(image ? View.GONE : View.VISIBLE);
        imageView.setVisibility(image ? View.VISIBLE : View.GONE);
        if (image) {
            // The body rides on the tag because the row's single click listener, set in createRow,
            // reads it at tap time.
            imageView.setTag(message.getBody());
            imageView.setImageBitmap(picture((ImageMessageBody) message.getBody()));
        }
        String time = DateFormat.format("MM-dd HH:mm", message.getMsgTime()).toString();
        // Only the user's own messages get a status: FAIL adds "发送失败", any other status short of
        // SUCCESS adds "发送中"; received messages show only the time.
        if (sent && message.status == EMMessage.Status.FAIL) {
            time += "  发送失败";
        } else if (sent && message.status != EMMessage.Status.SUCCESS) {
            time += "  发送中";
        }
        timeView.setText(time);
        textView.setText(text);
        // With a vertical row, the gravity moves the time and bubble to the right for sent
        // messages and to the left for received ones.
        row.setGravity(sent ? Gravity.RIGHT : Gravity.LEFT);
        textView.setBackgroundColor(sent ? activity.getResources().getColor(R.color.pink) : Color.rgb(0xee, 0xee, 0xee));
        textView.setTextColor(sent ? Color.WHITE : activity.getResources().getColor(R.color.dark_black));
        return row;
    }

    /**
     * The picture, decoded small, when it is on this device; else null, and a received one is
     * downloaded (the rows show again when it is here). The small one is cached apart from the
     * whole one that the full-screen viewer caches under the path.
     */
    private Bitmap picture(ImageMessageBody body) {
        String path = activity.imageFile(body).getPath();
        // The "#row" suffix keeps this small bitmap apart from the full-size one the viewer caches
        // under the bare path.
        Bitmap bitmap = ImageCache.getInstance().get(path + "#row");
        if (bitmap == null && new File(path).exists()) {
            // The target is a third of the screen width, the same square size createRow gives the
            // image; on a 1080-pixel-wide screen that is 360 by 360.
            int size = activity.getResources().getDisplayMetrics().widthPixels / 3;
            bitmap = LoadImageTask.decodeScaledBitmap(path, size, size);
            ImageCache.getInstance().put(path + "#row", bitmap);
        } else if (bitmap == null && downloads.add(path)) {
            EMChatManager.getInstance().downloadFile(body.getRemoteUrl(), path, null,
                    new ChatImageDownloadCallback(activity));
        }
        return bitmap;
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
        int size = activity.getResources().getDisplayMetrics().widthPixels / 3;
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // One listener per row, created only when the row is, serves every message later bound to
        // it through the tag.
        imageView.setOnClickListener(new ChatImageClickListener(activity));
        row.addView(imageView, new LinearLayout.LayoutParams(size, size));
        return row;
    }
}
