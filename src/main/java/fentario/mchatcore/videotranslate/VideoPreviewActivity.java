/*
 * Plays the video named by the "videoPath" intent extra, which is either a local file or an
 * http(s) URL. Remote videos are cached under a hashed file name: a cached file plays at once,
 * otherwise a DownloadManager fetches it and onSuccess hands the result to the VideoView.
 * PlayPauseClickListener calls startLoading and cancelLoading here, PreviewHandler refreshes the
 * VideoController, and onDestroy detaches the download callback and cancels the loading task.
 */
package fentario.mchatcore.videotranslate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.camera.widget.PlaybackListener;
import com.TelbeVan.SweetShow.camera.widget.VideoController;

import java.io.File;

import me.ixvelin.addWeixin.config.PathConfig;
import me.ixvelin.addWeixin.feedops.DownloadListener;
import me.ixvelin.addWeixin.feedops.DownloadManager;
import me.ixvelin.addWeixin.log.LogUtil;
import me.ixvelin.addWeixin.util.HashUtil;

public class VideoPreviewActivity extends Activity implements PlaybackListener ,DownloadListener{

    VideoView videoView;
    ImageView thumbView;
    VideoController videoController;
    RelativeLayout previewLayout;
    private String videoPath;
    private int videoWidth;
    private int videoHeight;
    String thumbPath;
    private TextView cancelButton;
    private LoadTask loadTask;
    /**
     * Message code that PreviewHandler matches before refreshing the controller.
     */
    int controlMessageWhat = 0x1;
    Handler handler = new PreviewHandler(this);
    boolean isLoading = false;
    /**
     * PreviewHandler ignores control messages until this becomes true.
     */
    boolean controllerReady = false;

    private DownloadManager downloader;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_preview);
        videoController = (VideoController) findViewById(R.id.video_control);
        previewLayout = (RelativeLayout) findViewById(R.id.preview_layout);
        cancelButton = (TextView) findViewById(R.id.btnCancel);
        cancelButton.setOnClickListener(new BackClickListener(this));

        Intent intent = getIntent();
        videoPath = intent.getStringExtra("videoPath");
        thumbPath = intent.getStringExtra("thumbPath");
        LogUtil.d("VideoPreviewActivity","video height >> " + String.valueOf(videoHeight) + "; video Width >> " + String.valueOf(videoWidth));
        videoView = (VideoView) findViewById(R.id.preview_video);

        if(videoPath.startsWith("http")) {
            // The cache name hashes the URL with "video" appended, so the same URL always maps to
            // the same .mp4 file and a later visit can reuse it.
            String fileName = HashUtil.hash((videoPath + "video").getBytes()) + ".mp4";


            String filePath = PathConfig.videoCacheDir + fileName;

            File cacheFile = new File(filePath);
            // 过小的缓存文件视为无效
            if (cacheFile.exists() && cacheFile.length() < 170) {
                cacheFile.delete();
            }

            // A file just deleted for being too small fails this check, so it is downloaded again.
            if (cacheFile.exists()) {
                videoView.setVideoPath(cacheFile.getAbsolutePath());
            } else {
                // The download targets the same filePath that the cache check above looks at.
                downloader = new DownloadManager();

                downloader.startDownload(videoPath, filePath);
                downloader.setListener(this);
            }

        }else{
            // Any path not starting with "http" is treated as a local file; a missing file only
            // shows a toast and leaves the view without a source.
            File file = new File(videoPath);
            if (file.exists()) {
                videoView.setVideoPath(file.getAbsolutePath());
            } else {
                Toast.makeText(this, "视频无法播放", Toast.LENGTH_SHORT).show();
            }
        }


        videoView.setOnPreparedListener(new PreparedListener(this));
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // The download still fills the cache, but no longer reports to this screen.
        if(downloader != null)downloader.setListener(null);
        if(loadTask != null)loadTask.cancel(true);
    }

    /**
     * Starts a fresh LoadTask for each play, keeps only the newest one in loadTask, and hides the
     * thumbnail if one has been set.
     */
    public void startLoading(){
        isLoading = true;
        loadTask = new LoadTask(this);
        loadTask.execute();
        if(thumbView != null)thumbView.setVisibility(View.GONE);
    }
    public void cancelLoading(){
        loadTask.cancel(true);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Playback pauses when the activity leaves the foreground; the play/pause icon is not
        // changed here.
        videoView.pause();
        isLoading = false;
    }

    @Override
    public void onSuccess(String url) {
        // Plays whatever location the downloader reports when it finishes.
        videoView.setVideoPath(url);
    }

    @Override
    public void onError() {
        // A failed download only shows a toast; nothing retries it.
        Toast.makeText(this, "视频加载失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgress(float progress) {

    }
}
