/*
 * Shared base for screens that build a post of text plus images or one video, then hand it to a
 * background task for upload. Media comes back through onActivityResult from the camera, the album
 * picker, the recorder or the video picker. Images are kept in items and the video in video, and
 * refreshMediaView rebuilds the preview and the add buttons from those two fields. Subclasses
 * supply the layout through getLayoutResId and may override publish. validateAndPublish checks
 * length, media and wording before calling publish, and upload progress drives a dialog that
 * closes the screen at 100.
 */
package com.TelbeVan.SweetShow.activity.release;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.TelbeVan.SweetShow.R;
import com.TelbeVan.SweetShow.activity.Login.BasesActivity;
import com.TelbeVan.SweetShow.activity.SelectPictureActivity;
import com.TelbeVan.SweetShow.activity.SelectVideoActivity;
import com.TelbeVan.SweetShow.camera.RecorderActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.json.JsonArray;
import com.json.JsonObject;
import me.ixvelin.addWeixin.dialog.CommonTipDialog;
import me.ixvelin.addWeixin.dialog.TipDialog;
import me.ixvelin.addWeixin.dialog.UploadProgressDialog;
import me.ixvelin.addWeixin.feedops.UploadProgressListener;
import me.ixvelin.addWeixin.feedops.RateLimiter;
import me.ixvelin.addWeixin.config.AppConfig;
import me.ixvelin.addWeixin.log.Logger;
import me.ixvelin.addWeixin.util.SensitiveWordChecker;
import me.ixvelin.addWeixin.util.StringUtils;
import me.ixvelin.addWeixin.util.ViewUtils;
import me.ixvelin.addWeixin.widget.ShowImageListener;
import me.ixvelin.addWeixin.widget.ShowVideoListener;
import me.ixvelin.addWeixin.widget.UploadShowImageView;

