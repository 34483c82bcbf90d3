/*
 * Receives a tapped push notification without showing any screen. onCreate fetches the
 * PushAuthenticationService from the app component, handles the event and finishes. The intent
 * carries an event type under "pushEvenType" and transaction JSON under "jsonobject", and the
 * service turns that JSON into a TransactionInfo. Nothing happens unless there is an event type
 * and a transaction with a non-empty ID. Authentication opens go to the service's transaction open
 * listener. Alert opens go to the alert open listener and are then answered as SEEN.
 */
package com.selrelix.didm_auth.push_auth.handler;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.selrelix.selrelix_sdk.data.utils.AppLogger;
import com.selrelix.didm_auth.common.transaction.TransactionInfo;
import com.selrelix.didm_auth.push_auth.PushEventType;
import com.selrelix.didm_auth.push_auth.alert.listener.PushAlertOpenListener;
import com.selrelix.didm_auth.push_auth.transaction.listener.PushTransactionOpenListener;
import com.selrelix.didm_auth.push_auth.PushAuthenticationService;

import org.json.JSONException;
import org.json.JSONObject;

import di.AppComponentProvider;
import response.TransactionResponse;

public class PushNotificationHandlerActivity extends Activity {

  private PushAuthenticationService pushAuthenticationService;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The service must be set before handlePushEvent runs, because parsing and every listener
    // lookup go through it.
    pushAuthenticationService = (PushAuthenticationService)
        AppComponentProvider.from(this.getApplicationContext()).pushAuthenticationServiceProvider.get();
    handlePushEvent();
    // finish is called right after the event is relayed, so the activity only passes the event on.
    finish();
  }

  private void handlePushEvent() {
    TransactionInfo transactionInfo = getTransactionInfo();
    String pushEventType = getPushEventType();
    if (pushEventType == null || !isValidTransaction(transactionInfo)) {
      return;
    }
    // Event types are compared with the enum constant names. For example, OPEN_AUTHENTICATION
    // reaches openTransaction, and any unknown string is ignored.
    if (pushEventType.equals(PushEventType.OPEN_AUTHENTICATION.name())) {
      openTransaction(transactionInfo);
    } else if (pushEventType.equals(PushEventType.OPEN_ALERT.name())) {
      openAlert(transactionInfo);
    }
  }

  private void openTransaction(TransactionInfo transactionInfo) {
    PushTransactionOpenListener pushTransactionOpenListener =
        pushAuthenticationService.getPushTransactionOpenListener();
    if (pushTransactionOpenListener != null) {
      pushTransactionOpenListener.onPushTransactionOpen(transactionInfo);
    }
  }

  private void openAlert(TransactionInfo transactionInfo) {
    if (transactionInfo != null) {
      PushAlertOpenListener pushAlertOpenListener =
          pushAuthenticationService.getPushAlertOpenListener();
      if (pushAlertOpenListener != null) {
        pushAlertOpenListener.onPushAlertOpen(transactionInfo);
      }
      // The SEEN response is sent even when no alert listener is registered.
      pushAuthenticationService.approveTransaction(transactionInfo.getTransactionID(),
          TransactionResponse.SEEN, transactionInfo.getUrlToResponse());
    }
  }

  @Nullable private TransactionInfo getTransactionInfo() {
    Bundle extras = getIntent().getExtras();
    if (extras != null && extras.containsKey("jsonobject")) {
      return parseTransactionInfo(extras.getString("jsonobject"));
    }
    return null;
  }

  public String getPushEventType() {
    Bundle extras = getIntent().getExtras();
    if (extras != null && extras.containsKey("pushEvenType")) {
      return extras.getString("pushEvenType");
    }
    return null;
  }

  private TransactionInfo parseTransactionInfo(String jsonString) {
    JSONObject jsonObject;
    try {
      jsonObject = new JSONObject(jsonString);
      return pushAuthenticationService.parseTransactionInfo(jsonObject);
    } catch (JSONException err) {
      AppLogger.e(this.getClass().getSimpleName(), "JSONException", err.getMessage(), 4);
    }
    return null;
  }

  private boolean isValidTransaction(TransactionInfo transactionInfo) {
    return transactionInfo != null && !transactionInfo.getTransactionID().isEmpty();
  }
}
