/*
 * Builds descriptors for in-app pages and launches Activities. Each *Params method creates a fresh
 * ActivityParams whose url is the fully qualified name of a view class, and fills its params map
 * under kViewParam_ keys; callers such as JumpRouter then push it onto PageStack. Tabbed pages
 * carry an ordered list of child ActivityParams under kViewParam_subviews, and
 * kViewParam_current_index holds a position in that list. The start* methods instead send an
 * Intent from a given Context, and openWeb chooses between pushing a page and starting an Activity
 * depending on that Context.
 */
package me.ixvelin.addWeixin.feedops;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.TelbeVan.SweetShow.activity.MainActivity;
import com.TelbeVan.SweetShow.activity.PayActivity;
import com.TelbeVan.SweetShow.activity.TagsEditActivity;
import com.TelbeVan.SweetShow.activity.WebActivity;
import com.TelbeVan.SweetShow.activity.mstar.DianboActivity;
import com.TelbeVan.SweetShow.activity.params.ActivityParams;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lantafen.view.CardUserHomeView;
import com.chat.ChatActivity;
import com.chat.ChatAllHistoryView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.views.CityRecommendView;
import me.ixvelin.addWeixin.views.ComplainView;
import me.ixvelin.addWeixin.views.IndividualInfoView;
import me.ixvelin.addWeixin.views.LocationView;
import me.ixvelin.addWeixin.views.MainView;
import me.ixvelin.addWeixin.views.MyCollectionListView;
import me.ixvelin.addWeixin.views.OccupationView;
import me.ixvelin.addWeixin.views.RankView;
import me.ixvelin.addWeixin.views.RecommendView;
import me.ixvelin.addWeixin.views.SearchView;
import me.ixvelin.addWeixin.views.SystemSettingView;
import me.ixvelin.addWeixin.views.UserRankListView;
import me.ixvelin.addWeixin.views.discover.DiscoverView;
import me.ixvelin.addWeixin.views.feed.FeedDetailView;
import me.ixvelin.addWeixin.views.feed.FeedListWithHeaderView;
import me.ixvelin.addWeixin.views.feed.LocationListView;
import me.ixvelin.addWeixin.views.message.DianboView;
import me.ixvelin.addWeixin.views.message.MessageExchangeView;
import me.ixvelin.addWeixin.views.message.MessageGroupView;
import me.ixvelin.addWeixin.views.message.MessageNotificationView;
import me.ixvelin.addWeixin.views.message.MessageWxBookView;
import me.ixvelin.addWeixin.views.notification.MessageView;
import me.ixvelin.addWeixin.views.notification.UserEvaluateView;
import me.ixvelin.addWeixin.views.search.SearchCardView;
import me.ixvelin.addWeixin.views.search.SearchUserView;
import me.ixvelin.addWeixin.views.transform.VisibilityPageTransformer;
import me.ixvelin.addWeixin.views.webview.CustomWebView;

/**
 * 视图工厂：用于创建视图
 */
public class ViewFactory {

    /**
     * 首页(推荐列表)
     */
    public static ActivityParams mainTabsParams() {
        // The child pages are in order RecommendView (index 0), CityRecommendView (1) and RankView
        // (2), and the current index is fixed at 0.
        ActivityParams params = new ActivityParams();
        params.setUrl(MainView.class.getName());
        List<Object> subviews = new ArrayList<Object>();
        ActivityParams subViewParams = new ActivityParams();
        subViewParams.setUrl(RecommendView.class.getName());
        subviews.add(subViewParams);
        subViewParams = new ActivityParams();
        subViewParams.setUrl(CityRecommendView.class.getName());
        subviews.add(subViewParams);
        subViewParams = new ActivityParams();
        subViewParams.setUrl(RankView.class.getName());
        subviews.add(subViewParams);
        params.getParams().put("kViewParam_subviews", subviews);
        params.getParams().put("kViewParam_current_index", 0);
        return params;
    }

