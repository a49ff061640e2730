/*
 * Renders a user's summary card. At the top is a profile header with avatar, name, sex, city, age
 * and profession. Below it is either the card's feed object (text, tag, and a video or an image
 * grid) or an empty layout, followed by a footer line that depends on num. It extends BaseCardCell
 * and uses its shown and hidden callbacks to recolor the filler completeView and toggle the footer
 * text. onFinishInflate must run before bind, because it finds the child views and attaches
 * listeners that each hold this cell. An isOwner key shows the gold count; otherwise the message
 * icon shows and the gold layout is hidden.
 */
package com.lantafen.view.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lantafen.view.CardVideoView;
import com.lantafen.view.ImageGrid;

import java.util.Calendar;

import me.ixvelin.addWeixin.cell.base.InterestCellView;
import me.ixvelin.addWeixin.image.CacheableImageView;
import me.ixvelin.addWeixin.image.FrescoImageLoader;
import me.ixvelin.addWeixin.image.VideoCell;
import me.ixvelin.addWeixin.util.NetworkUtils;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.views.UserHeadView;
import me.ixvelin.addWeixin.widget.TwoLineTextView;
import me.ixvelin.addWeixin.widget.request.ImageParams;

public class CardSummaryCell extends BaseCardCell implements InterestCellView, VideoCell {
    private RelativeLayout emptyLayout;
    private View contentLayout;
    private TextView cardTypeText;
    private ImageView backgroundImage;
    private UserHeadView headView;
    private TextView userNameText;
    private TextView sexText;
    private TextView cityText;
    private TextView professionText;
    TwoLineTextView contentText;
    protected ImageGrid imageGrid;
    private CardVideoView videoView;
    /**
     * Package-visible filler view: onShown makes it transparent, onHidden makes it dark grey.
     */
    View completeView;
    TextView extendText;
    private TextView goldText;
    private View shadowView;
    private TextView evaluateCountText;
    private View evaluateLayout;
    private TextView moreText;
    private View evaluateMoreView;
    private View goldLayout;
    private RelativeLayout headerLayout;
    private ImageView commentIcon;
    private ImageView messageIcon;
    private TextView ageText;
    private ImageView moreIcon;

    public CardSummaryCell(Context context) {
        super(context);
    }

    public CardSummaryCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Card passed to the last bind. It is package-visible so that listeners can read it at tap
     * time, as CardSummaryDetailClickListener does for feed.next, sbj.id and id.
     */
    JSONObject cardData;
    /**
     * Set in bind: true when cardData has an isOwner key.
     */
    boolean isOwner=false;

    /**
     * Follows the same order as the picture header: the old video is removed and released, the
     * grid is emptied, then either one video view is added or one image per entry, each tagged
     * with its index. Unlike the header, empty media leaves the grid's layout params alone,
     * because bind positions the grid itself.
     */
    private void showMedia(JSONArray images, JSONObject video) {
        if(videoView!=null) {
            imageGrid.removeView(videoView);
        }
        releaseVideo();
        imageGrid.removeAllViews();
        if(video!=null) {
            videoView = (CardVideoView) View.inflate(getContext(), R.layout.view_card_video, null);
            imageGrid.addView(videoView);
            videoView.setVideoURI(video.getString("url"));
            videoView.setVideoCover(video.getJSONObject("icon").getString("url"));
        }else if(images!=null) {

            for (int i = 0; i < images.size(); i++) {
                CacheableImageView image = new CacheableImageView(getContext());
                imageGrid.addView(image);
                image.setTag(i);
                String url = images.getJSONObject(i).getString("url");
                ImageParams request = new ImageParams(url);
                FrescoImageLoader.getInstance().displayImage(request, image);
                image.setOnClickListener(new CardSummaryImageClickListener(this, images, image));
            }
        }
    }

