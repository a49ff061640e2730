/*
 * Builds a user's home from user.get responses. onSuccess fills the CardListSource, replacing its
 * data when the request carried refreshHeader and appending otherwise. onShow hands its rows to
 * the CardListAdapter and redraws the title bar from the summary's sbj object. A MessageHandler
 * registered in onCreate, and unregistered on removal or destruction, turns card events into
 * reloads and scrolls. Tasks are posted on the main-thread handler.
 */
package com.lantafen.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TelbeVan.SweetShow.R;
import com.json.JsonObject;
import com.lantafen.view.newcard.view.NewBaseCardListView;

import me.ixvelin.addWeixin.adapter.base.BaseJsonArrayAdapter;
import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.feedops.UserStore;
import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestType;
import me.ixvelin.addWeixin.net.Response;

/**
 * A user's home (user.get): the summary card of the user on top, then the user's cards. The title
 * bar shows the user's name and, for somebody else's home, the button to ask them for a 点播 and
 * the one to send a red packet for their WeChat id (grey once done); on one's own home it opens
 * the settings. The home follows the events about cards: it reloads when a card is deleted (39),
 * published or edited (18, and then scrolls to it), adds a new comment to its card (14) and greys
 * the WeChat button when the id was obtained (29).
 */
public class CardUserHomeView extends NewBaseCardListView {

    /**
     * The rows: the summary of the user (type 0) and the cards (type 1, or 0 for summary rows).
     */
    CardListSource dataSource;
    /**
     * The list's adapter. It shows the data source's rows; the plain adapter of the list is unused.
     */
    CardListAdapter adapter;
    String userId;
    ImageView favIcon;
    boolean isOwner;
    /**
     * Row to scroll to after the next load, plus one (0: none).
     */
    int scrollPosition;

    private Handler uiHandler;
    private MessageHandler messageHandler;
    private TextView titleText;
    private TextView rightText;

