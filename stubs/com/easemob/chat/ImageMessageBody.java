// Stand-in for the Easemob chat SDK's ImageMessageBody (com.easemob.chat): the picture of an image
// message: the file on the sending device, and where the chat server (ChatStore) keeps it once the
// message is sent. The recipient's copy has only the latter, to be fetched with downloadFile.
package com.easemob.chat;

import java.io.File;

public class ImageMessageBody extends MessageBody {
    private final File localFile;
    String remoteUrl;

    public ImageMessageBody(File localFile) {
        this.localFile = localFile;
    }

    /** The file on the sending device; null on the recipient's side. */
    public String getLocalUrl() {
        return localFile == null ? null : localFile.getAbsolutePath();
    }

    /** Where the chat server keeps the picture; null until it is sent. */
    public String getRemoteUrl() {
        return remoteUrl;
    }

    ImageMessageBody receivedCopy() {
        ImageMessageBody copy = new ImageMessageBody(null);
        copy.remoteUrl = remoteUrl;
        return copy;
    }
}
