/*
 * Checks internet connectivity off the main thread while the activity's progress dialog is shown,
 * then switches the transaction screen. With a connection it shows the accept and decline buttons
 * and hides the offline code. Without one it hides the buttons and shows the offline code instead.
 */
package net.teldalix.did.qr.transaction;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

class StatusCheckTask extends AsyncTask<Void,Void,Boolean> {

    final QRCodeTransactionActivity activity;

    StatusCheckTask(QRCodeTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return activity.checkInternetConnection();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        try {
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }

            if (result) {
                // Only offlineCodeGuidView is null-checked here. A null offlineCodeView or button
                // throws and is caught below, after the dialog has already been dismissed.
                if(activity.offlineCodeGuidView != null) {
                    activity.offlineCodeGuidView.setVisibility(View.GONE);
                }
                activity.offlineCodeView.setVisibility(View.GONE);
                activity.declineButton.setVisibility(View.VISIBLE);
                activity.acceptButton.setVisibility(View.VISIBLE);
            } else {
                if(activity.offlineCodeGuidView != null) {
                    activity.offlineCodeGuidView.setVisibility(View.VISIBLE);
                }
                activity.offlineCodeView.setVisibility(View.VISIBLE);
                activity.declineButton.setVisibility(View.GONE);
                activity.acceptButton.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Log.d("Error", e.getMessage());
        }

    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
        // onPreExecute runs on the UI thread before doInBackground, so the dialog is showing
        // during the check. progressDialog is not null-checked here, unlike in onPostExecute, so
        // it must already exist.
        activity.progressDialog.setTitle("");
        activity.progressDialog.setMessage("");
        activity.progressDialog.show();
    }

}
