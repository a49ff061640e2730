/*
 * Records a video clip while the record button is held, then offers to keep or redo it. Touches go
 * to RecordTouchListener, which posts what codes to handler. startRecording starts a VideoRecorder
 * and RecordProgressTask, and stopRecording hands the stop to StopRecordTask on a new thread. On
 * success, dismissing the loading dialog opens the result dialog. Every listener rebuilds the clip
 * and thumbnail paths from outputDir, a prefix and timestamp, so timestamp must stay fixed until
 * the result is handled.
 */
package com.TelbeVan.SweetShow.camera;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.camera.recorder.VideoRecorder;
import com.TelbeVan.SweetShow.camera.size.CameraSize;
import com.TelbeVan.SweetShow.camera.size.CameraUtil;
import com.TelbeVan.SweetShow.camera.size.ScreenUtils;
import com.TelbeVan.SweetShow.camera.widget.CameraSurfaceView;
import com.TelbeVan.SweetShow.camera.widget.PreviewSizeListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import com.nineoldandroids.view.ViewHelper;
import me.ixvelin.addWeixin.config.AppConfig;
import me.ixvelin.addWeixin.log.Logger;
import me.ixvelin.addWeixin.widget.LoadingDialog;

public class RecorderActivity extends Activity implements PreviewSizeListener {
	CameraSurfaceView preview;
	Camera camera;
	private FrameLayout previewLayout;
	private View footerLayout;
	ImageButton recordButton;
	ImageView switchCameraButton;
	private ImageView cancelButton;
	VideoRecorder recorder;
	TextView timeText;
	private RecordProgressTask recordTask;
	private Boolean recordingRequested = false;
	ProgressBar progressBar;
	/**
	 * Sets both the progress bar maximum (maxSeconds * 100 = 6100 steps of 10 ms) and the timeout
	 * posted by startRecording (61000 ms).
	 */
	int maxSeconds = 61;
	/**
	 * StopRecordTask deletes clips of minSeconds * 1000 ms or less, and RecordHandler quotes this
	 * value in its toast.
	 */
	int minSeconds = 3;
	/**
	 * Paths elsewhere are built by plain concatenation, while saveThumbnail uses new
	 * File(outputDir, name); both name the same file only when outputDir ends with a separator.
	 */
	String outputDir = AppConfig.videoDir;
	String videoPrefix = "video";
	String thumbPrefix = "thumb";
	/**
	 * Set at each recording start and shared by every path builder; it is 0 until the first
	 * recording.
	 */
	long timestamp = 0;
	/**
	 * The what codes RecordHandler handles; RecordTouchListener and StopRecordTask send them too.
	 */
	static final int msgStartRecord = 1;
	static final int msgStopRecord = 2;
	static final int msgTooShort = 3;
	static final int msgTimeout = 4;
	static final int msgFinished = 5;
	long pressTime = 0;
	long releaseTime = 0;
	/**
	 * Built when the activity object is constructed on the main thread, so messages run on the
	 * main looper; this lets StopRecordTask reach the views from its background thread.
	 */
	Handler handler = new RecordHandler(this);
	/**
	 * True only after the recorder has started; stopRecording and RecordTouchListener check it, so
	 * a stop is ignored when nothing is recording.
	 */
	boolean isRecording = false;
	/**
	 * Static, so the chosen facing carries over to later instances; findFrontCameraId and
	 * findBackCameraId set it as a side effect.
	 */
	static boolean usingFrontCamera = false;
	long recordStartTime = 0;
	long recordStopTime = 0;

	public void initViews() {
		// camera is still null when this runs from onCreate; onResume opens it later and passes it
		// in through preview.startPreview.
		preview = new CameraSurfaceView(this, camera);
		preview.setListener(this);
		previewLayout.addView(preview);
		this.cancelButton = (ImageView) findViewById(R.id.btnCancel);
		recordButton = (ImageButton) findViewById(R.id.start_recorder);
		switchCameraButton = (ImageView) findViewById(R.id.switch_camera);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		// One progress unit per 10 ms, matching RecordProgressTask, which sets progress to elapsed
		// milliseconds / 10.
		progressBar.setMax(maxSeconds * 100);
		switchCameraButton.setOnClickListener(new SwitchCameraListener(this));
		cancelButton.setOnClickListener(cancelListener);
		recordButton.setOnTouchListener(recordTouchListener);
	}

