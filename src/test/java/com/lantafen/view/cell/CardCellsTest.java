/*
 * Tests the feed's card cells two ways. Through the full app, a signed-in user taps cards that
 * authors posted on the test server; in isolation, a cell layout is inflated in a bare activity
 * and bound to hand-built card JSON. The isolated tests share one video source: videoCard
 * registers it with Robolectric's media player, and prepared gives it a texture surface. Play and
 * pause are then read from the play mark, child 2 of CardVideoView. A second bind of a reused cell
 * must undo what the first bind hid.
 */
package com.lantafen.view.cell;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.VideoView;

import com.TelbeVan.SweetShow.R;
import com.alibaba.fastjson.JSONObject;
import com.chat.FullScreenVideoActivity;
import com.json.JsonObject;
import com.lantafen.view.CardTextureVideoView;
import com.lantafen.view.CardUserHomeView;
import com.lantafen.view.CardVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import me.ixvelin.addWeixin.dialog.FullScreenImagePagerDialog;
import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.views.feed.CardFlowTest;
import me.ixvelin.addWeixin.widget.photoview.PhotoView;
import me.ixvelin.addWeixin.widget.viewPage.ViewPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CardCellsTest extends CardFlowTest {

	@Test
	public void authorHomeShowsSummaryAndPictureCards() throws Exception {
		String a = author("13810000301");
		server.store().userByToken(a).name = "小美";
		server.store().userByToken(a).profession = "设计师";
		card(a, "第一天");
		card(a, "第二天");
		Activity main = start("13810000302");
		// Tapping a card's image opens its author's home.
		cardCell(main.getWindow().getDecorView(), "第二天").findViewById(R.id.image).performClick();
		// The wait covers both the page push and the summary cell, which arrives later.
		waitFor(() -> top() instanceof CardUserHomeView && find(top().getRootView(), CardSummaryCell.class) != null);
		String summary = texts(find(top().getRootView(), CardSummaryCell.class));
		assertTrue(summary.contains("小美") && summary.contains("北京") && summary.contains("设计师"));
		// The summary shows the latest card, the one added second, with its topic tag.
		assertTrue(summary.contains("第二天") && summary.contains("#才艺"));
		// The older card is still listed below the summary.
		assertNotNull(cardCell(top().getRootView(), "第一天"));
	}

	@Test
	public void authorHomeGreysTheWeixinButtonForItsOwnUserOnly() throws Exception {
		String a = author("13810000331");
		// The second author only supplies a user id that is not the home owner's.
		String other = server.store().userByToken(author("13810000332")).id;
		card(a, "晚霞");
		Activity main = start("13810000333");
		cardCell(main.getWindow().getDecorView(), "晚霞").findViewById(R.id.image).performClick();
		waitFor(() -> top() instanceof CardUserHomeView && find(top().getRootView(), CardSummaryCell.class) != null);
		ImageView weixin = top().getRootView().findViewById(R.id.right_image);

		// Another user's WeChat id was obtained: this home's button stays, also when the home shows again.
		EventBus.getInstance().post(29, JsonObject.parseObject("{\"id\":\"" + other + "\"}"));
		// settle lets the posted event reach the home before onShow redraws it.
		settle();
		top().onShow();
		assertEquals(R.mipmap.btn_weixin_recommend, shadowOf(weixin.getDrawable()).getCreatedFromResId());

		EventBus.getInstance().post(29, JsonObject.parseObject("{\"id\":\"" + server.store().userByToken(a).id + "\"}"));
		settle();
		top().onShow();
		// With the home owner's own id, the button turns grey.
		assertEquals(R.mipmap.icn_btn_feed_wx_grey, shadowOf(weixin.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void videoPlaysAndImagesOpenFullScreen() throws Exception {
		String a = author("13810000311");
		// The media store serves 4096 zero bytes typed video/mp4 at /media/v1.mp4.
		server.store().media.put("v1.mp4", new byte[4096]);
		server.store().mediaTypes.put("v1.mp4", "video/mp4");
		String videoUrl = server.rootUrl() + "/media/v1.mp4";
		card(a, "跳舞视频", "video", videoUrl);
		card(a, "两张照片", "item", server.rootUrl() + "/avatar/p1.png," + server.rootUrl() + "/avatar/p2.png");
		Activity main = start("13810000312");

		CardVideoView video = find(cardCell(main.getWindow().getDecorView(), "跳舞视频"), CardVideoView.class);
		// Child 2 of the card's video view is the play mark, and its click opens the full-screen
		// player.
		video.getChildAt(2).performClick();
		Activity player = next(main);
		assertTrue(player instanceof FullScreenVideoActivity);
		VideoView screen = (VideoView) player.findViewById(R.id.preview_video);
		// The player's path is set only once the video has been fetched, hence the wait.
		waitFor(() -> shadowOf(screen).getVideoPath() != null);

		ViewGroup grid = (ViewGroup) cardCell(main.getWindow().getDecorView(), "两张照片").findViewById(R.id.image_grid);
		grid.getChildAt(0).performClick();
		Dialog viewer = ShadowDialog.getLatestDialog();
		assertTrue(viewer instanceof FullScreenImagePagerDialog);
		// The viewer opens on the first picture, counting 1 of 2; paging to item 1 reads 2/2.
		assertTrue(texts(viewer.getWindow().getDecorView()).contains("1/2"));
		// Pictures load asynchronously, so the pager is moved only once the first one has a
		// drawable.
		waitFor(() -> find(viewer.getWindow().getDecorView(), PhotoView.class).getDrawable() != null);
		find(viewer.getWindow().getDecorView(), ViewPager.class).setCurrentItem(1);
		settle();
		assertTrue(texts(viewer.getWindow().getDecorView()).contains("2/2"));
	}

	@Test
	public void commentFromTheListCard() throws Exception {
		String a = author("13810000321");
		String id = card(a, "街头涂鸦");
		Activity main = start("13810000322");
		cardCell(main.getWindow().getDecorView(), "街头涂鸦").findViewById(R.id.comment).performClick();
		Dialog reply = ShadowDialog.getLatestDialog();
		EditText text = (EditText) reply.findViewById(R.id.edit);
		// The reply hint names the card's author.
		assertEquals("回复" + server.store().userByToken(a).name + ":", text.getHint().toString());
		reply.findViewById(R.id.send).performClick();
		// An empty reply is refused with a toast and leaves the dialog open.
		assertEquals("未输入内容", ShadowToast.getTextOfLatestToast());
		assertTrue(reply.isShowing());

		text.setText("很有创意");
		reply.findViewById(R.id.send).performClick();
		waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		// The only stored comment belongs to the card commented on, and success closes the dialog.
		assertEquals(id, server.store().comments.values().iterator().next().cardId);
		assertTrue(!reply.isShowing());
	}

	/** A card cell inflated as its list inflates it, in a screen of its own. */
	private static View cell(int layout) {
		// A set-up activity gives the cell a real context, and setting it as content attaches the
		// cell to a window.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		View cell = View.inflate(host, layout, null);
		host.setContentView(cell);
		return cell;
	}

	/** Gives the cell's card video a surface and lets its player get ready; answers the video. */
	private static CardVideoView prepared(View cell) throws Exception {
		// The surface size is arbitrary; settle lets the player's prepared callbacks run.
		find(cell, CardTextureVideoView.class).onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
		settle();
		return find(cell, CardVideoView.class);
	}

	/**
	 * The video is never fetched: Robolectric's media player serves it from the info videoCard
	 * registers.
	 */
	private static final String VIDEO = "http://127.0.0.1:9/media/dance.mp4";

	private static JSONObject videoCard() {
		// Registers a 5000 ms duration with no preparation delay, because the shadow player
		// rejects a source it has no info for.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(5000, 0));
		// A minimal card with empty icon URLs and a video, enough for CardPictureCell to bind.
		return JsonObject.parseObject("{\"id\":\"901\",\"desc\":\"跳舞\",\"ts\":\"刚刚\",\"cnum\":0,"
				+ "\"sbj\":{\"id\":\"91\",\"name\":\"小美\",\"sex\":2,\"icon\":{\"url\":\"\"},\"received\":0,\"send\":\"0\"},"
				+ "\"video\":{\"url\":\"" + VIDEO + "\",\"icon\":{\"url\":\"\"}},\"good\":{\"num\":\"0\",\"display\":\"发红包\"}}");
	}

	@Test
	public void pictureCardVideoPlaysAndPausesWithItsPage() throws Exception {
		CardPictureCell card = (CardPictureCell) cell(R.layout.cell_card_picture);
		card.bindData(videoCard(), 0);
		CardPictureHeaderCell header = card.findViewById(R.id.card_header);
		View playMark = prepared(card).getChildAt(2);
		// Prepared but not started, the video shows its play mark.
		assertEquals(View.VISIBLE, playMark.getVisibility());

		header.playVideo();
		assertEquals(View.GONE, playMark.getVisibility());
		header.pauseVideo();
		assertEquals(View.VISIBLE, playMark.getVisibility());

		// The page comes back on Wi-Fi: the video plays; the page goes: it pauses.
		ConnectivityManager connectivity = card.getContext().getSystemService(ConnectivityManager.class);
		// An active, connected Wi-Fi network makes onResume start the video, as the hidden play
		// mark shows.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		card.onResume();
		assertEquals(View.GONE, playMark.getVisibility());
		card.onPause();
		assertEquals(View.VISIBLE, playMark.getVisibility());
	}

	/** A user's summary with the latest feed: the viewer's own (isOwner) or somebody else's. */
	private static JSONObject summaryCard(boolean own, String desc) {
		// Called only so that the shared video source is registered; its card is discarded.
		videoCard();
		// isOwner is present only in the viewer's own summary.
		return JsonObject.parseObject("{" + (own ? "\"isOwner\":\"isOwner\"," : "") + "\"num\":1,"
				+ "\"sbj\":{\"id\":\"91\",\"name\":\"小美\",\"sex\":2,\"location\":\"北京\",\"birthday\":0,\"profession\":\"设计师\","
				+ "\"icon\":{\"url\":\"\"},\"score\":{\"num\":\"5\"}},"
				+ "\"feed\":{\"desc\":\"" + desc + "\",\"video\":{\"url\":\"" + VIDEO + "\",\"icon\":{\"url\":\"\"}}}}");
	}

	@Test
	public void summaryCellShowsTheNextCardItIsBoundTo() throws Exception {
		CardSummaryCell summary = (CardSummaryCell) cell(R.layout.cell_summary_card);
		summary.bind(summaryCard(true, ""), 0);
		// The own summary with an empty description hides the message and keeps the content's
		// space with INVISIBLE.
		assertEquals(View.GONE, summary.findViewById(R.id.message).getVisibility());
		assertEquals(View.INVISIBLE, summary.findViewById(R.id.content).getVisibility());

		// The list reuses the cell for somebody else's summary, whose feed has a description.
		summary.bind(summaryCard(false, "今天跳舞"), 1);
		// The second bind must show what the first hid and place the image grid below extend.
		assertEquals(View.VISIBLE, summary.findViewById(R.id.message).getVisibility());
		assertEquals(View.VISIBLE, summary.findViewById(R.id.content).getVisibility());
		assertEquals(View.VISIBLE, summary.findViewById(R.id.extend).getVisibility());
		RelativeLayout.LayoutParams grid = (RelativeLayout.LayoutParams) summary.findViewById(R.id.image_grid).getLayoutParams();
		assertEquals(R.id.extend, grid.getRule(RelativeLayout.BELOW));

		// The summary holds the same CardVideoView, so playVideo hides its play mark too.
		View playMark = prepared(summary).getChildAt(2);
		summary.playVideo();
		assertEquals(View.GONE, playMark.getVisibility());
	}
}
