/*
 * Wraps android.os.AsyncTask so one task object can run many times. Every execute() creates a new
 * inner Run, stores it in current and starts it on the shared pool; Run only forwards each
 * AsyncTask callback to the outer object's matching method. publishProgress, cancel and
 * isCancelled read current, so they always act on the most recent run, and an earlier run still
 * going can no longer be reached through them.
 */
package me.ixvelin.addWeixin.task;

import android.os.AsyncTask;

/**
 * Background job with main-thread callbacks, in the shape of android.os.AsyncTask: onPreExecute
 * runs on the calling (main) thread, doInBackground on a pool thread, then onPostExecute (or
 * nothing, once cancelled) on the main thread; onProgressUpdate runs on the main thread for each
 * publishProgress.
 * <p>
 * Unlike AsyncTask, publishProgress is public, so helpers working for the task (such as a
 * download callback) can report progress and ask isCancelled(); and one task object can be
 * started again (a settings screen re-measures its cache on every show): each execute() starts a
 * fresh run, and cancel/isCancelled/publishProgress act on the latest one. The array given to
 * execute and to publishProgress is the very array doInBackground and onProgressUpdate receive.
 */
public abstract class BaseAsyncTask {

    /**
     * Volatile because execute() writes it on the main thread while doInBackground reads it from a
     * pool thread through publishProgress or isCancelled.
     */
    private volatile Run current;

    protected abstract Object doInBackground(Object... params);

    /**
     * Runs on the main thread before doInBackground. Nothing to prepare by default.
     */
    protected void onPreExecute() {
    }

    /**
     * Receives the result of doInBackground on the main thread. Nothing to do by default.
     */
    protected void onPostExecute(Object result) {
    }

    /**
     * Receives published progress on the main thread. Nothing to do by default.
     */
    protected void onProgressUpdate(Object... values) {
    }

    /**
     * Starts a run with these parameters; must be called on the main thread.
     */
    public BaseAsyncTask execute(Object... params) {
        Run run = new Run();
        // Stored before the run starts, so a publishProgress or isCancelled from the new
        // doInBackground already sees this run.
        current = run;
        // THREAD_POOL_EXECUTOR lets several tasks run at once instead of queuing behind
        // AsyncTask's serial default.
        run.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        return this;
    }

    /**
     * Starts a run without parameters.
     */
    public BaseAsyncTask start() {
        return execute();
    }

    /**
     * Sends values to onProgressUpdate on the main thread; ignored when no run is going.
     */
    public void publishProgress(Object... values) {
        Run run = current;
        if (run != null) {
            run.publish(values);
        }
    }

    /**
     * Cancels the latest run: onPostExecute will not be called for it. With mayInterrupt the
     * worker thread is interrupted too. False when there is no run or it already finished.
     */
    public boolean cancel(boolean mayInterrupt) {
        Run run = current;
        // Delegates to AsyncTask.cancel, which gives false once the run has completed.
        return run != null && run.cancel(mayInterrupt);
    }

    public boolean isCancelled() {
        Run run = current;
        return run != null && run.isCancelled();
    }

    /**
     * An inner, non-static class so each callback can reach the outer task's overrides; it is the
     * only link between AsyncTask and BaseAsyncTask.
     */
    private final class Run extends AsyncTask<Object, Object, Object> {

        @Override
        protected void onPreExecute() {
            BaseAsyncTask.this.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            return BaseAsyncTask.this.doInBackground(params);
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            BaseAsyncTask.this.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Object result) {
            BaseAsyncTask.this.onPostExecute(result);
        }

        void publish(Object... values) {
            // AsyncTask.publishProgress is protected and final, so this package-visible method is
            // how the outer class reaches it.
            publishProgress(values);
        }
    }
}