    /**
     * 消息列表
     */
    public static ActivityParams messageTabsParams(int selectedIndex) {
        // The order of the adds below defines selectedIndex: 0 exchange, 1 notification, 2 Dianbo,
        // 3 chat history. JumpRouter depends on 0 and 1, so reordering the adds changes which tab
        // those links open. selectedIndex is stored as given and is not checked against the four
        // entries.
        ActivityParams params = new ActivityParams();
        params.setUrl(MessageGroupView.class.getName());
        List<Object> subviews = new ArrayList<Object>();
        // A new ActivityParams is created before every add so each list entry is a distinct
        // object; reusing one would make all entries the same page.
        ActivityParams subViewParams = new ActivityParams();
        // 交换微信
        subViewParams.setUrl(MessageExchangeView.class.getName());
        subviews.add(subViewParams);
        // 通知
        subViewParams = new ActivityParams();
        subViewParams.setUrl(MessageNotificationView.class.getName());
        subviews.add(subViewParams);

        //点播
        subViewParams = new ActivityParams();
        subViewParams.setUrl(DianboView.class.getName());
        subviews.add(subViewParams);

        //聊天
        subViewParams = new ActivityParams();
        subViewParams.setUrl(ChatAllHistoryView.class.getName());
        subviews.add(subViewParams);
        params.getParams().put("kViewParam_subviews", subviews);
        params.getParams().put("kViewParam_current_index", selectedIndex);
        return params;
    }

    /**
     * 消息: 通知 / 已同意 / 评论
     */
    public static ActivityParams messageParams(int selectedIndex) {
        // Unlike messageTabsParams, no subview list is built; only the index is stored for
        // MessageView.
        ActivityParams params = new ActivityParams();
        params.setUrl(MessageView.class.getName());
        params.getParams().put("kViewParam_current_index", selectedIndex);
        return params;
    }

    /**
     * 微信账号
     */
    public static ActivityParams wxBookParams() {
        // No parameters are stored beyond the view class.
        ActivityParams params = new ActivityParams();
        params.setUrl(MessageWxBookView.class.getName());
        return params;
    }

    /**
     * 投诉
     */
    public static ActivityParams complainParams(String id) {
        ActivityParams params = new ActivityParams();
        // The complaint target id is stored under the shared kViewParam_id key.
        params.getParams().put("kViewParam_id", id);
        params.setUrl(ComplainView.class.getName());
        return params;
    }

    /**
     * 用户排行榜
     */
    public static ActivityParams userRankParams(String requestUrl,
                                                String rankType, String tags) {
        // The tags argument is stored under kViewParam_id, the key other pages use for their id.
        // JumpRouter passes the link's id query parameter here.
        ActivityParams params = new ActivityParams();
        params.setUrl(UserRankListView.class.getName());
        params.getParams().put("kViewParam_requestUrl", requestUrl);
        params.getParams().put("kViewParam_rank_type", rankType);
        params.getParams().put("kViewParam_id", tags);
        return params;
    }

    /**
     * 作品详情
     */
    public static ActivityParams feedDetailParams(String requestUrl, String id) {
        // Comment opening is off, and the next overload fills the remaining arguments with nulls,
        // so no comment target, geometry map or image url is stored.
        return feedDetailParams(requestUrl, id, false);
    }

    public static ActivityParams feedDetailParams(String requestUrl,
                                                  String id, boolean isOpenComment) {
        return feedDetailParams(requestUrl, id, isOpenComment, null, null,
                null, null);
    }

