/*
 * Drives the recording countdown. The background loop wakes every 10 ms and publishes the
 * milliseconds since it began. On the UI thread, onProgressUpdate turns that into progress-bar
 * units and remaining seconds. startRecording executes this task and stopRecording cancels it with
 * interruption.
 */
package com.TelbeVan.SweetShow.camera;

import android.os.AsyncTask;

import me.ixvelin.addWeixin.log.Logger;

class RecordProgressTask extends AsyncTask {
    final RecorderActivity activity;

    RecordProgressTask(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        long start = System.currentTimeMillis();
        int ticks = 0;

        while (true) {
            // The cap is maxSeconds * 100 = 6100 ticks of at least 10 ms each, about 61 s.
            if (ticks > activity.maxSeconds * 100 || isCancelled())
                return null;
            try {
                Thread.sleep(10L);
                publishProgress((int) (System.currentTimeMillis() - start));
                ticks++;
            } catch (Exception e) {
                // cancel(true) interrupts the sleep and lands here; the next pass sees isCancelled
                // and returns.
                Logger.error("makemachine", e.getMessage());
            }
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        // Runs only when the loop ends without cancellation; after a cancel, AsyncTask calls
        // onCancelled instead.
        super.onPostExecute(result);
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
    protected void onProgressUpdate(Object[] values) {
        super.onProgressUpdate(values);
        if (isCancelled()) {
            activity.timeText.setText("60s");
            return;
        } else {
            activity.progressBar.incrementProgressBy((Integer) values[0]);
            int elapsedMs = (Integer) values[0];
            // Example: 30000 ms gives progress 3000; with max 6100, 3000 * 60 / 6100 = 29.5,
            // truncated to 29, so the label reads 31s.
            activity.progressBar.setProgress(elapsedMs / 10);
            int elapsedSeconds = (int) (1.0F * activity.progressBar.getProgress() * 60.0F / activity.progressBar.getMax());
            activity.timeText.setText(60 - elapsedSeconds + "s");
            Logger.debug("recording ", " >>" + activity.progressBar.getMax() + ">>" + activity.progressBar.getProgress());
            return;
        }
    }
}
