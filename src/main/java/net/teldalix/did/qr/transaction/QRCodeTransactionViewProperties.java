/*
 * Loads the QR transaction screen's texts and its offline-code switch from the app's persistence
 * store at construction and exposes them as public fields. Each getter is lazy: it reads its key
 * only while the matching field is null, caches the result in that field and returns it. Because
 * the constructor calls the getters, each one hits persistence once. A missing text key falls back
 * to a placeholder string, and the offline-code switch falls back to false.
 */
package net.teldalix.did.qr.transaction;

import android.annotation.SuppressLint;
import android.content.Context;

import com.privelio.did.sdk.data.local.persistence.api.Persistence;

import net.teldalix.did.locator.AppComponentProvider;

public class QRCodeTransactionViewProperties {

    private Context context;
    /**
     * Obtained from the app component in the constructor. Every getter reads through it, so it
     * must be assigned before any getter runs.
     */
    private Persistence persistence;

    /**
     * Boxed so that null can mean "not loaded yet". After construction it holds the stored
     * showOfflineCode value, or false.
     */
    public Boolean ENABLE_OFFLINE_CODE;
    public String CONFIRM;
    public String DECLINE;
    /**
     * Server-response texts keyed by code number. Each is read from its QR_SERVER_RESPONSE_CODE_
     * key, with a placeholder string passed as the default.
     */
    public String SERVER_RESPONSE_CODE_96;
    public String SERVER_RESPONSE_CODE_98;
    public String SERVER_RESPONSE_CODE_99;
    public String SERVER_RESPONSE_CODE_1001;
    public String SERVER_RESPONSE_CODE_1002;
    public String SERVER_RESPONSE_CODE_1012;
    public String SERVER_RESPONSE_CODE_1020;
    public String SERVER_RESPONSE_CODE_1021;
    public String SERVER_RESPONSE_CODE_1022;
    /**
     * Public and reloadable: if a caller sets it back to null, the next getOFFLINE_CODE call reads
     * persistence again.
     */
    public String OFFLINE_CODE;

    @SuppressLint("NewApi")
    public QRCodeTransactionViewProperties(Context context) {
        this.context = context;
        persistence = AppComponentProvider.provideAppComponent(context).persistence();

        // The fields are still null when these calls run, so each getter reads its key instead of
        // returning a cached value.
        ENABLE_OFFLINE_CODE = getEnableOfflineCode();
        CONFIRM = getConfirm();
        DECLINE = getDecline();

        SERVER_RESPONSE_CODE_96 = getServerResponseCode96();
        SERVER_RESPONSE_CODE_98 = getServerResponseCode98();
        SERVER_RESPONSE_CODE_99 = getServerResponseCode99();
        SERVER_RESPONSE_CODE_1001 = getServerResponseCode1001();
        SERVER_RESPONSE_CODE_1002 = getServerResponseCode1002();
        SERVER_RESPONSE_CODE_1012 = getServerResponseCode1012();
        SERVER_RESPONSE_CODE_1020 = getServerResponseCode1020();
        SERVER_RESPONSE_CODE_1021 = getServerResponseCode1021();
        SERVER_RESPONSE_CODE_1022 = getServerResponseCode1022();

        OFFLINE_CODE = getOFFLINE_CODE();
    }

    /**
     * A placeholder is passed to persistence.get as the default, and the field caches the result
     * so later calls skip the lookup.
     */
    private String getServerResponseCode1021() {
        if(SERVER_RESPONSE_CODE_1021 == null) {
            SERVER_RESPONSE_CODE_1021 = persistence.get("QR_SERVER_RESPONSE_CODE_1021", "<QRCodeTransactionViewProperties.SERVER_RESPONSE_CODE_1021>");
        }
        return SERVER_RESPONSE_CODE_1021;
    }

    private String getServerResponseCode1020() {
        if(SERVER_RESPONSE_CODE_1020 == null) {
            SERVER_RESPONSE_CODE_1020 = persistence.get("QR_SERVER_RESPONSE_CODE_1020", "<QRCodeTransactionViewProperties.SERVER_RESPONSE_CODE_1020>");
        }
        return SERVER_RESPONSE_CODE_1020;
    }