    /**
     * 详情
     */
    public static ActivityParams feedDetailParams(String requestUrl,
                                                  String id, boolean isOpenComment,
                                                  String userName, String userId,
                                                  ImageView animImgView,
                                                  String imageUrl) {
        // kViewParam_open_comment is always stored. Comment name, comment id and image url are
        // stored only when non-empty, so the view sees absent keys rather than empty strings.
        ActivityParams params = new ActivityParams();
        params.setUrl(FeedDetailView.class.getName());
        params.getParams().put("kViewParam_requestUrl", requestUrl);
        params.getParams().put("kViewParam_id", id);
        params.getParams().put("kViewParam_open_comment", isOpenComment);
        if (!StringUtils.isEmpty(userName)) {
            params.getParams().put("kViewParam_comment_name", userName);
        }
        if (!StringUtils.isEmpty(userId)) {
            params.getParams().put("kViewParam_comment_id", userId);
        }
        // Only an ImageView that already has a drawable triggers this block. It sets a
        // VisibilityPageTransformer on MainActivity's ViewPager and packs the image's on-screen
        // geometry into kViewParam_HasMap.
        if (animImgView != null && animImgView.getDrawable() != null) {
            MainActivity.viewPager.setPageTransformer(false,
                    new VisibilityPageTransformer());
            params.getParams().put("kViewParam_view_color", "");
            // 使用视图
            int[] location = new int[2];
            // location[0] receives the x and location[1] the y position in screen pixels.
            animImgView.getLocationOnScreen(location);
            Drawable drawable = animImgView.getDrawable();
            int srcH = drawable.getIntrinsicHeight();
            int srcW = drawable.getIntrinsicWidth();
            // 宽高比
            float moreRatio = srcH / (float) srcW;
            float lessRatio = animImgView.getHeight()
                    / (float) animImgView.getWidth();
            // This is the height the image takes when scaled to the view's width at its own aspect
            // ratio. A 400x800 drawable in a 300-pixel-wide view gives 800 / 400 * 300 = 600,
            // which is stored truncated to int.
            float fullViewHeight = (float) srcH / (float) srcW
                    * (float) animImgView.getWidth();

            // The raw HashMap holds integers only: the scaled height plus the view's top, left,
            // width and height.
            HashMap map = new HashMap();
            map.put("fullViewHeight", (int) fullViewHeight);
            map.put("top", location[1]);
            map.put("left", location[0]);
            map.put("width", animImgView.getWidth());
            map.put("height", animImgView.getHeight());
            params.getParams().put("kViewParam_HasMap", map);

        }
        if (!StringUtils.isEmpty(imageUrl)) {
            params.getParams().put("kViewParam_image_url", imageUrl);
        }
        return params;
    }

    /**
     * 用户个人主页
     */
    public static ActivityParams userHomeParams(String requestUrl,
                                                String userName, String userId) {
        // JumpRouter passes its title argument as userName, and it is stored as the page title.
        ActivityParams params = new ActivityParams();
        params.setUrl(CardUserHomeView.class.getName());
        params.getParams().put("kViewParam_requestUrl", requestUrl);
        params.getParams().put("kViewParam_title", userName);
        params.getParams().put("kViewParam_id", userId);
        return params;
    }

