/*
 * Renders the header of a picture card from one fastjson object: the author row, a tag, a
 * description with an expand control, an image grid or a single video, up to four fan avatars, the
 * favorite state, the action button text, and a background shape that depends on whether comments
 * follow. onFinishInflate must run first, because it looks up every child view and attaches the
 * listeners, each of which is handed this cell. bind then replaces cardData and drives showMedia
 * and showFans. playVideo, pauseVideo and releaseVideo act only on the video view that showMedia
 * inflates, and do nothing when the bound card has no video.
 */
package com.lantafen.view.cell;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.json.JsonArray;
import com.json.JsonObject;
import com.lantafen.view.CardVideoView;
import com.lantafen.view.ImageGrid;

import me.ixvelin.addWeixin.cell.base.InterestCellView;
import me.ixvelin.addWeixin.feedops.UserStore;
import me.ixvelin.addWeixin.log.Logger;
import me.ixvelin.addWeixin.image.CacheableImageView;
import me.ixvelin.addWeixin.image.FrescoImageLoader;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.widget.TwoLineTextView;
import me.ixvelin.addWeixin.widget.request.ImageParams;

public class CardPictureHeaderCell extends RelativeLayout implements InterestCellView {
    private CacheableImageView headerImage;
    private TextView nameText;
    private TextView contentText;
    protected ImageGrid imageGrid;
    private CardVideoView videoView;

    TwoLineTextView descText;
    TextView extendText;
    public ImageView commentIcon;
    public ImageView favoriteIcon;
    private LinearLayout fansLayout;
    private TextView timeText;
    private TextView tagText;
    private Button actionButton;
    private ImageView shadowImage;
    private View triangleView;
    private ImageView moreIcon;

    /**
     * Favorite state of the bound card, taken from UserStore in bind after any server value has
     * been merged in.
     */
    private boolean faved;
    private View titleView;
    /**
     * Card object passed to the last bind call; it is package-visible, and bind removes its fav
     * key once that key has been read.
     */
    JSONObject cardData;

    public CardPictureHeaderCell(Context context) {
        super(context);
    }

    public CardPictureHeaderCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * bind also sets the shadow from whether the card has comments, so the next bind overrides
     * whatever this call chose.
     */
    public void setShadowVisible(boolean visible){
        if(visible) {
            shadowImage.setVisibility(VISIBLE);
        }else {
            shadowImage.setVisibility(GONE);
        }
    }

