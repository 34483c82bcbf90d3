/*
 * Fetches one page of inbox transactions for an account from a server URL kept in shared
 * preferences, and reports the outcome to a TransactionInfoListener. fetchTransactions first calls
 * buildInboxUrl, which picks the stored URL for the transaction type, stores the matching response
 * type code in the responseTypeCode field, and appends paging, time-range and status parameters.
 * The request then goes through ApiClient with that code. The reply is parsed and its payload
 * decoded from JSON, and handleResponse turns each registry entry into a TransactionInfo. Failures
 * are reported as code strings through onResponseFail.
 */
package inbox;

import com.selrelix.selrelix_sdk.data.utils.AppLogger;
import com.selrelix.didm_auth.common.account.entities.Account;
import com.selrelix.didm_auth.common.registration.security.entities.BusinessRequest;
import com.selrelix.didm_auth.common.transaction.TransactionInfo;
import com.selrelix.didm_auth.firebase_service.payload.BusinessMessage;
import com.selrelix.didm_auth.inbox.listener.TransactionInfoListener;
import com.selrelix.didm_auth.inbox.payload.BusinessResponseInbox;
import com.selrelix.didm_auth.inbox.payload.PayloadResponse;
import com.selrelix.didm_auth.inbox.payload.PushRegistry;
import com.selrelix.didm_auth.push_auth.StatusTransaction;

import accountstore.AccountKeyStore;
import api.ApiClient;
import errors.SdkException;
import http.HttpResponse;
import sharedprefs.PreferencesStore;
import storage.PreferenceStore;

import java.util.ArrayList;
import java.util.Calendar;

public final class TransactionInboxFetcher {

    public final AccountKeyStore registrationRepository;

    public final PreferenceStore preferences;

    /**
     * Written by buildInboxUrl for each call and read by fetchTransactions for the request, so the
     * URL must be built before the request is made.
     */
    public String responseTypeCode;

    public final ApiClient apiClient;

    public TransactionInboxFetcher(PreferenceStore aPreferences, ApiClient aApiClient, AccountKeyStore aRegistrationService) {
        preferences = aPreferences;
        apiClient = aApiClient;
        registrationRepository = aRegistrationService;
    }

    public final void fetchTransactions(final Account aAccount, final TransactionInfo.TransactionType aTransactionType, final int aPage, final TransactionInfoListener aDidTransactionInfoListener, StatusTransaction aStatus) {
        try {
            // An empty URL means buildInboxUrl has already reported "99" to the listener, so
            // returning here avoids a second callback.
            String inboxUrl = buildInboxUrl(aAccount, aTransactionType, aPage, aDidTransactionInfoListener, aStatus);
            if (inboxUrl.isEmpty()) {
                return;
            }
            HttpResponse response;

            response = apiClient.request(inboxUrl, responseTypeCode, aAccount);
            if (response == null) {
                aDidTransactionInfoListener.onResponseFail("99");
                return;
            } else {
                BusinessResponseInbox inbox = ApiClient.parseBody(response, BusinessResponseInbox.class);
                // Fails with "99" when the body does not parse or when the payload decoded from
                // its M field has no response section.
                if (inbox == null
                        || AppLogger.fromJson(PayloadResponse.class,
                        inbox.getM()).getResponse() == null) {
                    aDidTransactionInfoListener.onResponseFail("99");
                    return;
                } else {
                    // The body is parsed again, this time as a BusinessRequest, and its M field is
                    // decoded into the PayloadResponse that is passed on.
                    PayloadResponse jsonResponse = AppLogger.fromJson(PayloadResponse.class,
                            ApiClient.parseBody(response, BusinessRequest.class).getM());

                    handleResponse(jsonResponse, aDidTransactionInfoListener, aPage, aAccount,
                            aTransactionType);

                }
            }


        } catch (SdkException sdkException) {
            // An SdkException from building, requesting or parsing is logged and reported as "99";
            // other exception types propagate to the caller.
            AppLogger.log(TransactionInboxFetcher.class.getCanonicalName(), "SDKException",
                    sdkException.getMessage(), 1);
            aDidTransactionInfoListener.onResponseFail("99");
        }


    }