    public CardUserHomeView(Context context) {
        super(context);
        dataSource = new CardListSource(this);
        // Bound to the main looper, so tasks posted through it run on the UI thread whichever
        // thread posts them.
        uiHandler = new Handler(Looper.getMainLooper());
        messageHandler = new MessageHandler(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_list_with_title_bar;
    }

    @Override
    public BaseJsonArrayAdapter createAdapter() {
        // No plain adapter is built; attachAdapter installs the CardListAdapter instead, and
        // hasAdapter checks that one.
        return null;
    }

    @Override
    protected void attachAdapter() {
        adapter = new CardListAdapter(this, getContext());
        listView.setAdapter(adapter);
    }

    @Override
    protected boolean hasAdapter() {
        return adapter != null;
    }

    @Override
    public void loadUrl() {
        userId = (String) viewParam.getParams().get("kViewParam_id");
        // An explicit url takes precedence over building the request. Otherwise user.get is sent,
        // with the id parameter only when an id was given; a null id sends the request without it.
        if (!TextUtils.isEmpty(url)) {
            viewHandler.load(url);
        } else {
            viewHandler.setRequestType(RequestType.user_get);
            if (!TextUtils.isEmpty(userId)) {
                viewHandler.getRequestParams().put("id", userId, true);
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        titleText = (TextView) findViewInRoot(R.id.title_txt);
        rightText = (TextView) findViewInRoot(R.id.right_txt);
        favIcon = (ImageView) findViewInRoot(R.id.right_image);
        findViewInRoot(R.id.left_image).setOnClickListener(new HomeBackClickListener(this));
        // The text button sits left of the WeChat button.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rightText.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        params.addRule(RelativeLayout.LEFT_OF, R.id.right_image);
        rightText.setLayoutParams(params);
        String title = (String) viewParam.getParams().get("kViewParam_title");
        titleText.setText(title == null ? "" : title);
        // The home is the owner's when the requested id equals what UserStore.getAuthSuffix
        // returns; an empty id never is. onSuccess may change this from the response.
        isOwner = !TextUtils.isEmpty(userId) && userId.equals(UserStore.getAuthSuffix());
        EventBus bus = EventBus.getInstance();
        // The same handler serves all six codes; onRemoved and onDestroy unregister it by handler
        // alone.
        bus.register(14, messageHandler);
        bus.register(18, messageHandler);
        bus.register(29, messageHandler);
        bus.register(34, messageHandler);
        bus.register(35, messageHandler);
        bus.register(39, messageHandler);
    }

    @Override
    public void onSuccess(ApiRequest request, Response response) {
        // Data is taken only while the view is still attached and the response succeeded;
        // super.onSuccess runs in every case.
        if (rootView != null && rootView.getParent() != null && response.isSuccess()) {
            JsonObject data = response.getData();
            // A request that carries refreshHeader replaces all the data, including the summary;
            // any other request appends its page.
            if (request.getParams().get("refreshHeader") != null) {
                JsonObject info = data.getJSONObject("info");
                JsonObject sbj = info == null ? null : info.getJSONObject("sbj");
                if (sbj != null) {
                    userId = sbj.getString("id");
                    // The returned sbj id replaces the requested one. isOwner is true when the
                    // server sends 1 or that id matches, so isOwner 0 with a matching id still
                    // counts as owner.
                    isOwner = info.getIntValue("isOwner") == 1 || (userId != null && userId.equals(UserStore.getAuthSuffix()));
                    // The data source marks the summary as the owner's itself (see onAppendHeader).
                    info.remove("isOwner");
                }
                dataSource.setData(data);
            } else {
                dataSource.appendData(data);
            }
        }
        super.onSuccess(request, response);
    }

    @Override
    public void onShow() {
        super.onShow();
        // Every show hands the adapter the data source's current rows and redraws the title bar
        // from them.
        adapter.setData(dataSource.getItems());
        showTitleBar();
        if (scrollPosition != 0) {
            // Posted, not run here, so the scroll runs after this call returns and the list
            // already has the new rows.
            uiHandler.post(new ScrollRestoreTask(this));
        }
    }

    /**
     * A user without cards still has the summary: it is shown instead of the empty page.
     */
    @Override
    public void showEmptyView() {
        if (dataSource.getHeaderData() != null) {
            onShow();
        } else {
            super.showEmptyView();
        }
    }

    private void showTitleBar() {
        JsonObject header = dataSource.getHeaderData();
        JsonObject sbj = header == null ? null : header.getJSONObject("sbj");
        // Until a summary with sbj has arrived, both buttons stay hidden, so neither can act on a
        // missing user.
        if (sbj == null) {
            rightText.setVisibility(View.GONE);
            favIcon.setVisibility(View.GONE);
            return;
        }
        // A title passed in the view parameters is kept; otherwise the user's name becomes the
        // title.
        if (viewParam.getParams().get("kViewParam_title") == null) {
            titleText.setText(sbj.getString("name"));
        }
        rightText.setVisibility(View.VISIBLE);
        if (isOwner) {
            rightText.setText("设置");
            rightText.setOnClickListener(new HomeSettingClickListener(this));
            favIcon.setVisibility(View.GONE);
        } else {
            rightText.setText("点播");
            rightText.setOnClickListener(new HomeDianboClickListener(this, sbj));
            favIcon.setVisibility(View.VISIBLE);
            JsonObject fav = sbj.getJSONObject("fav");
            // The button turns grey when sbj.fav.faved is true; a missing fav object counts as not
            // done.
            favIcon.setImageResource(fav != null && fav.getBooleanValue("faved") ? R.mipmap.icn_btn_feed_wx_grey
                    : R.mipmap.btn_weixin_recommend);
            favIcon.setOnClickListener(new HomeExchangeWxClickListener(this, sbj));
        }
    }

    /**
     * Loads the home again from its first page.
     */
    public void refresh() {
        refreshData();
    }

    public Handler getUiHandler() {
        return uiHandler;
    }

    public Context getViewContext() {
        return getContext();
    }

    public Resources getViewResources() {
        return getResources();
    }

    @Override
    public void onRemoved() {
        EventBus.getInstance().unregister(messageHandler);
        super.onRemoved();
        // Cleared after super.onRemoved, so hasAdapter reports false from here on.
        adapter = null;
    }

    @Override
    public void onDestroy() {
        EventBus.getInstance().unregister(messageHandler);
        // Drops pending posted tasks, such as a scroll restore, so none of them runs against a
        // destroyed view.
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
