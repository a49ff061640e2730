/*
 * Toggles the preview video between playing and paused when its icon is tapped, reaching the
 * activity through the PreparedListener that owns it.
 */
package fentario.mchatcore.videotranslate;

import android.view.View;
import android.widget.ImageView;

import com.TelbeVan.SweetShow.R;

class PlayPauseClickListener implements View.OnClickListener {
    final PreparedListener owner;

    PlayPauseClickListener(PreparedListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must be an ImageView, because its icon is swapped to show the next
        // action.
        ImageView imgView = (ImageView) v;
        if(this.owner.activity.videoView.isPlaying()) {
            this.owner.activity.videoView.pause();
            this.owner.activity.cancelLoading();

            imgView.setImageResource(R.mipmap.icn_play_big);
        } else{
            this.owner.activity.videoView.start();
            this.owner.activity.startLoading();

            imgView.setImageResource(R.mipmap.icn_stop);
        }
    }
}
