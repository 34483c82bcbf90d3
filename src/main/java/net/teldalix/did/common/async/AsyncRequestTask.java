/*
 * Runs a RequestCallback as an AsyncTask. Its connectionRequest runs on a background thread, and
 * the returned value is then passed to validateServerResponse on the main thread.
 */
package net.teldalix.did.common.async;

import android.os.AsyncTask;

public class AsyncRequestTask<T> extends AsyncTask<Void, Void, T> {

    private RequestCallback<T> callback;

    public AsyncRequestTask(RequestCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    protected T doInBackground(Void... params) {
        // A null callback fails here, on the background thread, not at construction.
        return callback.connectionRequest();
    }

    @Override
    protected void onPostExecute(T result) {
        callback.validateServerResponse(result);
    }
}