    /**
     * Returns the stored URL for the type followed by the query string, or an empty string after
     * reporting "99" when the type has no stored URL or no URL key. Example: page 2, a container
     * migration time of 1000 and status ALL give
     * ?pageNumber=2&pageSize=10&registrationDateInitRange=1000&registrationDateEndRange=<current
     * millis> appended to the URL.
     */
    public final String buildInboxUrl(Account aAccount, TransactionInfo.TransactionType aTransactionType,
                                      int aPage, TransactionInfoListener aDidTransactionInfoListener,
                                      StatusTransaction aStatus) {
        String urlInbox;
        // The page size is fixed at 10 records.
        String pageTransaction = "?pageNumber=" + aPage + "&pageSize=" + 10;
        long migrationRSA
                = 0L;
        // The account's container, if one is found, supplies the migration timestamp that starts
        // the range; findContainer is called twice.
        if (registrationRepository.findContainer(aAccount)
                != null) {
            migrationRSA = registrationRepository.findContainer(aAccount)
                    .getMigrationDateRSA2048();
        }
        // With no container or a zero timestamp, the range instead starts two calendar days before
        // the account's registration time.
        if (migrationRSA
                == 0L) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(aAccount.getRegistrationDate());
            calendar.add(Calendar.DATE, -2);
            migrationRSA
                    = calendar.getTimeInMillis();

        }

