/*
 * Handles the approve button of PushAlertActivity: it reports the approval and closes the alert.
 */
package net.teldalix.did.push_auth.alert;

import android.view.View;

import net.teldalix.did.push_auth.PushConstants;
import net.teldalix.did.push_auth.alert.status.PushAlertStatus;

class ApproveClickListener implements View.OnClickListener {
        final PushAlertActivity activity;

        ApproveClickListener(PushAlertActivity activity){
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // A null or empty alert id skips reporting, but the flag is still cleared and the
            // alert still closes.
            if (activity.alertId != null && activity.alertId.length() > 0) {
                // A registered status listener takes over approval for inbox alerts; in that case
                // nothing is reported here and the persisted keys stay.
                if((activity.statusListener != null) && (activity.inboxListener)){
                    activity.statusListener.onAprovePushAlert();
                    }
                else {
                    activity.veldeNorController.confirmPushAlert(activity.alertId, PushAlertStatus.APPROVED,activity.transactionInfo != null ? activity.transactionInfo.urlToResponse : activity.persistence.get("targetURL",null));
                    // Clears the stored transaction so that a later alert screen does not show or
                    // approve it again.
                    activity.persistence.put(PushConstants.SUBJECT_KEY,null);
                    activity.persistence.put("transaction_message",null);
                    activity.persistence.put("transactionAlert_id",null);
                    }
                }
            activity.clearPushValid();
            activity.finish();
            }
        }
