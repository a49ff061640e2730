package com.TelbeVan.SweetShow.camera;

import android.os.AsyncTask;

import me.ixvelin.addWeixin.log.Logger;

/**
 * Drives the progress bar and countdown label while recording; stopRecording cancels it.
 */
class RecordProgressTask extends AsyncTask {
    final RecorderActivity activity;

    RecordProgressTask(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] paramObjects) {
        long start = System.currentTimeMillis();
        int i = 0;

        while (true) {
            // Ends after 6100 ticks of about 10 ms (maxSeconds * 100) or on cancel.
            if (i > activity.maxSeconds * 100 || isCancelled())
                return null;
            try {
                Thread.sleep(10L);
                // Publishes elapsed milliseconds rather than the tick count, so slow sleeps do not
                // skew the display.
                publishProgress((int) (System.currentTimeMillis() - start));
                i++;
            } catch (Exception localException) {
                Logger.error("makemachine", localException.getMessage());
            }
        }
    }

    @Override
    protected void onPostExecute(Object paramObject) {
        super.onPostExecute(paramObject);
        Logger.debug("record stop", " 1 ");
        activity.timeText.setText("60s");
        return;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.progressBar.setProgress(0);
        activity.timeText.setText("60s");
    }

    @Override
    protected void onProgressUpdate(Object[] paramArrayOfObject) {
        super.onProgressUpdate(paramArrayOfObject);
        if (isCancelled()) {
            activity.timeText.setText("60s");
            return;
        } else {
            activity.progressBar.incrementProgressBy((Integer) paramArrayOfObject[0]);
            int i = (Integer) paramArrayOfObject[0];
            // Milliseconds / 10 gives hundredths, matching the 6100 max; 30500 ms becomes 3050.
            activity.progressBar.setProgress(i / 10);
            // The label counts down from 60: 3050 * 60 / 6100 = 30, shown as "30s".
            int value = (int) (1.0F * activity.progressBar.getProgress() * 60.0F / activity.progressBar.getMax());
            activity.timeText.setText(60 - value + "s");
            Logger.debug("recording ", " >>" + activity.progressBar.getMax() + ">>" + activity.progressBar.getProgress());
            return;
        }
    }
}