    private String getServerResponseCode96() {
        if(SERVER_RESPONSE_CODE_96 == null) {
            SERVER_RESPONSE_CODE_96 = persistence.get("QR_SERVER_RESPONSE_CODE_96", "<QRCodeTransactionViewProperties.SERVER_RESPONSE_CODE_98>");
        }
        return SERVER_RESPONSE_CODE_96;
    }

    private Boolean getEnableOfflineCode() {
        if (ENABLE_OFFLINE_CODE == null) {
            // Passing false as the default leaves offline codes disabled when the key is absent.
            ENABLE_OFFLINE_CODE = persistence.get("showOfflineCode", false);
        }
        return ENABLE_OFFLINE_CODE;
    }

    private String getServerResponseCode1022() {
        if(SERVER_RESPONSE_CODE_1022 == null) {
            SERVER_RESPONSE_CODE_1022 = persistence.get("QR_SERVER_RESPONSE_CODE_1022", "<QRCodeTransactionViewProperties.SERVER_RESPONSE_CODE_1022>");
        }
        return SERVER_RESPONSE_CODE_1022;
    }


    private String getServerResponseCode1001() {
        if(SERVER_RESPONSE_CODE_1001 == null) {
            SERVER_RESPONSE_CODE_1001 = persistence.get("QR_SERVER_RESPONSE_CODE_1001", "<PushTransactionViewProperties.SERVER_RESPONSE_CODE_1001>");
        }
        return SERVER_RESPONSE_CODE_1001;
    }

    private String getServerResponseCode98() {
        if(SERVER_RESPONSE_CODE_98 == null) {
            SERVER_RESPONSE_CODE_98 = persistence.get("QR_SERVER_RESPONSE_CODE_98", "<QRCodeTransactionViewProperties.SERVER_RESPONSE_CODE_98>");
        }
        return SERVER_RESPONSE_CODE_98;
    }

    private String getConfirm() {
        if(CONFIRM == null) {
            // Here null is passed as the default and the placeholder is applied afterwards, so any
            // null result from persistence ends in the placeholder.
            CONFIRM = persistence.get("qr_transaction_confirm_text",null);
            if(CONFIRM == null) {
                CONFIRM = "<QRCodeTransactionViewProperties.CONFIRM>";
            }
        }
        return CONFIRM;
    }

    private String getServerResponseCode1002() {
        if(SERVER_RESPONSE_CODE_1002 == null) {
            SERVER_RESPONSE_CODE_1002 = persistence.get("QR_SERVER_RESPONSE_CODE_1002", "<QRCodeTransactionViewProperties.SERVER_RESPONSE_CODE_1002>");
        }
        return SERVER_RESPONSE_CODE_1002;
    }

    private String getServerResponseCode1012() {
        if(SERVER_RESPONSE_CODE_1012 == null) {
            SERVER_RESPONSE_CODE_1012 = persistence.get("QR_SERVER_RESPONSE_CODE_1012", "<QRCodeTransactionViewProperties.SERVER_RESPONSE_CODE_1012>");
        }
        return SERVER_RESPONSE_CODE_1012;
    }

    private String getServerResponseCode99() {
        if(SERVER_RESPONSE_CODE_99 == null) {
            SERVER_RESPONSE_CODE_99 = persistence.get("QR_SERVER_RESPONSE_CODE_99", "<QRCodeTransactionViewProperties.SERVER_RESPONSE_CODE_99>");
        }
        return SERVER_RESPONSE_CODE_99;
    }

    private String getDecline() {
        if(DECLINE == null) {
            DECLINE = persistence.get("qr_transaction_decline_text",null);
            if(DECLINE == null) {
                DECLINE = "<QRCodeTransactionViewProperties.DECLINE>";
            }
        }
        return DECLINE;
    }

    /**
     * This is the only public getter, so code outside the class can read or refresh the
     * offline-code text. It uses the same null-default-then-placeholder pattern as getConfirm.
     */
    public String getOFFLINE_CODE() {
        if(OFFLINE_CODE == null) {
            OFFLINE_CODE = persistence.get("qr_offilne_code_guid",null);
            if(OFFLINE_CODE == null) {
                OFFLINE_CODE = "<QRCodeTransactionViewProperties.OFFLINE_CODE>";
            }
        }
        return OFFLINE_CODE;
    }

}
