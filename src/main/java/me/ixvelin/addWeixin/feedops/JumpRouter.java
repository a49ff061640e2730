/*
 * Turns a link string into in-app navigation. openUrl first strips data_ref parameters, then reads
 * the "method" query parameter and dispatches on it. Depending on the method it pushes an
 * ActivityParams built by ViewFactory onto the PageStack singleton, updates the view already on
 * top, starts an Activity from MainActivity's instance, or opens a web page. The three short
 * overloads all funnel into the four-argument form, passing null for whatever they omit.
 * isOwnServer decides whether the user's auth token may be appended to a web address by comparing
 * it with ApiConfig's base URL.
 */
package me.ixvelin.addWeixin.feedops;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.TelbeVan.SweetShow.activity.MainActivity;
import com.TelbeVan.SweetShow.activity.PayActivity;
import com.TelbeVan.SweetShow.activity.release.CreateCardActivity;

import java.util.HashMap;

import me.ixvelin.addWeixin.config.ApiConfig;
import me.ixvelin.addWeixin.log.Logger;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.views.message.MessageGroupView;
import me.ixvelin.addWeixin.views.notification.UserEvaluateView;

public class JumpRouter {
    /**
     * 下一步跳转管理器
     */
    public static void openUrl(String webUrl) {
        // Title and params are both null, so web pages open untitled and the "push" reuse branches
        // below are never taken.
        openUrl(webUrl, null, null);
    }

    public static void openUrl(String webUrl, String title) {
        // Only the title is passed on, so the "push" reuse branches are never taken.
        openUrl(webUrl, title, null);
    }

    public static void openUrl(String webUrl, HashMap params) {
        // No title is passed on, so web pages open through the untitled openWeb overload.
        openUrl(webUrl, null, params);
    }

