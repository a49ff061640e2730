/*
 * A publish runs as one Job. uploadImages or uploadVideo builds it, and start makes it the current
 * job, cancelling any older one. A worker thread then checks and uploads the local files and posts
 * sendPost to the main thread. The post's answer comes back through the RequestManager listener
 * callbacks into finish. The shared field current ties these steps together: every step first
 * checks that its job is still current and not cancelled, so a superseded or cancelled job never
 * posts event 5. Worker failures go through fail, which also moves to the main thread. Progress
 * stays capped at 90 until the post has been answered.
 */
package me.ixvelin.addWeixin.feedops;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.json.JsonArray;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import me.ixvelin.addWeixin.config.ApiConfig;
import me.ixvelin.addWeixin.event.EventBus;
import me.ixvelin.addWeixin.log.Logger;
import me.ixvelin.addWeixin.net.ApiRequest;
import me.ixvelin.addWeixin.net.RequestManager;
import me.ixvelin.addWeixin.net.Response;
import me.ixvelin.addWeixin.net.ResponseListener;
import me.ixvelin.addWeixin.util.StringUtils;

/**
 * Publishes a post from the release screens. The local pictures, or the local video and its
 * thumbnail, are uploaded first: each file is POSTed as the body of "/upload?type=image|video"
 * on the API server's host (the root of ApiConfig's url), which answers with the usual envelope,
 * data.url being where it keeps the file. Then task.requestType (feed.add or feed.edit) is sent
 * through the RequestManager with the text (content), topic (tid), card type (type), the post
 * being edited (stateId), the 点播 being completed (dianboId) and the media: images = JSON array
 * of the picture urls, or video = the video url with thumb = its thumbnail url.
 * <p>
 * The outcome is posted as event 5 with the Response of that call (a failed upload gives a failed
 * Response carrying the reason as its message); the release screens wait for it. The attached
 * screen hears the progress in percent on the main thread, and 100 only after a successful event
 * 5 has been delivered.
 */
public class FeedUploader implements ResponseListener {

    /**
     * The event the release screens listen to for the result of a publish.
     */
    public static final int EVENT_UPLOAD_RESULT = 5;

    /**
     * Timeouts in milliseconds: 15 s to connect, and 60 s between reads, which covers the wait for
     * the server's answer after a large file has been sent.
     */
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 60000;
    /**
     * Share of the progress bar taken by the file uploads; the rest is the post itself.
     */
    private static final float UPLOAD_SHARE = 90f;

    private static FeedUploader instance;

    /**
     * Lazily created; synchronized so concurrent first calls share one instance, and the
     * constructor registers it as a RequestManager listener exactly once.
     */
    public static synchronized FeedUploader getInstance() {
        if (instance == null) {
            instance = new FeedUploader();
        }
        return instance;
    }

    private RequestManager requestManager;
    /**
     * Weak, so a closed screen can still be collected. Each Job copies this reference when it is
     * created, so attach must be called before uploadImages or uploadVideo for the screen to hear
     * that job.
     */
    private WeakReference<UploadProgressListener> listener;
    /**
     * The single job in progress, or null when idle. It is written under the lock and compared on
     * the main thread by sendPost, fail and finish.
     */
    private Job current;

    private FeedUploader() {
        requestManager = RequestManager.getInstance();
        requestManager.addListener(this);
    }

    /**
     * The screen that hears the progress of the next upload.
     */
    public void attach(UploadProgressListener progressListener) {
        // Jobs that have already started keep the listener they copied; only later jobs see this
        // one.
        this.listener = new WeakReference<UploadProgressListener>(progressListener);
    }

    /**
     * RateLimiter.isBusy asks this before it lets a new publish through.
     */
    public synchronized boolean isUploading() {
        return current != null;
    }

