package com.selrelix.didm_auth.push_auth.transaction.broadcast;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.selrelix.selrelix_sdk.data.utils.AppLogger;
import com.selrelix.didm_auth.common.transaction.TransactionInfo;
import com.selrelix.didm_auth.push_auth.PushAuthenticationService;
import com.selrelix.didm_auth.push_auth.transaction.listener.PushTransactionActionListener;

import injection.AppComponentProvider;

import java.lang.reflect.Method;

import logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import preferences.PreferencesStore;

import di.providers.ContextProvider;

import storage.PreferenceStore;

import transactions.PushTransactionHandler;
import transactions.PushTransactionHandlerBase;

public final class ConfirmPushTransactionBroadcast extends BroadcastReceiver {

    private PushTransactionHandlerBase transactionResponder;
    private PushAuthenticationService transactionParser;
    private PreferenceStore preferences;
    private Logger logger;

    private boolean hasJsonPayload(Bundle bundle) {
        return bundle != null && bundle.containsKey("jsonobject");
    }

    private boolean isNonEmpty(String str) {
        return (str != null) && (str.length() > 0);
    }

    private void cancelNotification(Context context, int notificationId) {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }

    private void confirmAndClear(TransactionInfo transactionInfo) {
        boolean enableFingerprint = ((PreferencesStore) preferences).sharedPreferences
                .getBoolean("push_fingerp_validate_enable", false);
        ((PushTransactionHandler) transactionResponder).confirmTransaction(transactionInfo, enableFingerprint, 1);
        ((PreferencesStore) preferences).putString("push_subject", null);
        ((PreferencesStore) preferences).putString("transaction_message", null);
        ((PreferencesStore) preferences).putString("transaction_id", null);
    }

    private void collapseStatusBar(Context context) {
        try {
            Object statusBarService = context.getSystemService("statusbar");
            Class<?> statusBarManager = Class.forName("android.app.StatusBarManager");
            Method collapseMethod = statusBarManager.getMethod("collapsePanels");
            collapseMethod.invoke(statusBarService);
        } catch (Exception e) {
            AppLogger.log(ConfirmPushTransactionBroadcast.class.getCanonicalName()
                    , "qRAuthenticationProcess", e.getMessage(), 2);
        }
    }

    private void initDependencies(Context context) {
        this.preferences = AppComponentProvider.getInstance(context.getApplicationContext()).preferenceStore();
        this.transactionParser = AppComponentProvider.getInstance(context.getApplicationContext())
                .pushAuthenticationService.get();
        this.transactionResponder = AppComponentProvider.getInstance(context.getApplicationContext())
                .pushTransactionHandler.get();
        this.logger = ContextProvider.createDefaultHelper(
                AppComponentProvider.getInstance(context.getApplicationContext()).appModule);
    }

    private void saveTransactionInfo(TransactionInfo transactionInfo) {
        ((PreferencesStore) preferences).putString("push_subject", transactionInfo.getSubject());
        ((PreferencesStore) preferences).putString("transaction_message", transactionInfo.getMessage());
        ((PreferencesStore) preferences).putString("transaction_id", transactionInfo.getTransactionID());
        ((PreferencesStore) preferences).putString("targetURL", transactionInfo.getUrlToResponse());
        ((PreferencesStore) preferences).putString("push_transaction_client_name",
                transactionInfo.getAccount().getOrganizationName());
        ((PreferencesStore) preferences).putLong(transactionInfo.getAccount().getRegistrationDate(),
                "push_transaction_client_registration_date");
        ((PreferencesStore) preferences).putBoolean("push_valid", true);
    }

    private void handleIntent(Context context, Intent intent) throws JSONException {
        Bundle data = intent.getExtras();
        if (hasJsonPayload(data)) {
            String json = data.getString("jsonobject");
            if (!TextUtils.isEmpty(json)) {
                JSONObject jsonObject = new JSONObject(json);
                TransactionInfo transactionInfo =
                        transactionParser.parseTransactionInfo(jsonObject);
                saveTransactionInfo(transactionInfo);
                if (isNonEmpty(((PreferencesStore) preferences).sharedPreferences.getString("transaction_id", null))) {
                    cancelNotification(context, jsonObject.getInt("Timestamp"));
                    ((PreferencesStore) preferences).putBoolean("push_valid", false);
                    PushTransactionActionListener transactionListener =
                            transactionParser.getPushTransactionActionListener();
                    if (transactionListener != null) {
                        transactionListener.onConfirmTransaction(transactionInfo);
                    }
                    confirmAndClear(transactionInfo);
                }
            }
        }
        collapseStatusBar(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            initDependencies(context);
            handleIntent(context, intent);
        } catch (JSONException e) {
            AppLogger.log(ConfirmPushTransactionBroadcast.class.getCanonicalName(),
                    "qRAuthenticationProcess", e.getMessage(), 2);
        }
    }
}
