/*
 * Covers the full-screen video player. A video is downloaded from the test server into a cache
 * file that the VideoView then plays, and reopening the same URL reuses that file. video puts
 * zero-filled media on the server, open starts the preview activity for a path or URL, and icon
 * reads which drawable resource a button shows. The failing cases cover a missing local file, a
 * missing server file and a cached file cut short.
 */
package fentario.mchatcore.videotranslate;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.TelbeVan.SweetShow.AppTest;
import com.TelbeVan.SweetShow.R;
import com.chat.FullScreenVideoActivity;
import com.lantafen.view.CardVideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.RandomAccessFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VideoPreviewTest extends AppTest {

	/** A video of size bytes on the server; answers its URL. */
	private static String video(String name, int size) {
		// Both maps change under the store's lock, so anything locking the same store sees them
		// change together.
		synchronized (server.store()) {
			server.store().media.put(name, new byte[size]);
			server.store().mediaTypes.put(name, "video/mp4");
		}
		return server.rootUrl() + "/media/" + name;
	}

	private static VideoPreviewActivity open(String videoPath) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPreviewActivity.class).putExtra("videoPath", videoPath);
		return Robolectric.buildActivity(VideoPreviewActivity.class, intent).setup().get();
	}

	private static int icon(ImageView v) {
		// Answers the resource id the drawable was made from, which tells the play and stop icons
		// apart.
		return Shadows.shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void cardVideoPlaysFullScreenFromTheDownloadCache() throws Exception {
		String url = video("v13813.mp4", 4096);
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		CardVideoView card = new CardVideoView(host);
		card.setVideoURI(url);
		// Tapping the card's play mark opens the full-screen subclass of the preview activity.
		card.getChildAt(2).performClick();
		VideoPreviewActivity full = (FullScreenVideoActivity) next(host);
		ShadowVideoView player = Shadows.shadowOf(full.videoView);
		waitFor(() -> player.getVideoPath() != null);
		File cached = new File(player.getVideoPath());
		// The cached file holds all 4096 bytes the server serves.
		assertEquals(4096, cached.length());

		// A 65000 ms duration reads as 01:05 and gives a seek bar maximum of 65, one step per
		// second.
		player.setDuration(65000);
		player.getOnPreparedListener().onPrepared(null);
		assertEquals("01:05", ((TextView) full.findViewById(R.id.end_time)).getText().toString());
		assertEquals(65, ((SeekBar) full.findViewById(R.id.seekBar)).getMax());
		ImageView play = full.findViewById(R.id.playBtn);
		// The play button toggles: the first tap plays and shows the stop icon, the second pauses
		// and shows play again.
		play.performClick();
		assertTrue(full.videoView.isPlaying());
		assertEquals(R.mipmap.icn_stop, icon(play));
		play.performClick();
		assertTrue(!full.videoView.isPlaying());
		assertEquals(R.mipmap.icn_play_big, icon(play));

		// Opened again, the video plays from the cache at once.
		assertEquals(cached.getPath(), Shadows.shadowOf(open(url).videoView).getVideoPath());
	}

	@Test
	public void videosThatCannotPlay() throws Exception {
		// A local path that does not exist is refused at once, while a server URL with no media
		// fails only after the download, so that toast is waited for.
		open("/sdcard/none.mp4");
		assertEquals("视频无法播放", ShadowToast.getTextOfLatestToast());
		open(server.rootUrl() + "/media/none.mp4");
		waitFor(() -> "视频加载失败".equals(ShadowToast.getTextOfLatestToast()));

		// A cached file too short to be a video is fetched again.
		String url = video("v13814.mp4", 2048);
		ShadowVideoView first = Shadows.shadowOf(open(url).videoView);
		waitFor(() -> first.getVideoPath() != null);
		// Cutting the cached file to 100 bytes makes the next open download it again, back to 2048
		// bytes.
		new RandomAccessFile(first.getVideoPath(), "rw").setLength(100);
		ShadowVideoView again = Shadows.shadowOf(open(url).videoView);
		waitFor(() -> again.getVideoPath() != null);
		assertEquals(2048, new File(again.getVideoPath()).length());
	}
}
