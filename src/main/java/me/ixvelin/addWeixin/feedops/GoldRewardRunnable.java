/*
 * Posted to the activity's UI thread by CommentManager.showRewardDialog after a successful comment
 * or evaluation. When the response data has a gold object it shows a score dialog, otherwise a
 * short toast naming the action.
 */
package me.ixvelin.addWeixin.feedops;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.TelbeVan.SweetShow.activity.MainActivity;

import com.alibaba.fastjson.JSONObject;
import me.ixvelin.addWeixin.dialog.CreateCardSuccessDialog;

class GoldRewardRunnable implements Runnable {
    final CommentManager manager;
    final JSONObject json;
    final Activity activity;
    final String actionName;

    GoldRewardRunnable(CommentManager manager, JSONObject json, Activity activity, String actionName) {
        this.manager = manager;
        this.json = json;
        this.activity = activity;
        this.actionName = actionName;
    }

    public void run() {
        // json must not be null; a missing gold key returns null and leads to the toast.
        JSONObject gold = json.getJSONObject("gold");
        if (gold != null) {
            String score = gold.getString("score");
            String message = gold.getString("message");
            final CreateCardSuccessDialog dialog = new CreateCardSuccessDialog(activity);
            dialog.setScore(score);
            dialog.setMessage(message);
            // Each new Handler binds to the UI thread this runs on; the dialog shows at 800 ms and
            // is dismissed at 2800 ms, so it stays up for about 2 s.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    dialog.show();
                }
            }, 800);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    dialog.dismiss();
                }
            }, 2800);
        } else {
            // The toast text is actionName followed by a fixed success suffix, shown on
            // MainActivity instead of on activity.
            Toast.makeText(MainActivity.getInstance(), actionName + "成功", Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