	@Override
	public void onPreviewSizeReady(CameraSize videoSize) {
		// Runs once the preview has its size. The preview is centred vertically and shifted down
		// by the title bar: a 1920 px screen, 1080 px preview and 144 px bar give top = 420 + 144
		// = 564.
		footerLayout = findViewById(R.id.footer_layout);
		timeText = (TextView) findViewById(R.id.time);
		timeText.setText("60s");
		//获取屏幕高度
		int screenHeight = ScreenUtils.getScreenHeight(this);
		//根据预览框 上下居中 获取预览框距离顶部距离
		int top = (screenHeight-preview.getLayoutParams().height)/2 +getResources().getDimensionPixelSize(R.dimen.titleBarHeight);
		Logger.info("ReorderActivity", "top>>>>"+top);
		ViewHelper.setTranslationY(previewLayout,top);

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) footerLayout.getLayoutParams();
		View contentView = findViewById(R.id.content);
		// The footer gets the content height left after the title bar and preview. The record
		// button becomes a square of half that height, so a 600 px footer gives a 300 x 300
		// button.
		int toBottomViewHeight = contentView.getMeasuredHeight() - getResources().getDimensionPixelSize(R.dimen.titleBarHeight) - preview.getLayoutParams().height;

		//view 高度
		params.height = toBottomViewHeight;
		footerLayout.setLayoutParams(params);
		ViewGroup.LayoutParams layoutParams = this.recordButton.getLayoutParams();
		layoutParams.height = toBottomViewHeight/2;
		layoutParams.width = toBottomViewHeight/2;

	}

	private View.OnClickListener cancelListener = new BackListener(this);

	private View.OnClickListener saveListener = new SaveListener(this);

	private View.OnClickListener discardListener = new DiscardListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recorder);
		previewLayout = (FrameLayout) findViewById(R.id.preview_layout);
		initViews();
	}



	View.OnTouchListener recordTouchListener = new RecordTouchListener(this);

	final void startRecording() {
		try {

			// Camera.unlock lets a media recorder use the camera; if it throws, only a permission
			// toast is shown and setup continues.
			camera.unlock();
		} catch (Exception e) {

			Toast.makeText(this, "请检查权限", Toast.LENGTH_SHORT).show();
		}
		VideoRecorder videoRecorder = new VideoRecorder();
		File file = new File(outputDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		// timestamp is set before the path is built; the thumbnail and every listener reuse it to
		// find this clip.
		timestamp = System.currentTimeMillis();
		videoRecorder.setOutputPath(outputDir + videoPrefix + String.valueOf(timestamp) + ".mp4");
		videoRecorder.initRecorder(camera, preview.getVideoSize(), usingFrontCamera);
		videoRecorder.setPreviewSurface(preview.getHolder().getSurface());
		try {
			videoRecorder.prepare();
			videoRecorder.start();
			if (switchCameraButton != null) {
				switchCameraButton.setVisibility(View.GONE);
			}
			// These fields are set only after prepare and start succeed, so a failed start leaves
			// isRecording false and recorder unchanged.
			recordStartTime = System.currentTimeMillis();
			recordTask = new RecordProgressTask(this);
			recordTask.execute();
			isRecording = true;
			recorder = videoRecorder;
			Message message = handler.obtainMessage(msgTimeout);
			// Stops recording after maxSeconds * 1000 = 61000 ms; stopRecording removes this
			// message when the user stops first.
			handler.sendMessageDelayed(message, maxSeconds * 1000);
		} catch (IOException e) {
			e.printStackTrace();
			videoRecorder.release();
			isRecording = false;
			Toast.makeText(this, "拍摄功能暂时不能使用", Toast.LENGTH_SHORT).show();
		}

	}

	final void stopRecording() {
		timeText.setText("60s");
		if (isRecording) {
			handler.removeMessages(msgTimeout);
			isRecording = false;
			final LoadingDialog loadingDialog = new LoadingDialog(this);
			loadingDialog.show();
			// Detaching the touch listener blocks a new recording until StopRecordTask reattaches
			// it after the recorder is released.
			recordButton.setOnTouchListener(null);
			try {
				// cancel(true) interrupts the progress task's sleep so its loop exits. The
				// blocking stop and release then run off the UI thread while the loading dialog
				// shows.
				recordTask.cancel(true);
				new Thread(new StopRecordTask(this, loadingDialog)).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * StopRecordTask attaches this to the loading dialog only on the success path, so the result
	 * dialog appears only for a kept clip.
	 */
	DialogInterface.OnDismissListener dismissListener = new ResultDialogListener(this);

	final void saveThumbnail() {
		CameraSize videoSize = preview.getVideoSize();
		// Takes a frame from the just-recorded clip at the preview's video size; when no bitmap
		// comes back, no thumbnail file is written.
		Bitmap bitmap = CameraUtil.createThumbnail(outputDir + videoPrefix + String.valueOf(timestamp) + ".mp4",
				videoSize.getWidth(), videoSize.getHeight());

		if (bitmap != null) {
			File thumbFile = new File(outputDir, thumbPrefix + String.valueOf(timestamp) + ".jpeg");
			try {
				FileOutputStream fos = new FileOutputStream(thumbFile);
				// JPEG at quality 85, overwriting any file of the same name.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fos);

				fos.flush();
				fos.close();
			} catch (FileNotFoundException e) {

				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		releaseCamera();
	}

	@Override
	protected void onPause() {
		Logger.debug("RecorderActivity", " onPause ");
		// Releasing here frees the camera whenever the screen leaves the foreground; onResume
		// reopens it because camera is then null.
		releaseCamera();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (progressBar != null) {
			progressBar.setProgress(0);
		}
		// Reopens only if released. Prefers the facing used before (usingFrontCamera) and falls
		// back to the other one when the device has no camera of that facing.
		if (camera == null) {
			boolean wasUsingFrontCamera = usingFrontCamera;
			// The find methods update usingFrontCamera when they succeed, so after the fallback
			// the flag matches the camera actually opened.
			int cameraId = wasUsingFrontCamera ? findFrontCameraId() : findBackCameraId();
			if (cameraId < 0) {
				cameraId = wasUsingFrontCamera ? findBackCameraId() : findFrontCameraId();
			}

			try {
				camera = Camera.open(cameraId);
				preview.startPreview(camera);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Also sets usingFrontCamera; returns -1 when there is no front camera.
	 */
	final int findFrontCameraId() {
		int cameraId = -1;
		int numberOfCameras = Camera.getNumberOfCameras();

		// Stops at the first front-facing index, so with several front cameras the lowest id wins.
		for (int i = 0; i < numberOfCameras; ++i) {
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			Camera.getCameraInfo(i, cameraInfo);
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				usingFrontCamera = true;
				cameraId = i;
				break;
			}
		}
		return cameraId;
	}

	/**
	 * Also clears usingFrontCamera; returns -1 when there is no back camera.
	 */
	final int findBackCameraId() {
		int cameraId = -1;
		int numberOfCameras = Camera.getNumberOfCameras();

		for (int i = 0; i < numberOfCameras; ++i) {
			Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
			Camera.getCameraInfo(i, cameraInfo);
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				usingFrontCamera = false;
				cameraId = i;
				break;
			}
		}
		return cameraId;
	}


	final void releaseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			// Setting camera to null is what tells onResume to reopen it; a second call does
			// nothing because of the null check.
			camera = null;
		}
	}
}