    /**
     * Publishes a post with pictures. Items marked "local" carry a file path in icon.url and are
     * uploaded; the others already have a server url and are kept as they are.
     */
    public void uploadImages(JSONArray items, FeedUploadTask task) {
        Job job = new Job(task);
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                JSONObject item = items.getJSONObject(i);
                if (item == null) {
                    continue;
                }
                // The file path or url comes from icon.url when an icon object is present,
                // otherwise from the item's own url. Null items and items without a url are
                // skipped.
                String url = item.containsKey("icon") && item.getJSONObject("icon") != null
                        ? item.getJSONObject("icon").getString("url") : item.getString("url");
                if (StringUtils.isEmpty(url)) {
                    continue;
                }
                // Only the presence of the "local" key counts, whatever its value. Order is kept,
                // so the images parameter later lists urls in the same order as items.
                job.images.add(item.containsKey("local") ? new Media(url, "image") : new Media(url));
            }
        }
        start(job);
    }

    /**
     * Publishes a post with a video: {url, thumbPath} from the recorder or picker, or a server
     * video {url, icon:{url}} when an existing post is edited.
     */
    public void uploadVideo(JSONObject video, FeedUploadTask task) {
        Job job = new Job(task);
        job.isVideo = true;
        if (video != null) {
            String url = video.getString("url");
            if (!StringUtils.isEmpty(url)) {
                job.video = isRemote(url) ? new Media(url) : new Media(url, "video");
            }
            String thumb = video.getString("thumbPath");
            // thumbPath from the recorder wins; icon.url is the fallback for a post being edited.
            if (StringUtils.isEmpty(thumb) && video.getJSONObject("icon") != null) {
                thumb = video.getJSONObject("icon").getString("url");
            }
            if (!StringUtils.isEmpty(thumb)) {
                job.thumb = isRemote(thumb) ? new Media(thumb) : new Media(thumb, "image");
            }
        }
        // With a null video or one without a url, job.video stays null and the worker ends the job
        // with the add-media message.
        start(job);
    }

    /**
     * Stops the running publish: no further file is sent, the post is not sent or its answer is
     * dropped, and no event 5 follows.
     */
    public void cancel() {
        Job job;
        // current is cleared under the lock so that isUploading turns false at once. The volatile
        // flag then stops the worker at its next buffer or file, and makes fail and sendPost drop
        // the job.
        synchronized (this) {
            job = current;
            current = null;
        }
        if (job != null) {
            job.cancelled = true;
            requestManager.cancel();
        }
    }

    private void start(final Job job) {
        synchronized (this) {
            // A new publish supersedes the running one: the old job is flagged so that its worker
            // stops and its later results are dropped.
            if (current != null) {
                current.cancelled = true;
                requestManager.cancel();
            }
            current = job;
        }
        // Ends RateLimiter's preparing window; from here on isUploading reports the publish.
        RateLimiter.getInstance().uploadStarted();
        // lastPercent starts at -1, so this 0 is always delivered.
        reportProgress(job, 0);
        // A fresh thread per job, because the HttpURLConnection calls in upload block.
        new Thread(new Runnable() {
            @Override
            public void run() {
                uploadMedia(job);
            }
        }, "FeedUploader").start();
    }

    /**
     * Worker thread: uploads every local file, then hands the post to the main thread.
     */
    private void uploadMedia(final Job job) {
        // Upload order is the pictures, then the video, then the thumbnail.
        List<Media> files = new ArrayList<Media>(job.images);
        if (job.video != null) {
            files.add(job.video);
        }
        if (job.thumb != null) {
            files.add(job.thumb);
        }
        long total = 0;
        // Walks backwards so that files.remove(i) cannot shift an entry not yet visited. The sizes
        // of the local files are summed into total, which becomes the denominator of the progress
        // over all files.
        for (int i = files.size() - 1; i >= 0; i--) {
            Media media = files.get(i);
            if (media.kind != null) {
                File file = new File(media.path());
                if (!file.isFile()) {
                    // A missing thumbnail is left to the server; any other file must be there.
                    if (media == job.thumb) {
                        job.thumb = null;
                        files.remove(i);
                        continue;
                    }
                    // Any other missing local file ends the job before a single byte is sent.
                    fail(job, "video".equals(media.kind) ? "视频文件不存在" : "图片文件不存在");
                    return;
                }
                total += file.length();
            }
        }
        // A video job without a video fails here. An image job with no pictures goes on and posts
        // an empty images array.
        if (job.isVideo && job.video == null) {
            fail(job, "请添加图片或者视频～～");
            return;
        }
        // A one-element array, so upload can add to a byte count that runs across all files.
        long[] sent = new long[]{0};
        for (Media media : files) {
            // Cancellation is checked between files; inside a file, upload checks it on every
            // buffer.
            if (job.cancelled) {
                return;
            }
            // Media already on the server keep their url and are not sent.
            if (media.kind == null) {
                continue;
            }
            try {
                // The server url replaces the entry's url; sendPost reads it from there.
                media.url = upload(job, media, sent, total);
            } catch (IOException e) {
                Logger.error("FeedUploader", "upload failed: " + e);
                fail(job, "上传失败，请检查网络后重试");
                return;
            } catch (UploadRefused e) {
                fail(job, e.getMessage());
                return;
            }
        }
        if (job.cancelled) {
            return;
        }
        // sendPost runs on the main thread, where finish and fail also run, so the job checks and
        // the request match all happen on one thread.
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                sendPost(job);
            }
        });
    }

    /**
     * POSTs one file and returns the url the server keeps it under.
     */
    private String upload(Job job, Media media, long[] sent, long total)
            throws IOException, UploadRefused {
        File file = new File(media.path());
        URL api = new URL(ApiConfig.getBaseUrl());
        // Only the protocol, host and port of the configured base url are kept; its path is
        // replaced by /upload. A port of -1 (none given) makes URL use the protocol's default
        // port.
        URL target = new URL(api.getProtocol(), api.getHost(), api.getPort(), "/upload?type=" + media.kind);
        HttpURLConnection connection = (HttpURLConnection) target.openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            connection.setRequestProperty("Accept", "application/json");
            // Streams the body with the file's known length instead of buffering the whole file in
            // memory.
            connection.setFixedLengthStreamingMode((int) file.length());
            OutputStream out = connection.getOutputStream();
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // Aborting mid-file throws, so the finally blocks still close both streams and
                    // disconnect.
                    if (job.cancelled) {
                        throw new IOException("cancelled");
                    }
                    out.write(buffer, 0, n);
                    sent[0] += n;
                    // Example: with 2,000,000 local bytes in total, after 500,000 bytes 90 *
                    // 500000 / 2000000 = 22.5, which reportProgress reports as 22. A total of 0
                    // (empty files only) reports 0.
                    reportProgress(job, total > 0 ? UPLOAD_SHARE * sent[0] / total : 0);
                }
            } finally {
                in.close();
                out.close();
            }
            int code = connection.getResponseCode();
            // Error statuses are read too, because the server's envelope there carries the message
            // to show.
            InputStream body = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (body == null) {
                throw new IOException("HTTP " + code + " without a body");
            }
            Response response;
            try {
                // A body that fails to parse becomes an IOException, so the user sees the generic
                // network message.
                response = Response.parse(readText(body));
            } catch (RuntimeException e) {
                throw new IOException("HTTP " + code + ", not a JSON envelope");
            }
            if (!response.isSuccess()) {
                // The server's message is passed on as it is, with a generic fallback when it is
                // empty.
                throw new UploadRefused(StringUtils.isEmpty(response.getMessage())
                        ? "上传失败" : response.getMessage());
            }
            // A success envelope without data.url is treated as a refusal as well.
            String url = response.getData().getString("url");
            if (StringUtils.isEmpty(url)) {
                throw new UploadRefused("上传失败");
            }
            return url;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Main thread: sends feed.add / feed.edit with the uploaded media.
     */
    private void sendPost(Job job) {
        // A job cancelled or superseded while this runnable was queued is dropped here, before any
        // request is built.
        if (job.cancelled || current != job) {
            return;
        }
        FeedUploadTask task = job.task;
        ApiRequest request = ApiRequest.create(task.requestType);
        request.setParam("content", task.content);
        request.setParam("tid", task.topicId);
        request.setParam("type", task.type);
        request.setParam("stateId", task.stateId);
        request.setParam("dianboId", task.dianboId);
        if (job.isVideo) {
            // Non-null here, because uploadMedia failed every video job whose video was null.
            request.setParam("video", job.video.url);
            if (job.thumb != null) {
                request.setParam("thumb", job.thumb.url);
            }
        } else {
            JsonArray images = new JsonArray();
            for (Media media : job.images) {
                images.add(media.url);
            }
            request.setParam("images", images.toString());
        }
        // Kept so that finish can match the answer to this job by identity.
        job.request = request;
        // 90 marks the files as done while the post itself is in flight.
        reportProgress(job, UPLOAD_SHARE);
        requestManager.send(request);
    }

    @Override
    public void onResponse(ApiRequest request, Response response) {
        finish(request, response);
    }

    @Override
    public void onError(ApiRequest request, Response response) {
        // An error without a Response becomes a failed one with code -1 and a network message, so
        // the screens always get a Response with event 5.
        finish(request, response != null ? response : new Response(-1, "网络连接失败，请重试", null));
    }

    /**
     * Main thread: the post's answer arrived.
     */
    private void finish(ApiRequest request, Response response) {
        // Answers to requests that are not this job's post, and answers arriving after a cancel,
        // are ignored.
        final Job job = current;
        if (job == null || job.cancelled || job.request != request) {
            return;
        }
        synchronized (this) {
            current = null;
        }
        // Event 5 is posted before the 100 is queued, so the screens see the result first.
        EventBus.getInstance().post(EVENT_UPLOAD_RESULT, response);
        if (response.isSuccess()) {
            // Posted after event 5, so the screens act on the result before they close at 100.
            mainHandler().post(new Runnable() {
                @Override
                public void run() {
                    UploadProgressListener target = job.listener.get();
                    if (target != null) {
                        target.onUploadProgress(100);
                    }
                }
            });
        }
    }

    /**
     * Ends the job with a failed Response carrying the reason, as event 5 on the main thread.
     */
    private void fail(final Job job, final String message) {
        // Runs on the main thread so its checks line up with sendPost and finish. A job cancelled
        // or superseded in the meantime posts nothing.
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (job.cancelled || current != job) {
                    return;
                }
                synchronized (FeedUploader.this) {
                    current = null;
                }
                EventBus.getInstance().post(EVENT_UPLOAD_RESULT, new Response(-1, message, null));
            }
        });
    }

    private void reportProgress(final Job job, float progress) {
        // Capped at 90 and truncated; only finish delivers 100. Repeated percents are skipped, so
        // an 8 KB buffer that does not move the percent posts nothing.
        final int percent = (int) Math.min(progress, UPLOAD_SHARE);
        if (percent == job.lastPercent) {
            return;
        }
        job.lastPercent = percent;
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                UploadProgressListener target = job.listener.get();
                // Progress already queued for a cancelled job is dropped.
                if (target != null && !job.cancelled) {
                    target.onUploadProgress(percent);
                }
            }
        });
    }

    private static Handler mainHandler() {
        // Every Handler made here posts to the main looper's single queue, so runnables run in the
        // order they were posted.
        return new Handler(Looper.getMainLooper());
    }

    private static boolean isRemote(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    /**
     * Reads the whole body and decodes it as UTF-8; the stream is always closed.
     */
    private static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * One publish in progress.
     */
    private class Job {
        final FeedUploadTask task;
        final WeakReference<UploadProgressListener> listener;
        final List<Media> images = new ArrayList<Media>();
        boolean isVideo;
        Media video;
        Media thumb;
        ApiRequest request;
        /**
         * Volatile because cancel and start set it on other threads while the worker polls it.
         */
        volatile boolean cancelled;
        /**
         * -1 so that the first report, 0, is never treated as a repeat.
         */
        int lastPercent = -1;

        Job(FeedUploadTask task) {
            this.task = task;
            // Before any attach there is no reference, so an empty one stands in and get() simply
            // returns null.
            this.listener = FeedUploader.this.listener != null ? FeedUploader.this.listener
                    : new WeakReference<UploadProgressListener>(null);
        }
    }

    /**
     * A picture, video or thumbnail: kind is null for media already on the server, otherwise the
     * file at the local path is uploaded and url becomes the server's.
     */
    private static class Media {
        final String local;
        final String kind;
        String url;

        Media(String remoteUrl) {
            this.local = null;
            this.kind = null;
            this.url = remoteUrl;
        }

        Media(String localPath, String kind) {
            this.local = localPath;
            this.kind = kind;
        }

        String path() {
            return local.startsWith("file://") ? local.substring("file://".length()) : local;
        }
    }

    /**
     * The server answered but refused the file; its message is shown to the user unchanged.
     */
    private static class UploadRefused extends Exception {
        UploadRefused(String message) {
            super(message);
        }
    }
}