    /**
     * Rebuilds the avatar row from scratch on each call. A null or empty list is replaced by a
     * one-entry list holding a fan with an empty icon URL, so the row still gets one avatar view.
     * At most four avatars are added: a list of six gives count = min(4, 6) = 4. Each avatar has a
     * left margin of commonHalfMargin and a click listener that holds the whole list and that
     * avatar's index.
     */
    private void showFans(JSONArray fans) {
        fansLayout.removeAllViews();
        if (fans == null || fans != null && fans.size() == 0) {
            fans = new JsonArray();
            JSONObject fan = new JsonObject();
            JSONObject icon = new JsonObject();
            icon.put("url","");
            fan.put("icon",icon);
            fans.add(fan);
        }
        int margin = (int) getResources().getDimension(R.dimen.commonHalfMargin);
        Logger.e("nidaye", "" + fansLayout.getMeasuredWidth());
        int count = Math.min(4, fans.size());
        for (int i = 0; i < count; i++) {
            CacheableImageView image = new CacheableImageView(getContext());
            String url = fans.getJSONObject(i).getJSONObject("icon").getString("url");
            ImageParams request = new ImageParams(url);
            request.setDefaultImage(R.mipmap.icn_header_default);
            request.setRound(true);
            FrescoImageLoader.getInstance().displayImage(request, image);
            int size = (int) getResources().getDimension(R.dimen.tiny_header_width);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, 0, 0, 0);
            fansLayout.addView(image, params);
            image.setOnClickListener(new CardHeaderPageClickListener(this, fans, i));
        }
    }

    /**
     * The previous video view is taken out of the grid and released, which also clears the field,
     * before the grid is emptied. Because of this, play and pause calls after binding a card
     * without video do nothing.
     */
    private void showMedia(JSONArray images, JSONObject video) {
        if(videoView!=null) {
            imageGrid.removeView(videoView);
        }
        releaseVideo();
        imageGrid.removeAllViews();
        // With no images and no video, the grid gets new params: full width (MATCH_PARENT),
        // wrap content (WRAP_CONTENT), and placed below the extend view.
        if(images==null&&video==null){
            RelativeLayout.LayoutParams gridLayoutParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            gridLayoutParams.addRule(RelativeLayout.BELOW,R.id.extend);
            imageGrid.setLayoutParams(gridLayoutParams);
            return;
        }
        Logger.e("zoule", "走了》》》");
        // Video takes priority: when a card has both a video and images, the method returns here
        // and the images are not shown.
        if(video!=null) {
            videoView = (CardVideoView) View.inflate(getContext(), R.layout.view_card_video, null);
            imageGrid.addView(videoView);
            videoView.setVideoURI(video.getString("url"));
            videoView.setVideoCover(video.getJSONObject("icon").getString("url"));
            return;
        }else if(images!=null) {
            // Each image's tag holds its index, and its listener gets the full array, so with
            // three images a tap on the second opens the pager at index 1.
            for (int i = 0; i < images.size(); i++) {
                CacheableImageView image = new CacheableImageView(getContext());
                imageGrid.addView(image);
                image.setTag(i);
                String url = images.getJSONObject(i).getString("url");
                ImageParams request = new ImageParams(url);
                FrescoImageLoader.getInstance().displayImage(request, image);
                image.setOnClickListener(new HeaderImagePagerClickListener(this, images, image));
            }
        }
    }

    /**
     * Has an effect only when showMedia created a video view for the bound card.
     */
    public void playVideo() {
        if(videoView!=null) {
            videoView.start();
        }
    }

    public void pauseVideo() {
        if(videoView!=null) {
            videoView.pause();
        }
    }
    /**
     * Clearing the field after release makes later play and pause calls no-ops until showMedia
     * inflates a new video view.
     */
    public void releaseVideo() {
        if(videoView!=null) {
            videoView.release();
            videoView=null;
        }
    }

    /**
     * Fills every part of the header from one card object. The card is expected to carry sbj with
     * an integer sex, and a good object. The author's icon, name and coin line are each read
     * inside their own try block, so a failure in one of them only prints a stack trace and the
     * rest of bind still runs.
     */
    @Override
    public void bind(Object value, int position) {
        cardData = (JSONObject) value;
        // A tag named travel shows as #travel. A missing tag, or a tag without a name, sets empty
        // text so that text from an earlier bind is not kept.
        if (cardData.containsKey("tag")) {
            if(cardData.getJSONObject("tag").containsKey("name")){
                tagText.setText( "#" + cardData.getJSONObject("tag").getString("name"));
            }else {
                tagText.setText("");
            }
        }else {
            tagText.setText("");
        }
        JSONObject author = cardData.getJSONObject("sbj");

        // The presence of an isUserhome key hides the author row, whatever its value; the icon,
        // name and coin text are then not set.
        if(cardData.containsKey("isUserhome")) {
            titleView.setVisibility(GONE);
        }else{
            titleView.setVisibility(VISIBLE);

            try {
                String url = author.getJSONObject("icon").getString("url");
                ImageParams request = new ImageParams(url);
                request.setRound(true);
                FrescoImageLoader.getInstance().displayImage(request, headerImage);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                nameText.setText(author.getString("name"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // An author with received 5 and send 3 gives 收到5金币,送出3金币.
                contentText.setText("收到" + author.getInteger("received") + "金币,送出" + author.getString("send") + "金币");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Sex 1 and 2 each pick their own icon; every other value, including 0, gets icn_sex_s.
        int sex = author.getInteger("sex");
        if (sex == 1)
            nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_sex_m, 0);
        else if(sex==2)
            nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_sex_w, 0);
        else{
            nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.icn_sex_s, 0);
        }

        JSONArray imageArray = cardData.getJSONArray("item");
        JSONObject video = cardData.getJSONObject("video");
        showMedia(imageArray,video);
        try {
            if (cardData.containsKey("users") && cardData.getJSONObject("users").containsKey("item")) {
                showFans(cardData.getJSONObject("users").getJSONArray("item"));
            } else
                showFans(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //有图片就2行
        //没有图片就不要限制行数
        if ((imageArray == null && video==null)) {
            // A card with no media lets the description run to 100 lines. The expand link keeps
            // its space (INVISIBLE) here, while the next step removes it entirely (GONE) when
            // there is no description at all.
            descText.setMaxLines(100);
            extendText.setVisibility(INVISIBLE);
        } else {
            descText.setMaxLines(2);
            extendText.setVisibility(VISIBLE);
        }
        // An empty description removes both text views and pads the title bottom by commonMargin.
        // A non-empty description clears that padding so it does not carry over from an earlier
        // bind, and leaves extendText as the media check set it.
        if (StringUtils.isEmpty(cardData.getString("desc"))) {
            descText.setVisibility(GONE);
            extendText.setVisibility(GONE);
            titleView.setPadding(0,0,0,getResources().getDimensionPixelOffset(R.dimen.commonMargin));
        }else {
            descText.setVisibility(VISIBLE);
            titleView.setPadding(0,0,0,0);
        }
        descText.setText(cardData.getString("desc"));
        timeText.setText(cardData.getString("ts"));
        // The selected state set here is what HeaderFavoriteClickListener reads to choose between
        // removing and adding. The server's collected state ("fav.faved") of a freshly loaded
        // card is taken over once; taps change the stored state afterwards.
        JSONObject fav = cardData.getJSONObject("fav");
        if (fav != null) {
            cardData.remove("fav");
            if (fav.getBooleanValue("faved")) UserStore.addFavorite(cardData.getString("id")); else UserStore.removeFavorite(cardData.getString("id"));
        }
        // The icon image and the selected flag both come from this single lookup, so they always
        // agree.
        faved = UserStore.isFavorite(cardData.getString("id"));
        if (faved)
            favoriteIcon.setImageResource(R.mipmap.icn_shoucang_pressed);
        else {
            favoriteIcon.setImageResource(R.mipmap.icn_shoucang_normal);
        }
        favoriteIcon.setSelected(faved);
        JSONObject good=cardData.getJSONObject("good");
        good.getString("num");
        actionButton.setText(good.getString("display"));

        // If reading comments throws, comments stays null and the card is styled as having none.
        JSONArray comments=null;
        try {
            if(cardData.containsKey("comments")){
                comments=cardData.getJSONArray("comments");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // With comments, the cell takes the all-corners background, a plain white triangle and a
        // visible shadow. Without comments, it takes the top-corners background, a bottom-corner
        // triangle background and no shadow.
        if(comments!=null&&comments.size()!=0){
            this.shadowImage.setVisibility(VISIBLE);
            setBackgroundResource(R.drawable.bg_white_with_large_corner);
            triangleView.setBackgroundColor(getResources().getColor(R.color.white));
        }else {
            this.shadowImage.setVisibility(GONE);
            setBackgroundResource(R.drawable.bg_white_top_large_corner);
            triangleView.setBackgroundResource(R.drawable.bg_white_bottom_corner);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView=findViewById(R.id.card_title);
        headerImage = (CacheableImageView) findViewById(R.id.image);
        nameText = (TextView) findViewById(R.id.name);
        contentText = (TextView) findViewById(R.id.content);
        favoriteIcon = (ImageView) findViewById(R.id.give_wx);
        imageGrid = (ImageGrid) findViewById(R.id.image_grid);
        descText = (TwoLineTextView) findViewById(R.id.desc);
        extendText = (TextView) findViewById(R.id.extend);
        timeText = (TextView) findViewById(R.id.time);
        actionButton = (Button) findViewById(R.id.button1);
        fansLayout = (LinearLayout) findViewById(R.id.card_fans_layout);
        commentIcon = (ImageView) findViewById(R.id.comment);
        moreIcon=(ImageView)findViewById(R.id.more);
        shadowImage=(ImageView)findViewById(R.id.image5);
        triangleView =findViewById(R.id.triangView);
        tagText= (TextView) findViewById(R.id.tag);
        favoriteIcon.setOnClickListener(new HeaderFavoriteClickListener(this));
        tagText.setOnClickListener(new CardHeaderTagClickListener(this));
        moreIcon.setOnClickListener(new CardHeaderMoreClickListener(this));
        extendText.setOnClickListener(new CardHeaderExpandClickListener(this));
        descText.setOnTextLayoutListener(new CardHeaderExpandToggle(this));
        headerImage.setOnClickListener(new CardHeaderAuthorClickListener(this));
        actionButton.setOnClickListener(new CardHeaderExchangeWxClickListener(this));
        commentIcon.setOnClickListener(new CardHeaderReplyClickListener(this));
    }
}
