/*
 * Shows one chat image full screen. It uses the local file when the passed uri points to an
 * existing file. Otherwise it downloads the remote path, and if there is neither it shows a
 * default picture. Local files come from the image cache or are decoded in the background by
 * LoadImageTask. Downloads go through EMChatManager into the app's image directory, showing a
 * spinner dialog and reporting to ImageDownloadCallback.
 */
package com.chat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ProgressBar;

import com.TelbeVan.SweetShow.R;
import com.chat.task.LoadImageTask;
import com.chat.utils.AppContext;
import com.chat.utils.ImageCache;
import com.easemob.chat.EMChatManager;
import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import me.ixvelin.addWeixin.widget.photoview.PhotoView;

public class ShowBigImage extends Activity {
    PhotoView photoView;
    private ProgressBar localProgressBar;

    String localPath;
    Bitmap bitmap;
    /**
     * When true, pressing back reports RESULT_OK to the caller.
     */
    boolean shouldSetResult;
    int defaultImageRes = R.drawable.default_image;

    ProgressDialog progressDialog;

    private void downloadImage(final String remoteFilePath, final Map headers) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage(getResources().getString(R.string.Download_the_pictures));
        progressDialog.show();

        // The file is saved under the image directory and named after the last segment of the
        // remote path.
        localPath = getLocalPath(remoteFilePath);

        EMChatManager.getInstance().downloadFile(remoteFilePath, localPath, headers, new ImageDownloadCallback(this));

    }

    /**
     * 获取图片在本地的存储路径
     */
    public String getLocalPath(String remoteFilePath) {
        // Example: "files/abc.jpg" becomes <image dir>/abc.jpg, and a bare "abc.jpg" is appended
        // unchanged.
        if (remoteFilePath.contains("/")) {
            return PathUtil.getInstance().getImagePath().getAbsolutePath() + "/" + remoteFilePath.substring(remoteFilePath.lastIndexOf("/") + 1);
        } else {
            return PathUtil.getInstance().getImagePath().getAbsolutePath() + "/" + remoteFilePath;
        }
    }

    public void back(View v){
        finish();
    }
    public void onBackPressed() {
        if (shouldSetResult) {
            setResult(RESULT_OK);
        }
        finish();

    }

    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_show_big_image);
        super.onCreate(savedInstanceState);


        photoView = (PhotoView) findViewById(R.id.image);
        localProgressBar = (ProgressBar) findViewById(R.id.pb_load_local);


        // The caller can set its own fallback picture. Without the extra, the launcher icon is
        // used.
        defaultImageRes = getIntent().getIntExtra("default_image", R.mipmap.ic_launcher);

        Uri uri = (Uri) getIntent().getParcelableExtra("uri");
        String remotePath = getIntent().getExtras().getString("remotepath");
        String shareSecret = getIntent().getExtras().getString("secret");

        EMLog.d("ShowBigImage", "show big image uri:" + uri + " remotepath:"
            + remotePath);

        // A local file takes priority. The remote path is tried only when the uri is missing or
        // its file does not exist.
        if (uri != null && new File(uri.getPath()).exists()) {
            EMLog.d("ShowBigImage", "showbigimage file exists. directly show it");
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // A cached bitmap for the same path is shown at once. Otherwise the file is decoded
            // off the UI thread with the 640 and 960 size arguments.
            bitmap = ImageCache.getInstance().get(uri.getPath());
            if (bitmap == null) {
                @SuppressWarnings("unchecked")
                LoadImageTask task = new LoadImageTask(this,
                        uri.getPath(), photoView, localProgressBar, 640, 960);
                // From API 11 on, execute runs tasks one at a time, so the thread pool executor
                // lets this decode run alongside other tasks.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                    task.executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
                } else {
                    task.execute();
                }
            } else {
                photoView.setImageBitmap(bitmap);
            }
        } else if (remotePath != null) {
            EMLog.d("ShowBigImage","download remote image");
            final Map headers = new HashMap();
            // The share secret is sent as a request header only when one was passed.
            if(!TextUtils.isEmpty(shareSecret))
                headers.put("share-secret", shareSecret);
            downloadImage(remotePath, headers);
        } else {
            photoView.setImageResource(defaultImageRes);
        }

        // Both tap listeners are attached whichever source supplied the image.
        photoView.setOnPhotoTapListener(new PhotoTapListener(this));

        photoView.setOnViewTapListener(new ViewTapListener(this));

    }

    protected void onResume() {
        super.onResume();
        AppContext.getInstance().getNotifier().reset();

        // MobclickAgent onResume and onPause are paired so analytics can track time spent on this
        // screen.
        MobclickAgent.onResume(this);

    }



    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
