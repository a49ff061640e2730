// Stand-in for the Easemob chat SDK's PathUtil (com.easemob.util): where chat attachments are kept
// on the device. Images go to easemob/<logged-in account>/image under external storage.
package com.easemob.util;

import android.os.Environment;

import com.easemob.chat.EMChatManager;

import java.io.File;

public class PathUtil {
    private static final PathUtil instance = new PathUtil();

    public static PathUtil getInstance() {
        return instance;
    }

    public File getImagePath() {
        String user = EMChatManager.getInstance().getCurrentUser();
        File dir = new File(new File(new File(Environment.getExternalStorageDirectory(), "easemob"),
                user == null ? "anonymous" : user), "image");
        dir.mkdirs();
        return dir;
    }
}