    /**
     * 当前用户个人中心
     */
    public static ActivityParams currentUserHomeParams() {
        ActivityParams params = new ActivityParams();
        params.setUrl(CardUserHomeView.class.getName());
        // The title comes from the "name" field of UserStore.getUserInfo() and the id from
        // UserStore.getAuthSuffix(). On an exception the params are still returned: with only the
        // view class set if the title failed, or with the title but no id if only the id failed.
        try {
            params.getParams().put("kViewParam_title",
                    UserStore.getUserInfo().getString("name"));
            params.getParams().put("kViewParam_id",
                    UserStore.getAuthSuffix());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    public static void showMainWithMessages(Context context) {
        // The register stat is saved as 3 and event 1 is posted with no payload before
        // MainActivity is started.
        UserStore.saveRegisterStat(3);
        EventBus.getInstance().post(1, null);
        startMainActivity(context);
    }

    public static void startMainActivity(Context context) {
        // A plain Intent is sent, with no extras or flags.
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    public static void startChatActivity(Context context, String userId) {
        Intent intent = new Intent(context, ChatActivity.class);
        // The chat partner is passed as the "userId" extra.
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * 发现
     */
    public static ActivityParams discoverParams() {
        ActivityParams params = new ActivityParams();
        // No parameters are stored beyond the view class.
        params.setUrl(DiscoverView.class.getName());
        return params;
    }

    /**
     * 用户评价
     */
    public static ActivityParams userEvaluateParams(String requestUrl) {
        ActivityParams params = new ActivityParams();
        // The request URL is the only parameter. JumpRouter refreshes an open UserEvaluateView
        // instead of pushing this when the ids match.
        params.setUrl(UserEvaluateView.class.getName());
        params.getParams().put("kViewParam_requestUrl", requestUrl);
        return params;
    }

    /**
     * 搜索
     */
    public static ActivityParams searchParams() {
        ActivityParams params = new ActivityParams();
        // The children are the card search (index 0) and then the user search (1). No
        // kViewParam_current_index is stored here, unlike the other tabbed pages.
        params.setUrl(SearchView.class.getName());
        List<Object> subviews = new ArrayList<Object>();
        ActivityParams subViewParams = new ActivityParams();
        subViewParams.setUrl(SearchCardView.class.getName());
        subviews.add(subViewParams);
        subViewParams = new ActivityParams();
        subViewParams.setUrl(SearchUserView.class.getName());
        subviews.add(subViewParams);
        params.getParams().put("kViewParam_subviews", subviews);
        return params;
    }

    // 搜索秀场列表
    public static ActivityParams feedListParams(String url, String id, String title) {
        ActivityParams params = new ActivityParams();
        // The id and title are stored even when null.
        params.setUrl(FeedListWithHeaderView.class.getName());
        params.getParams().put("kViewParam_requestUrl", url);
        params.getParams().put("kViewParam_id", id);
        params.getParams().put("kViewParam_title", title);
        return params;
    }

    /**
     * 职业
     */
    public static ActivityParams occupationParams() {
        ActivityParams params = new ActivityParams();
        params.setUrl(OccupationView.class.getName());
        return params;
    }

    /**
     * 位置
     */
    public static ActivityParams locationParams() {
        ActivityParams params = new ActivityParams();
        params.setUrl(LocationView.class.getName());
        return params;
    }

    /**
     * 修改个人信息
     */
    public static ActivityParams individualInfoParams() {
        ActivityParams params = new ActivityParams();
        params.setUrl(IndividualInfoView.class.getName());
        return params;
    }

    /**
     * 我的收藏
     */
    public static ActivityParams collectionParams(String url) {
        ActivityParams params = new ActivityParams();
        // The title is fixed rather than taken from the caller.
        params.setUrl(MyCollectionListView.class.getName());
        params.getParams().put("kViewParam_requestUrl", url);
        params.getParams().put("kViewParam_title", "我的收藏");
        return params;
    }

    /**
     * 设置
     */
    public static ActivityParams systemSettingParams() {
        ActivityParams params = new ActivityParams();
        params.setUrl(SystemSettingView.class.getName());
        return params;
    }

    //打开支付页面
    public static void startPayActivity(Context context) {

        // No extras are sent; JumpRouter builds the same Intent itself from MainActivity.
        Intent intent = new Intent(context, PayActivity.class);
        context.startActivity(intent);
    }

    public static void startDianboActivity(Context context, JSONObject json) {

        // json must be non-null because toJSONString is called on it. It travels as a string
        // extra, with a fixed title.
        Intent intent = new Intent(context, DianboActivity.class);
        intent.putExtra("kViewParam_json", json.toJSONString());
        intent.putExtra("kViewParam_title", "点播");
        context.startActivity(intent);
    }

    //打开网页(要判断是在主界面还是在选择空间)
    public static void openWeb(Context context, String url) {
        openWeb(context, url, null);
    }

    //打开网页(要判断是在主界面还是在选择空间)
    public static void openWeb(Context context, String url, String title) {

        // Inside MainActivity the page is pushed onto PageStack as a CustomWebView. From any other
        // Context a separate WebActivity is started with the same keys. In both routes the title
        // key is left out when it is empty.
        if (context instanceof MainActivity) {
            ActivityParams params = new ActivityParams();
            params.setUrl(CustomWebView.class.getName());
            params.getParams().put("kViewParam_requestUrl", url);
            if (!StringUtils.isEmpty(title))
                params.getParams().put("kViewParam_title", title);
            PageStack.getInstance().pushView(params);


        } else {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("kViewParam_requestUrl", url);
            if (!StringUtils.isEmpty(title))
                intent.putExtra("kViewParam_title", title);
            context.startActivity(intent);
        }
    }

    public static void startTagsEdit(Context context,
                                     boolean canAddFromServer, JSONArray tags) {
        // isCanAddFromServer is always sent, and the tag array is added as its string form only
        // when it is non-null.
        Intent intent = new Intent(context, TagsEditActivity.class);
        intent.putExtra("isCanAddFromServer", canAddFromServer);
        if (tags != null) {
            intent.putExtra("kViewParam_array", tags.toString());
        }
        context.startActivity(intent);
    }

    public static ActivityParams locationListParams() {
        // No parameters are stored beyond the view class.
        ActivityParams params = new ActivityParams();
        params.setUrl(LocationListView.class.getName());
        return params;
    }

}
