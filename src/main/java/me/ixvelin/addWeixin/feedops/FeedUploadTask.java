/*
 * Plain mutable holder with public fields; FeedUploader.sendPost copies content, topicId, type,
 * stateId and dianboId into the request parameters and sends it as requestType.
 */
package me.ixvelin.addWeixin.feedops;

import me.ixvelin.addWeixin.net.RequestType;

/**
 * What FeedUploader publishes: the text, the topic and card type, and for an edit the post
 * (stateId) or the 点播 (dianboId) it completes. requestType is feed_add or feed_edit.
 */
public class FeedUploadTask {
    public boolean isVideo;
    public String topicId;
    public String type;
    public String stateId;
    public String dianboId;
    public String content;
    public RequestType requestType;
}