public class BaseReleaseStateActivity extends BasesActivity implements
        UploadProgressListener, ShowImageListener, ShowVideoListener {

    /**
     * Returning 0 gives no layout, so each subclass overrides this to give onCreate a layout for
     * setContentView.
     */
    public int getLayoutResId() {
        return 0;
    }

    /**
     * Image entries of the post. Each holds an icon.url, and pictures picked on this device also
     * carry a "local" key. Stays null until refreshMediaView or a subclass fills it.
     */
    protected JSONArray items;
    /**
     * The single video entry, with url and thumbPath keys. Null, or an object without url, means
     * there is no video.
     */
    protected JSONObject video;
    /**
     * Absolute path of the file the camera is asked to write to, set by createImageFile before the
     * capture intent starts.
     */
    protected String imagePath;

    @Override
    public void onUploadProgress(float progress) {
        Logger.info("UploadProgress", ">>>" + progress);
        // Clamped so the dialog never shows more than 100.
        uploadProgressDialog.setProgress(Math.min(100, progress));
        // Exact float comparison: only a value of exactly 100 closes the screen, so 99.9 keeps it
        // open.
        if (progress == 100) {
            finish();
        }
    }

    @Override
    public void removeItem(int index) {
        try {
            // An index out of range throws, is caught, and leaves the preview as it was.
            items.remove(index);
            refreshMediaView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Icon urls of entries marked local. refreshMediaView clears this list and remoteUrls before
     * setData, and onImageUrlAdded adds each reported url to one of them.
     */
    protected ArrayList localUrls = new ArrayList();
    /**
     * Urls of entries not marked local. Their count lowers how many pictures openAlbumPicker
     * allows.
     */
    protected ArrayList remoteUrls = new ArrayList();

    @Override
    public void onImageUrlAdded(Object refItem) {
        JSONObject item = (JSONObject) refItem;
        // Only the presence of the "local" key matters, not its value.
        boolean local = item.containsKey("local");
        try {
            // An item without icon.url throws here, and its url is not recorded in either list.
            String url = item.getJSONObject("icon").getString("url");
            if (local) {
                localUrls.add(url);
            } else {
                remoteUrls.add(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemChanged(Object refItem, int index) {
    }

    protected UploadShowImageView uploadImageView;

    protected EditText editContent;
    protected ImageButton leftImageButton;
    protected TextView titleText;
    protected TextView rightText;
    protected TextView addVideoButton;
    protected TextView addImageButton;
    protected View dividerView;

    protected String type;
    protected String topicId;

    protected UploadProgressDialog uploadProgressDialog;
    protected boolean isVideo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they would find no views.
        setContentView(getLayoutResId());
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        topicId = intent.getStringExtra("tid");
        String tName = intent.getStringExtra("tName");
        editContent = (EditText) findViewById(R.id.edit);
        leftImageButton = (ImageButton) findViewById(R.id.left_image);
        titleText = (TextView) findViewById(R.id.title_txt);
        rightText = (TextView) findViewById(R.id.right_txt);
        uploadImageView = (UploadShowImageView) findViewById(R.id.content);
        addImageButton = (TextView) findViewById(R.id.addImageBtn);
        addVideoButton = (TextView) findViewById(R.id.addVideoBtn);
        dividerView = findViewById(R.id.divider_vertical);
        uploadImageView.setShowImageListener(this);
        uploadImageView.setShowVideoListener(this);
        // The title keeps the layout's text unless a non-empty tName extra is given.
        if (!StringUtils.isEmpty(tName)) {
            titleText.setText(tName);
        }

        addImageButton.setOnClickListener(new ShowPhotoSourceListener(this));
        addVideoButton.setOnClickListener(new ShowVideoSourceListener(this));
    }

    /**
     * Checks run in order and stop at the first failure: text over 800 characters, then no media,
     * then sensitive wording. For example, 801 characters gives the length toast even when no
     * media is attached. publish runs directly only when all checks pass. Sensitive text instead
     * opens a dialog whose confirm listener takes over.
     */
    protected void validateAndPublish() {
        if (editContent.getText().toString().length() > 800) {
            showToast("亲，内容超过限制了!");
            return;
        }
        // A post needs either a non-empty video object or a non-empty image list. Null counts as
        // empty for both.
        if ((video == null || video.size() == 0) && (items == null || items.size() == 0)) {
            showToast("请添加图片或者视频～～");
            return;
        }
        if (SensitiveWordChecker.containsSensitiveWord(editContent.getText()
                .toString())) {
            CommonTipDialog dialog = new CommonTipDialog(this);
            dialog.setMessage("请不要在文字中泄露你的微信和QQ号，违规者会被封号处理");
            dialog.setOnConfirmListener(new ReleaseDialogConfirmListener(this));
            dialog.show();
            return;
        }
        publish();
    }

    /**
     * Decodes the image scaled to the screen width, then writes it back over the same file as JPEG
     * at quality 100. The path it returns is unchanged, so callers keep the original path but get
     * the smaller content.
     */
    String compressImageFile(String path) {
        Bitmap bitmap = decodeBitmap(path, getResources().getDisplayMetrics().widthPixels);
        File file = new File(path);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return path;
    }

    protected void publish() {

        // A busy RateLimiter stops the request before any dialog opens.
        if (RateLimiter.getInstance().isBusy()) {
            Toast.makeText(this, "操作过于频繁，稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // The loading dialog opens first. BaseReleaseImageTask then runs on its own thread, so
            // its work stays off the UI thread.
            showLoading();
            BaseReleaseImageTask task = new BaseReleaseImageTask(this);
            new Thread(task).start();
        } catch (Exception e) {
            Toast.makeText(this, "创建卡片出现异常,请重试", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    protected void refreshMediaView() {
        // Null fields are replaced with empty objects so the size and url checks below can read
        // them.
        if (items == null) {
            items = new JsonArray();
        }
        if (video == null) {
            video = new JsonObject();
        }
        uploadImageView.removeAllViews();
        localUrls.clear();
        remoteUrls.clear();
        // The preview gets one object that holds both fields, under "item" and "video".
        JSONObject data = new JsonObject();
        data.put("item", items);
        data.put("video", video);
        // With no images and no video url, the add buttons show and isVideo resets. Otherwise the
        // preview shows and the add buttons hide, so they are offered only while nothing is
        // attached.
        if (items.size() == 0 && video.getString("url") == null) {
            uploadImageView.setVisibility(View.GONE);
            addImageButton.setVisibility(View.VISIBLE);
            addVideoButton.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            isVideo = false;
        } else {
            uploadImageView.setVisibility(View.VISIBLE);
            addImageButton.setVisibility(View.GONE);
            addVideoButton.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        uploadImageView.setData(data);

        ViewUtils.refreshViews(this);
    }

    @Override
    public void showLoading() {
        // The dialog is built once and reused. Each call resets its bar to 0, and an error while
        // showing is caught.
        if (uploadProgressDialog == null) {
            uploadProgressDialog = new UploadProgressDialog(this);
            uploadProgressDialog.setCancelListener(new CancelUploadListener(this));
        }
        try {
            uploadProgressDialog.show();
            uploadProgressDialog.setProgress(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void hideLoading() {
        if (uploadProgressDialog != null) {
            uploadProgressDialog.dismiss();
        }
    }

    protected void openAlbumPicker() {
        Intent intent = new Intent(this,
                SelectPictureActivity.class);
        intent.putExtra("kViewParam_select_type", "Album_Image_select_multiple");
        // Allows 6 pictures minus those already uploaded, so 2 remote urls allow 4. The current
        // local urls go along as the selected items, and the result returns with request code
        // 1002.
        intent.putExtra("kViewParam_image_select_count", 6 - remoteUrls.size());
        intent.putStringArrayListExtra("kViewParam_selected_items", localUrls);
        startActivityForResult(intent, 1002);
    }

    protected void openCamera() {
        try {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            // The target file is created first and its Uri passed as the output. The 1001 branch
            // of onActivityResult does not read the returned intent.
            File file = createImageFile();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            intent.putExtra("return-data", true);
            startActivityForResult(intent, 1001);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void openRecorder() {
        Intent intent = new Intent(this, RecorderActivity.class);
        // Results come back with request code 1003, carrying Video_url and Video_thumbnail_path
        // extras.
        startActivityForResult(intent, 1003);
    }

    protected void openVideoPicker() {
        Intent intent = new Intent(this, SelectVideoActivity.class);
        // Results come back with request code 1004, carrying the same extras as the recorder.
        startActivityForResult(intent, 1004);
    }

    @Override
    public void showCameraOrAlbumDialog() {
        // Offers two video sources. The title row gets RecorderOptionListener and the content row
        // AlbumVideoOptionListener, and each is passed the dialog.
        TipDialog dialog = new TipDialog(this);
        dialog.getTitleView().setText("从摄像头拍摄");
        dialog.getContentView().setText("从相册中选择");
        dialog.getCancelView().setText("取消");
        dialog.getTitleView().setOnClickListener(new RecorderOptionListener(this, dialog));
        dialog.getContentView().setOnClickListener(new AlbumVideoOptionListener(this, dialog));
        dialog.show();
    }

    @Override
    public void onVideoRemoved() {
        try {
            // Setting video to null is enough: refreshMediaView replaces it with an empty object
            // and shows the add buttons again if no images remain.
            video = null;
            refreshMediaView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLocalAlbumOrCameraDialog() {
        // Offers the two picture sources. The title row goes to AlbumPickerOptionListener and the
        // content row to CameraCaptureOptionListener.
        TipDialog dialog = new TipDialog(this);
        dialog.getTitleView().setText("本地相册");
        dialog.getContentView().setText("拍照");
        dialog.getCancelView().setText("取消");
        dialog.getTitleView().setOnClickListener(new AlbumPickerOptionListener(this, dialog));
        dialog.getContentView().setOnClickListener(new CameraCaptureOptionListener(this, dialog));
        dialog.show();
    }

    private File createImageFile() {
        Date date = new Date(System.currentTimeMillis());//获取当前时间
        // The name has second precision, so two captures in the same second get the same file,
        // which is reused because it already exists.
        SimpleDateFormat format = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        String filename = format.format(date);
        filename += ".jpg";
        // Joined by plain string concatenation, so AppConfig.imageDir must end with a separator.
        File file = new File(AppConfig.imageDir + filename);
        this.imagePath = file.getAbsolutePath();
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        // Rotates only a non-null bitmap with a positive angle. When a new bitmap is made, the one
        // passed in is recycled, so callers must use only the returned bitmap.
        if (bitmap != null && degrees > 0) {
            Matrix matrix = new Matrix();
            matrix.setRotate(degrees);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (rotated != null && rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        return bitmap;
    }

    static Bitmap decodeBitmap(String path, int maxSize) {
        // Reads the EXIF angle first, then decodes with scaling and applies that rotation.
        int degree = readExifRotation(path);
        return decodeSampledBitmap(path, maxSize, degree);
    }

    static Bitmap decodeSampledBitmap(String path, int maxSize, int degree) {
        Bitmap sampledBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass reads only the bounds. A file that cannot be decoded leaves no positive
        // size and yields null.
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth > 0 && options.outHeight > 0) {
            int max = Math.max(options.outWidth, options.outHeight);
            int sampleSize = 1;
            // The sample size is the longer side divided by maxSize, with integer division. For
            // example, 2160 against 1080 gives 2, which decodes to 1080.
            if (maxSize < max) {
                sampleSize = max / maxSize;
            }
            options.inSampleSize = sampleSize;
            options.inJustDecodeBounds = false;
            sampledBitmap = BitmapFactory.decodeFile(path, options);
            if (sampledBitmap == null) {
                return null;
            }
            Matrix matrix = new Matrix();
            // Scales so the longer side equals maxSize. Smaller images are scaled up by the same
            // rule: 720 against 1080 gives 1.5.
            float scale = ((float) maxSize) / Math.max(sampledBitmap.getWidth(), sampledBitmap.getHeight());
            matrix.postScale(scale, scale);
            Bitmap bitmap = Bitmap.createBitmap(sampledBitmap, 0, 0, sampledBitmap.getWidth(), sampledBitmap.getHeight(), matrix, true);
            // createBitmap can return its source unchanged, so the source is recycled only when a
            // new bitmap was made.
            if (bitmap != sampledBitmap) {
                sampledBitmap.recycle();
            }
            bitmap = rotateBitmap(bitmap, degree);
            return bitmap;
        }
        return null;
    }

    /**
     * Maps EXIF orientation to 90, 180 or 270 degrees. Other orientations, including mirrored
     * ones, and read errors give 0, which rotateBitmap ignores.
     */
    static int readExifRotation(String imgPath) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(imgPath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return degree;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each branch requires RESULT_OK, so a canceled result changes nothing.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            Logger.error("ReleaseStateActivity", "拍照返回了");
            isVideo = false;
            try {
                // The captured photo is added on a worker thread.
                AddImageRunnable addImage = new AddImageRunnable(this);
                new Thread(addImage).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            isVideo = false;
            // This local list hides the field of the same name. The picker returns the whole local
            // selection, so old local items are dropped and only server items are kept before
            // AddImagesThread adds the returned paths.
            ArrayList<String> localUrls = data.getStringArrayListExtra("Album_Image_result");
            JSONArray newItems = new JsonArray();
            try {
                // If items is null, the loop throws and is caught, and newItems stays empty.
                for (int i = 0; i < items.size(); i++) {
                    if (!items.getJSONObject(i).containsKey("local")) {
                        newItems.add(items.getJSONObject(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            items = newItems;
            AddImagesThread addImageThread = new AddImagesThread(this, localUrls);
            addImageThread.start();
        } else if (requestCode == 1004 && resultCode == Activity.RESULT_OK) {
            // A picked or recorded video replaces any earlier video object entirely, and the
            // preview refresh is posted to the UI thread.
            isVideo = true;
            video = new JsonObject();
            String videoUrl = data.getStringExtra("Video_url");
            String thumbUrl = data.getStringExtra("Video_thumbnail_path");
            video.put("thumbPath", thumbUrl);
            video.put("url", videoUrl);
            runOnUiThread(new ActivityRefreshRunnable(this));
        } else if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            isVideo = true;
            video = new JsonObject();
            String videoUrl = data.getStringExtra("Video_url");
            String thumbUrl = data.getStringExtra("Video_thumbnail_path");
            Logger.debug("onActivityResult", videoUrl + " >>" + thumbUrl);
            video.put("thumbPath", thumbUrl);
            video.put("url", videoUrl);
            runOnUiThread(new ActivityRefreshOnceRunnable(this));
        }
    }
}
