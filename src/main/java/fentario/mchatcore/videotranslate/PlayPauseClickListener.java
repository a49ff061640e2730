package fentario.mchatcore.videotranslate;

import android.view.View;
import android.widget.ImageView;

import com.TelbeVan.SweetShow.R;

class PlayPauseClickListener implements View.OnClickListener {
    final PreparedListener outer;

    PlayPauseClickListener(PreparedListener listener) {
        this.outer = listener;
    }

    @Override
    public void onClick(View v) {
        // This listener must be attached to an ImageView.
        ImageView imgView = (ImageView) v;
        // Pausing also cancels the load task and shows the play icon. Starting begins a new load
        // task and shows the stop icon.
        if(this.outer.activity.videoView.isPlaying()) {
            this.outer.activity.videoView.pause();
            this.outer.activity.cancelLoading();

            imgView.setImageResource(R.mipmap.icn_play_big);
        } else{
            this.outer.activity.videoView.start();
            this.outer.activity.startLoading();

            imgView.setImageResource(R.mipmap.icn_stop);
        }
    }
}