    /**
     * Sets every profile field on each call. The card must contain sbj and an integer num, because
     * num is unboxed for the comparison at the end.
     */
    @Override
    public void bind(Object value, int position) {
        cardData = (JSONObject) value;
        isOwner=cardData.containsKey("isOwner");
        JSONObject user = cardData.getJSONObject("sbj");
        headView.setData(user);
        userNameText.setText(user.getString("name"));
        // Sex 1 shows 男, 0 shows 保密, and any other value shows 女; the zero check overwrites the
        // first assignment.
        sexText.setText(user.getIntValue("sex")==1?"男":"女");
        if(user.getIntValue("sex")==0){
            sexText.setText("保密");
        }
        cityText.setText(user.getString("location"));
        // birthday is stored in seconds, hence the multiplication by 1000L. A missing value reads
        // as 0, the start of the epoch. Age is the current year minus the birth year, so it can be
        // one more than the full-year age until this year's birthday passes.
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(user.getLongValue("birthday") * 1000L);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int age=year-birthday.get(Calendar.YEAR);
        ageText.setText(age+"岁");
        professionText.setText(user.getString("profession"));
        if(!isOwner){
            messageIcon.setVisibility(VISIBLE);
        }else {
            messageIcon.setVisibility(GONE);
        }
        // For an owner, score num 12 shows as 12金币, and nothing is set when score is absent. For a
        // visitor, the evaluate count is aligned to the parent's left, the more arrow is shown and
        // the gold layout is hidden.
        if(isOwner){
            if (user.containsKey("score")) {
                goldText.setText(user.getJSONObject("score").getString("num") + "金币");
            }
        }else {
            RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) evaluateCountText.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            evaluateCountText.setLayoutParams(evaluateCountText.getLayoutParams());
            evaluateMoreView.setVisibility(VISIBLE);
            goldLayout.setVisibility(GONE);
        }
        evaluateCountText.setText("我的收藏");