        pageTransaction = pageTransaction +
                "&registrationDateInitRange=" + migrationRSA + "&registrationDateEndRange=" + System.currentTimeMillis();
        // A null status or ALL adds no status filter; any other status adds its code.
        if (aStatus != null) {
            if (!aStatus.equals(StatusTransaction.ALL)) {
                pageTransaction = pageTransaction + "&status=" + aStatus.getCode();
            }
        }
        // Each supported type reads its own preference key and sets the response type code used by
        // the request: "1" for authentication, "20" for biometrics, "4" for alerts.
        switch (aTransactionType) {
            case PUSH_AUTHENTICATION:
                urlInbox = ((PreferencesStore) preferences).sharedPreferences.getString("push_inbox_url_auth", "");
                if (!urlInbox.isEmpty()) {
                    responseTypeCode = "1";
                } else {
                    aDidTransactionInfoListener.onResponseFail("99");
                    return urlInbox;
                }

                break;
            case BIOMETRICS:
                urlInbox = ((PreferencesStore) preferences).sharedPreferences.getString("push_inbox_url_bio", "");
                if (!urlInbox.isEmpty()) {
                    responseTypeCode = "20";
                } else {
                    aDidTransactionInfoListener.onResponseFail("99");
                    return urlInbox;
                }

                break;
            case PUSH_ALERT:
                urlInbox = ((PreferencesStore) preferences).sharedPreferences.getString("push_inbox_url_alert", "");
                if (!urlInbox.isEmpty()) {
                    responseTypeCode = "4";
                } else {
                    aDidTransactionInfoListener.onResponseFail("99");
                    return urlInbox;
                }

                break;
            // Types with no stored inbox URL report "99" to the listener and return an empty string.
            default:
                aDidTransactionInfoListener.onResponseFail("99");
                return "";
        }
        urlInbox = urlInbox + pageTransaction;
        return urlInbox;
    }

    /**
     * For code "1020", registries are mapped to TransactionInfo objects and passed to
     * onResponseSuccessful with the server's page and record totals. For "1011", page 1 succeeds
     * with an empty list and zero totals, while later pages fail with "1011". Any other code fails
     * with "99".
     */
    public final void handleResponse(PayloadResponse aJsonResponse,
                                     TransactionInfoListener aDidTransactionInfoListener,
                                     int aPage, Account aAccount,
                                     TransactionInfo.TransactionType aTransactionType) {
        int totalPages;
        int totalRecords;
        ArrayList<TransactionInfo> transactionsResponse = new ArrayList<>();
        if (aJsonResponse.getResponse().getResponseCodeType().equals("1020")) {

            totalPages = aJsonResponse.getPagination().getTotalPages();
            totalRecords = aJsonResponse.getPagination().getTotalRecords();
            ArrayList<TransactionInfo> transactionInfos = new ArrayList<>();
            // Iteration stops at the first registry lacking M or K, or failing to decode. The
            // entries collected so far are still delivered as a success with the server's totals.
            for (PushRegistry response : aJsonResponse.getRegistries()) {
                if (response.getM() != null
                        && response.getK() != null) {
                    BusinessMessage businessMessage;
                    try {
                        // The registry is serialized to JSON and read back as a BusinessRequest so
                        // the ApiClient decoder can produce a BusinessMessage. Any exception is
                        // logged and treated as a decode failure.
                        String registryJson = AppLogger.toJson(response);
                        businessMessage = apiClient.decoder.decode(
                                AppLogger.fromJson(BusinessRequest.class, registryJson), BusinessMessage.class);
                    } catch (Exception exception) {
                        AppLogger.log(ApiClient.class.getCanonicalName(),
                                "Exception getDataHttpRespose", exception.getMessage(), 2);
                        businessMessage = null;
                    }
                    if (businessMessage != null) {
                        TransactionInfo DIDtransactionInfo = new TransactionInfo();
                        DIDtransactionInfo
                                .setSubject(businessMessage.getPayLoad().getMessage().getTitle());
                        DIDtransactionInfo
                                .setMessage(businessMessage.getPayLoad().getMessage().getBody());
                        DIDtransactionInfo.setTransactionID(businessMessage.getMetadata().getId());
                        DIDtransactionInfo.setUrlToResponse(businessMessage.getMetadata().getRespondTo());
                        DIDtransactionInfo.setTimeStamp(response.getRegistrationDate());
                        DIDtransactionInfo.setAccount(aAccount);
                        DIDtransactionInfo.setType(aTransactionType);
                        DIDtransactionInfo.setGestures(businessMessage.getMetadata().getGestures());
                        DIDtransactionInfo.setChannel(businessMessage.getMetadata().getChannel());
                        // For biometrics, the classifier selects face or face-liveness
                        // authentication, and an unmatched classifier leaves the biometric type
                        // unset here. Every other type gets NONE.
                        if (aTransactionType == TransactionInfo.TransactionType.BIOMETRICS) {
                            if (businessMessage.getMetadata().getClassifier().equals("FACE_AUTHENTICATION_REQUEST")) {
                                DIDtransactionInfo.setBiometricTransactionType(TransactionInfo.BiometricTransactionType.FACE_AUTHENTICATION);
                            }
                            if (businessMessage.getMetadata().getClassifier().equals("FACE_LIVENESS_AUTHENTICATION_REQUEST")) {
                                DIDtransactionInfo.setBiometricTransactionType(TransactionInfo.BiometricTransactionType.FACE_LIVENESS_AUTHENTICATION);
                            }
                        } else {
                            DIDtransactionInfo.setBiometricTransactionType(TransactionInfo.BiometricTransactionType.NONE);
                        }

                        // The transaction status is mapped from the registry's raw status by
                        // getDIDStatus.
                        DIDtransactionInfo.setStatus(TransactionInfo.TransactionStatus.getDIDStatus(response.getStatus()));
                        transactionInfos.add(DIDtransactionInfo);

                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }
            aDidTransactionInfoListener
                    .onResponseSuccessful(transactionInfos, totalPages, totalRecords);

        } else if (aJsonResponse.getResponse().getResponseCodeType().equals("1011")) {
            if (aPage == 1) {
                aDidTransactionInfoListener.onResponseSuccessful(transactionsResponse, 0, 0);
            } else {
                aDidTransactionInfoListener.onResponseFail("1011");
            }

        } else {
            aDidTransactionInfoListener.onResponseFail("99");
        }
    }

}
