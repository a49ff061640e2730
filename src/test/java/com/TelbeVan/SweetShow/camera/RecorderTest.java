/*
 * Exercises the video recorder screen opened from the card screen, on a shadowed MediaRecorder
 * whose start or stop can be made to fail once. open registers a back and a front camera, opens
 * the recorder and fires the preview surface's creation callbacks by hand. hold presses the record
 * button and lets the delayed start run. It then writes 3000 bytes to the path the screen records
 * to, waits in real time and releases. The tests cover switching and focus, the shortest and
 * longest clip, and failing starts and stops.
 */
package com.TelbeVan.SweetShow.camera;

import android.app.Activity;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.release.OnDevice;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Recording a short video for a card, on Robolectric's camera (a back and a front one). */
@Config(shadows = RecorderTest.Recorder.class)
public class RecorderTest extends OnDevice {
	/**
	 * The card screen from open, kept so that a test can hand the recorder's result back to it.
	 */
	Activity card;

	/** The device's recorder: the next start or stop may fail, as a busy camera or a clip with no data yet makes it. */
	@Implements(MediaRecorder.class)
	public static class Recorder extends ShadowMediaRecorder {
		/**
		 * Set on every start attempt, including a failing one, so tests can read the settings the
		 * screen gave the recorder.
		 */
		static Recorder last;
		/**
		 * One-shot flags: each is reset before it throws, so only the next call fails.
		 */
		static boolean failStart, failStop;

		@Implementation
		protected void start() {
			last = this;
			if (failStart) {
				failStart = false;
				throw new IllegalStateException("start failed.");
			}
			super.start();
		}

		@Implementation
		protected void stop() {
			if (failStop) {
				failStop = false;
				throw new RuntimeException("stop failed.");
			}
			super.stop();
		}
	}

	/** The card screen's "添加视频", "从摄像头拍摄"; the preview's surface comes up. */
	RecorderActivity open(String tel) throws Exception {
		signedIn(tel);
		// Facing 0 is the back camera and 1 is the front, so the ids 0 and 1 asserted later name
		// the back and front cameras.
		for (int facing = 0; facing < 2; facing++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = facing;
			ShadowCamera.addCameraInfo(facing, info);
		}
		// usingFrontCamera is static and would otherwise carry over from an earlier test.
		RecorderActivity.usingFrontCamera = false;
		card = cardScreen("1");
		tap(card, "添加视频");
		tap(null, "从摄像头拍摄");
		RecorderActivity recorder = (RecorderActivity) next(card);
		// Robolectric never creates the surface, so the screen's callbacks are run by hand as if
		// it had appeared.
		ShadowSurfaceView.FakeSurfaceHolder holder = Shadows.shadowOf(recorder.preview).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			callback.surfaceCreated(holder);
		return recorder;
	}

	static void touch(View v, int action) {
		touch(v, action, 10, 10);
	}