        // The header background uses the user's icon URL. Any failure reading it only prints a
        // stack trace.
        try {
            String url = user.getJSONObject("icon").getString("url");
            ImageParams request = new ImageParams(url);
            FrescoImageLoader.getInstance().displayImage(request, backgroundImage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A feed key switches the cell from the empty layout to the content layout; without it,
        // the content views are not touched.
        if(cardData.containsKey("feed")){
            emptyLayout.setVisibility(GONE);
            contentLayout.setVisibility(VISIBLE);
            JSONObject feed=cardData.getJSONObject("feed");

            // Without a description, both text views become INVISIBLE. The grid no longer uses
            // extend as its BELOW anchor and gets a top margin of commonMargin instead.
            if(StringUtils.isEmpty(feed.getString("desc"))){
                contentText.setVisibility(INVISIBLE);
                extendText.setVisibility(INVISIBLE);
                RelativeLayout.LayoutParams gridLayoutParams = (RelativeLayout.LayoutParams) imageGrid.getLayoutParams();
                gridLayoutParams.addRule(RelativeLayout.BELOW);
                gridLayoutParams.topMargin=(int)getResources().getDimension(R.dimen.commonMargin);
                imageGrid.setLayoutParams(gridLayoutParams);
            }else {
                // A description brings back the text and the grid's place below it.
                contentText.setVisibility(VISIBLE);
                extendText.setVisibility(VISIBLE);
                RelativeLayout.LayoutParams gridLayoutParams = (RelativeLayout.LayoutParams) imageGrid.getLayoutParams();
                gridLayoutParams.addRule(RelativeLayout.BELOW, R.id.extend);
                gridLayoutParams.topMargin=0;
                imageGrid.setLayoutParams(gridLayoutParams);
                contentText.setText(feed.getString("desc"));
            }

            showMedia(feed.getJSONArray("item"), feed.getJSONObject("video"));
            // Builds the tag line the same way as the picture header: #name, or empty text when
            // there is no tag or no name.
            if (feed.containsKey("tag")) {
                if(feed.getJSONObject("tag").containsKey("name")){
                    JSONObject tag = feed.getJSONObject("tag");
                    cardTypeText.setText("#" + tag.getString("name"));
                }else {
                    cardTypeText.setText("");
                }
            }else {
                cardTypeText.setText("");
            }
        }else{
            contentLayout.setVisibility(GONE);
            emptyLayout.setVisibility(VISIBLE);
        }

        // A positive num clears the footer text; zero or a negative value shows 没有更多了.
        if(cardData.getInteger("num") > 0){
            moreText.setText("");
        }else {
            moreText.setText("没有更多了");
        }
    }

    /**
     * Runs BaseCardCell's handling first, then clears the filler background and hides the footer
     * text; onHidden does the reverse.
     */
    @Override
    public void onShown() {
        super.onShown();
        completeView.setBackgroundColor(getResources().getColor(R.color.transparent));
        moreText.setVisibility(INVISIBLE);
    }

    @Override
    public void onHidden() {
        super.onHidden();
        completeView.setBackgroundColor(getResources().getColor(R.color.background_dark_grey));
        moreText.setVisibility(VISIBLE);

    }
    /**
     * This cell answers false to BaseCardCell's shouldAddMatHeight hook.
     */
    @Override
    public boolean shouldAddMatHeight(){
        return false;
    }

    @Override
    public void playVideo() {
        if(videoView!=null) {
            videoView.start();
        }
    }
    @Override
    public void pauseVideo() {
        if(videoView!=null) {
            videoView.pause();
        }
    }
    /**
     * Unlike playVideo, this restarts the video only when NetworkUtils reports Wi-Fi; otherwise it
     * does nothing.
     */
    @Override
    public void resumeVideo() {
        if(videoView!=null&&NetworkUtils.isWifiConnected(getContext())) {
            videoView.start();
        }
    }
    /**
     * Clearing the field makes play, pause and resume no-ops until showMedia inflates a new video
     * view.
     */
    @Override
    public void releaseVideo() {
        if(videoView!=null) {
            videoView.release();
            videoView=null;
        }
    }

    /**
     * The first child gets the detail listener and the cell itself gets a separate feed listener.
     * A global layout listener is also registered here, once per inflation.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        emptyLayout = (RelativeLayout) findViewById(R.id.empty);
        contentLayout = findViewById(R.id.content_layout);
        completeView = findViewById(R.id.compelete_view);
        cardTypeText = (TextView) findViewById(R.id.card_type);
        backgroundImage = (ImageView) findViewById(R.id.user_home_bgimg);
        headView = (UserHeadView) findViewById(R.id.user_head);
        userNameText = (TextView) findViewById(R.id.user_name);
        sexText = (TextView) findViewById(R.id.user_sex);
        cityText = (TextView) findViewById(R.id.user_city);
        ageText = (TextView) findViewById(R.id.user_age);
        professionText = (TextView) findViewById(R.id.user_professor);
        messageIcon= (ImageView) findViewById(R.id.message);
        contentText = (TwoLineTextView) findViewById(R.id.content);
        extendText = (TextView) findViewById(R.id.extend);
        evaluateCountText = (TextView) findViewById(R.id.evaluate_count);
        goldText = (TextView) findViewById(R.id.gold);
        imageGrid = (ImageGrid) findViewById(R.id.image_grid);
        shadowView=findViewById(R.id.user_home_bg_shadow);
        evaluateMoreView = findViewById(R.id.evaluate_count_more);
        headerLayout = (RelativeLayout)findViewById(R.id.header);
        goldLayout = findViewById(R.id.gold_layout);
        commentIcon=(ImageView)findViewById(R.id.comment);
        moreIcon=(ImageView)findViewById(R.id.more);
        evaluateLayout = findViewById(R.id.evaluate_layout);
        moreText = (TextView) findViewById(R.id.text_view4);
        extendText.setOnClickListener(new CardSummaryExpandClickListener(this));
        contentText.setOnTextLayoutListener(new CardSummaryExpandToggle(this));
        commentIcon.setOnClickListener(new CardSummaryReplyClickListener(this));
        moreIcon.setOnClickListener(new CardSummaryMoreClickListener(this));
        headView.setOnClickListener(new CardSummaryHeadClickListener(this));
        cardTypeText.setOnClickListener(new CardSummaryTagClickListener(this));
        goldLayout.setOnClickListener(new CardSummaryPayClickListener(this));
        evaluateLayout.setOnClickListener(new CardSummaryEvaluateClickListener(this));
        getChildAt(0).setOnClickListener(new CardSummaryDetailClickListener(this));
        getViewTreeObserver().addOnGlobalLayoutListener(new CardSummaryLayoutListener(this));
        setOnClickListener(new CardSummaryFeedClickListener(this));
        messageIcon.setOnClickListener(new CardSummaryMessageClickListener(this));
    }

    /**
     * After normal layout, stretches the background image and its shadow over the header's
     * measured size from the cell's top-left corner. This makes both cover the header regardless
     * of their own layout params.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        backgroundImage.layout(0,0,headerLayout.getMeasuredWidth(),headerLayout.getMeasuredHeight());
        shadowView.layout(0,0,headerLayout.getMeasuredWidth(),headerLayout.getMeasuredHeight());
    }
}
