/*
 * Renders a feed's header, up to three preview comments and a count of the remaining ones. It
 * forwards pause, resume and recycle calls to the header's video. onShown and onHidden switch the
 * completion and bottom strips between transparent and dark grey. onFinishInflate wires the
 * comment, detail and global layout listeners.
 */
package com.lantafen.view.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.cell.common.InterestCellView;
import me.ixvelin.addWeixin.image.CellLifecycleListener;
import me.ixvelin.addWeixin.util.NetworkUtils;
import me.ixvelin.addWeixin.views.feed.CommentLayout;

public class CardPictureCell extends BaseCardCell implements InterestCellView,
        CellLifecycleListener {

    private View bottomView;
    private CommentLayout commentLayout;
    private CardPictureHeaderCell headerCell;
    JSONObject data;
    View completeView;
    private View triangleView;

    public CardPictureCell(Context context) {
        super(context);
    }

    public CardPictureCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    /**
     * Built at construction, so it already exists when onFinishInflate attaches it to the comment
     * layout.
     */
    private View.OnClickListener commentsClickListener = new CardPictureCommentsClickListener(this);

    private void bindComments(JSONObject data) {
        JSONArray comments = null;
        try {
            if (data.containsKey("comments")) {
                comments = data.getJSONArray("comments");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing key, a failed read or an empty array all hide the comment block and its
        // triangle view, and return before the count row is touched.
        if (comments == null || comments.size() == 0) {
            this.commentLayout.setVisibility(View.GONE);
            this.triangleView.setVisibility(View.GONE);
            return;
        }

        this.commentLayout.setVisibility(View.VISIBLE);
        this.triangleView.setVisibility(View.VISIBLE);

        // The comment layout holds five preview slots at children 0 to 4 and the count text at
        // child 5. For example, with 2 comments, slots 0 and 1 are bound and slots 2 to 4 are
        // hidden.
        for (int i = 0; i < 5; i++) {
            try {
                View cell = this.commentLayout.getChildAt(i);

                if (i < Math.min(3, comments.size())) {
                    cell.setVisibility(View.VISIBLE);
                    JSONObject commentData = comments.getJSONObject(i);
                    ((InterestCellView) cell).bindData(commentData, i);
                } else {
                    cell.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // A missing slot or a child that is not an InterestCellView ends the loop, and
                // later slots keep their previous visibility.
                e.printStackTrace();
                break;
            }
        }

        // The text counts the comments not previewed. With cnum 7 and three previews it shows 4,
        // and at 3 or fewer the row is hidden.
        int cnum = data.getInteger("cnum");
        if (cnum > 3) {
            this.commentLayout.getChildAt(5).setVisibility(View.VISIBLE);
            ((TextView) this.commentLayout.getChildAt(5)).setText("查看剩余" + (cnum - Math.min(3, comments.size()))
                    + "条评论");
        } else {
            this.commentLayout.getChildAt(5).setVisibility(View.GONE);
        }

    }

    @Override
    public void bindData(Object data, int position) {

        this.data = (JSONObject) data;
        bindComments(this.data);
        // headerCell receives the same object the comments were read from.
        headerCell.bind(data, position);
    }

    @Override
    public void onShown() {
        super.onShown();
        this.completeView.setBackgroundColor(getResources().getColor(
                R.color.transparent));
        this.bottomView.setBackgroundColor(getResources().getColor(
                R.color.transparent));
    }

    @Override
    public void onHidden() {
        super.onHidden();
        this.completeView.setBackgroundColor(getResources().getColor(
                R.color.background_dark_grey));
        this.bottomView.setBackgroundColor(getResources().getColor(
                R.color.background_dark_grey));
    }

    @Override
    public void onPause() {
        headerCell.pauseVideo();
    }

    @Override
    public void onResume() {

        // Video starts on resume only over Wi-Fi. Otherwise onResume leaves the header video
        // untouched.
        if (NetworkUtils.isWifi(getContext())) {
            headerCell.playVideo();
        }
    }

    public void onStop() {

    }

    @Override
    public void onRecycle() {
        // onRecycle releases the header video, while onPause only pauses it.
        headerCell.releaseVideo();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.bottomView = findViewById(R.id.card_bottom);
        this.commentLayout = (CommentLayout) findViewById(R.id.comment_layout);
        this.commentLayout.setOnClickListener(commentsClickListener);

        this.headerCell = (CardPictureHeaderCell) findViewById(R.id.card_header);
        this.completeView = findViewById(R.id.compelete_view);

        this.triangleView = findViewById(R.id.comment_triangView);

        this.headerCell.setOnClickListener(new CardPictureDetailClickListener(this));

        getViewTreeObserver().addOnGlobalLayoutListener(
                new CardPictureLayoutListener(this));
    }
}