    /**
     * A null or empty webUrl returns without doing anything. An absent or unrecognised method
     * falls through to the final else, which opens the address as a web page.
     */
    public static void openUrl(String webUrl, String title, HashMap params) {
        if (StringUtils.isEmpty(webUrl))
            return;
        if (webUrl.startsWith("mstar://?")) {

        }
        // The raw URL is logged before stripping. The regex below removes each data_ref=value pair
        // together with a leading & if present, so "x?method=feed.get&data_ref=ab&id=7" becomes
        // "x?method=feed.get&id=7". Views receive this stripped replacedUrl as their request URL.
        Logger.error("NextJumpManager", "showNext>>>>" + webUrl);
        //网址后的隐藏的参数（data_ref=）替换掉
        String replacedUrl = webUrl.replaceAll("((/?|&)data_ref=(?:[^&]*)(?=&|$))", "");
        // url参数
        Uri uri = Uri.parse(replacedUrl);
        String method = uri.getQueryParameter("method");
        // A missing method becomes empty so the equals chain cannot throw on null, and the call
        // ends in the web-page else.
        if (method == null) {
            method = "";
        }


        // The first branches need an exact match, but the later ones use endsWith, so any method
        // value ending in "misc.html", "collection.list" and so on still selects them.
        if (method.equals("user.get")) {
            // 用户主页
            String id = uri.getQueryParameter("id");
            // With no id the signed-in user's own page opens and the title argument is not used.
            if (StringUtils.isEmpty(id)) {
                // 当前用户主页
                PageStack.getInstance().pushView(
                        ViewFactory.currentUserHomeParams());
            } else {
                // The caller's title is passed as the user name shown on that page.
                PageStack.getInstance().pushView(
                        ViewFactory.userHomeParams(replacedUrl, title, id));
            }
        } else if (method.equals("feed.get")) {
            // 详情
            String id = uri.getQueryParameter("id");
            // The id is passed through even when null; feedDetailParams stores it as given.
            PageStack.getInstance().pushView(
                    ViewFactory.feedDetailParams(replacedUrl, id));
        } else if (method.equals("tag.get")) {
            // 标签搜索
            String id = uri.getQueryParameter("id");
            // The tag id and the caller's title go to a feed list built from the stripped URL.
            PageStack.getInstance().pushView(
                    ViewFactory.feedListParams(replacedUrl, id, title));
        } else if (method.equals("user.getEvaluates")) {
            // Any exception while inspecting or refreshing the current view is printed, and then
            // nothing is opened.
            try {
                // When params holds a "push" key, an evaluate page already on top that shows the
                // same id is refreshed instead of having a duplicate stacked over it.
                if (params != null && params.containsKey("push")) {
                    if (PageStack.getInstance().getCurrentView() instanceof UserEvaluateView) {
                        String url = PageStack.getInstance().getCurrentView()
                                .getUrl();
                        // A null url is parsed as empty, because Uri.parse rejects null; the
                        // isEmpty check that follows then rules out a match.
                        Uri currentUri = Uri.parse(url == null ? "" : url);
                        // TextUtils.equals also treats two null ids as equal, but only once the
                        // current view's url is known to be non-empty.
                        if (!StringUtils.isEmpty(url)
                                && TextUtils.equals(uri.getQueryParameter("id"),
                                currentUri.getQueryParameter("id"))) {
                            ((UserEvaluateView) PageStack.getInstance()
                                    .getCurrentView()).refreshData();
                        } else {
                            PageStack.getInstance().pushView(
                                    ViewFactory.userEvaluateParams(replacedUrl));
                        }
                    } else {
                        PageStack.getInstance().pushView(
                                ViewFactory.userEvaluateParams(replacedUrl));
                    }
                } else {
                    PageStack.getInstance().pushView(
                            ViewFactory.userEvaluateParams(replacedUrl));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (method.equals("exchangeWechat.receive.list")) {
            // 交换微信
            if (params != null && params.containsKey("push")) {
                // With "push", a MessageGroupView already on top is switched to tab 0, the
                // exchange list in messageTabsParams, rather than stacking another group view.
                if (PageStack.getInstance().getCurrentView() instanceof MessageGroupView) {
                    ((MessageGroupView) PageStack.getInstance()
                            .getCurrentView()).selectTab(0, true);
                } else {
                    // MessageGroupView
                    PageStack.getInstance().pushView(
                            ViewFactory.messageTabsParams(0));
                }
            } else {
                // MessageGroupView
                PageStack.getInstance().pushView(
                        ViewFactory.messageTabsParams(0));
            }
        } else if (method.equals("messages.get")) {
            // 通知
            if (params != null && params.containsKey("push")) {
                // Same pattern as the exchange branch, using tab 1, the notification list.
                if (PageStack.getInstance().getCurrentView() instanceof MessageGroupView) {
                    ((MessageGroupView) PageStack.getInstance()
                            .getCurrentView()).selectTab(1, true);
                } else {
                    // MessageGroupView
                    PageStack.getInstance().pushView(
                            ViewFactory.messageTabsParams(1));
                }
            } else {
                // MessageGroupView
                PageStack.getInstance().pushView(ViewFactory.messageTabsParams(1));
            }
        } else if (method.equals("wxaccount.get")) {
            // 微信账号 (tab 2 of the message centre now lists 点播)
            PageStack.getInstance().pushView(ViewFactory.wxBookParams());
        } else if (method.equals("notification.get")) {
            // The index selects among MessageView's own pages: 0 here and 2 for comments.get.
            PageStack.getInstance().pushView(ViewFactory.messageParams(0));
        } else if (method.equals("comments.get")) {
            // Index 2 of MessageView, passed as kViewParam_current_index.
            PageStack.getInstance().pushView(ViewFactory.messageParams(2));
        } else if (method.equals("tags.get")) {
            // 不跳转
        } else if (method.equals("charts.users.get")) {
            // 排行榜
            String id = uri.getQueryParameter("id");
            // type becomes the rank type and id is stored under the rank page's id key.
            String type = uri.getQueryParameter("type");
            PageStack.getInstance().pushView(
                    ViewFactory.userRankParams(replacedUrl, type, id));
        } else if (method.equals("payment")) {
            // 进入支付页面
            Intent intent = new Intent(MainActivity.getInstance(), PayActivity.class);
            // PayActivity is started from the MainActivity instance with no extras.
            MainActivity.getInstance().startActivity(intent);
        } else if (method.equals("activity.get")) {
            // 发现
            PageStack.getInstance().pushView(
                    ViewFactory.discoverParams());
        } else if (method.equals("feed.add")) {
            // 发秀s
            String tagName = uri.getQueryParameter("tagName");
            // The id parameter travels as "tid" and tagName as "tName". The result comes back to
            // MainActivity under request code 1.
            String tagId = uri.getQueryParameter("id");
            Intent intent = new Intent(MainActivity.getInstance(),
                    CreateCardActivity.class);
            intent.putExtra("tid", tagId);
            intent.putExtra("tName", tagName);
            MainActivity.getInstance().startActivityForResult(intent, 1);
        } else if (method.endsWith("misc.html")) {
            // 网页
            String ref = uri.getQueryParameter("ref");
            // Only the ref parameter is opened; when it is absent nothing happens.
            if (ref == null)
                return;
            //网页url拼接授权字段 (只给自己的服务器)
            String url;
            if (!isOwnServer(ref)) {
                url = ref;
            } else if (ref.contains("?")) {
                url =
                        ref + "&auth=" + UserStore.getAuthToken();
            } else {
                url = ref + "?auth=" + UserStore.getAuthToken();
            }
            // A non-empty title chooses the titled openWeb overload.
            if (!StringUtils.isEmpty(title)) {
                ViewFactory.openWeb(MainActivity.getInstance(), url, title);
            } else {
                ViewFactory.openWeb(MainActivity.getInstance(), url);
            }
        } else if (method.endsWith("hongbao.scramble")) {
            // A red-packet scramble link opens the same exchange tab (index 0) as
            // exchangeWechat.receive.list.
            if (params != null && params.containsKey("push")) {
                if (PageStack.getInstance().getCurrentView() instanceof MessageGroupView) {
                    ((MessageGroupView) PageStack.getInstance()
                            .getCurrentView()).selectTab(0, true);
                } else {
                    // MessageGroupView
                    PageStack.getInstance().pushView(
                            ViewFactory.messageTabsParams(0));
                }
            } else {
                // MessageGroupView
                PageStack.getInstance().pushView(
                        ViewFactory.messageTabsParams(0));
            }
        } else if (method.endsWith("collection.list")) {

            // The stripped URL becomes the collection list's request URL.
            PageStack.getInstance().pushView(
                    ViewFactory.collectionParams(replacedUrl));

        } else if (method.endsWith("hongbao.receiveList")) {
            // This branch has the same handling as hongbao.scramble: it reuses tab 0 when pushed
            // and otherwise pushes a new group.
            if (params != null && params.containsKey("push")) {
                if (PageStack.getInstance().getCurrentView() instanceof MessageGroupView) {
                    ((MessageGroupView) PageStack.getInstance()
                            .getCurrentView()).selectTab(0, true);
                } else {
                    PageStack.getInstance().pushView(
                            ViewFactory.messageTabsParams(0));
                }
            } else {
                PageStack.getInstance().pushView(
                        ViewFactory.messageTabsParams(0));
            }
        } else {
            // 网页 (授权字段只给自己的服务器)
            String url;
            // Unlike misc.html, this opens the original webUrl, with any data_ref still in it,
            // under the same token rule.
            if (!isOwnServer(webUrl)) {
                url = webUrl;
            } else if (webUrl.contains("?")) {
                url =
                        webUrl + "&auth=" + UserStore.getAuthToken();
            } else {
                url = webUrl + "?auth=" + UserStore.getAuthToken();
            }
            if (!StringUtils.isEmpty(title)) {
                ViewFactory.openWeb(MainActivity.getInstance(), url, title);
            } else {
                ViewFactory.openWeb(MainActivity.getInstance(), url);
            }
        }
    }

    /**
     * Whether url is on the app's own server (ApiConfig): the only one the auth token is sent to.
     */
    private static boolean isOwnServer(String url) {
        // The scheme and the encoded authority (user info, host and port) are each compared
        // case-insensitively, and the path is ignored. Any path on the base server qualifies,
        // while another port or another scheme does not.
        Uri own = Uri.parse(ApiConfig.getBaseUrl());
        Uri target = Uri.parse(url);
        return own.getScheme().equalsIgnoreCase(target.getScheme())
                && own.getEncodedAuthority().equalsIgnoreCase(target.getEncodedAuthority());
    }

}