	static void touch(View v, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	/** Holds the button for the given real time; the clip is written as the camera would. */
	static File hold(RecorderActivity r, long millis) throws Exception {
		touch(r.recordButton, MotionEvent.ACTION_DOWN);
		// 600 ms of looper time lets the start scheduled after the press run; a release after only
		// 300 ms, as in keepsClipLength, records nothing.
		Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
		// The path is built from the screen's fields after recording has started, so it names the
		// file the screen will keep or delete.
		File clip = new File(r.outputDir + r.videoPrefix + r.timestamp + ".mp4");
		try (FileOutputStream out = new FileOutputStream(clip)) {
			out.write(new byte[3000]);
		}
		// Sleeps in real time, not looper time: a 1000 ms hold falls short of the 3 s minimum and
		// a 3500 ms hold meets it.
		Thread.sleep(millis);
		touch(r.recordButton, MotionEvent.ACTION_UP);
		settle();
		return clip;
	}

	/** To the front camera and back (which focuses), a tap to focus, then a 3.5 s clip kept for the card. */
	@Test
	public void recordsVideoForCard() throws Exception {
		RecorderActivity recorder = open("13812000401");
		recorder.switchCameraButton.performClick();
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		recorder.switchCameraButton.performClick();
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		// Switching back to the back camera requests autofocus; the callback below completes it so
		// a tap can focus again.
		assertTrue(Shadows.shadowOf(recorder.camera).hasRequestedAutoFocus());
		Shadows.shadowOf(recorder.camera).invokeAutoFocusCallback(true, recorder.camera);
		touch(recorder.preview, MotionEvent.ACTION_DOWN);
		assertTrue(Shadows.shadowOf(recorder.camera).hasRequestedAutoFocus());
		// A camera with metering areas focuses a tap at the corner on a box inside its -1000..1000 range.
		Shadows.shadowOf(recorder.camera.getParameters()).setMaxNumMeteringAreas(1);
		touch(recorder.preview, MotionEvent.ACTION_DOWN, recorder.preview.getWidth() - 1, recorder.preview.getHeight() - 1);
		assertEquals(new Rect(500, 500, 1000, 1000), recorder.camera.getParameters().getFocusAreas().get(0).rect);
		hold(recorder, 3500);
		// Shows that the screen set the recorder's audio bit rate before starting it.
		assertEquals(320000, Recorder.last.getAudioEncodingBitRate());
		tap(null, "保存");
		back(card, recorder);
		settle();
		// addVideoBtn hides once a video is attached to the card.
		assertEquals(View.GONE, card.findViewById(R.id.addVideoBtn).getVisibility());
		card.findViewById(R.id.right_txt).performClick();
		waitFor(card::isFinishing);
		// The uploaded video is exactly the 3000 bytes hold wrote.
		assertEquals(3000, server.store().media.get(cardOf("13812000401").videoUrl.replaceAll(".*/", "")).length);
	}

	/** The footer and its button fit below the preview; a tap does not record; a clip of 3 s or less is thrown away; holding past 61 s stops by itself. */
	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void keepsClipLength() throws Exception {
		RecorderActivity recorder = open("13812000402");
		// The qualifiers fix the screen at 360×640 dp, and the screen's computed heights must come
		// out positive.
		assertTrue(recorder.findViewById(R.id.footer_layout).getLayoutParams().height > 0);
		assertTrue(recorder.recordButton.getLayoutParams().height > 0);
		touch(recorder.recordButton, MotionEvent.ACTION_DOWN);
		Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
		touch(recorder.recordButton, MotionEvent.ACTION_UP);
		// Even after the start delay has passed, an early release leaves nothing recording.
		Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
		assertFalse(recorder.isRecording);
		// 1000 ms is below the 3 s minimum: a toast, the clip deleted and the switch button shown
		// again.
		File clip = hold(recorder, 1000);
		assertEquals("至少录制3秒视频", ShadowToast.getTextOfLatestToast());
		assertFalse(clip.exists());
		assertEquals(View.VISIBLE, recorder.switchCameraButton.getVisibility());
		touch(recorder.recordButton, MotionEvent.ACTION_DOWN);
		Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
		assertTrue(recorder.isRecording);
		// 61 s of looper time passes the longest clip, and recording stops without a release.
		Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertFalse(recorder.isRecording);
	}

	/** A recorder that cannot start says so and records nothing; a clip it cannot finish is thrown away. */
	@Test
	public void recorderFailures() throws Exception {
		RecorderActivity recorder = open("13812000403");
		// The next start throws, so the screen shows its toast and never enters recording.
		Recorder.failStart = true;
		touch(recorder.recordButton, MotionEvent.ACTION_DOWN);
		Shadows.shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
		assertFalse(recorder.isRecording);
		assertEquals("拍摄功能暂时不能使用", ShadowToast.getTextOfLatestToast());
		touch(recorder.recordButton, MotionEvent.ACTION_UP);
		// A stop that throws during a 3.5 s clip ends as a short clip does: same toast, clip
		// deleted.
		Recorder.failStop = true;
		File clip = hold(recorder, 3500);
		assertEquals("至少录制3秒视频", ShadowToast.getTextOfLatestToast());
		assertFalse(clip.exists());
		assertEquals(View.VISIBLE, recorder.switchCameraButton.getVisibility());
	}
}
