/*
 * Packs one deferred job into a Runnable. The constructor stores a target, an argument and an
 * action number, and run() switches on that number, casts target and argument to the types that
 * job needs, and performs it. The jobs are unrelated: starting code or QR registration, turning
 * server response codes into translated messages for registration, QR authentication and push
 * transactions, returning a barcode scan result to the caller, completing tasks and futures,
 * feeding providers, and running a runnable at a set thread priority. The fields are final, so an
 * instance performs the same job each time it runs.
 */
package app.enterurl;

import android.app.job.JobParameters;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.YuvImage;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;

import androidx.datastore.preferences.protobuf.t;

import com.selrelix.authenticator.qrauthentication.QrAuthenticationActivity;
import com.selrelix.didm_auth.DetectID;
import com.selrelix.didm_auth.common.account.entities.Account;
import com.selrelix.didm_auth.common.transaction.TransactionInfo;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.firebase.messaging.FirebaseMessaging;
import com.journeyapps.barcodescanner.CaptureActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;

import appconfig.AppConfigHolder;

import barcode.FrameData;
import barcode.ScanCaptureManager;
import barcode.ScanResult;

import base.SerialExecutor;

import callback.ResultCallback;

import components.OptionalValue;
import components.PendingValue;

import decoding.DecodeResult;
import decoding.MetadataKey;

import deferred.DeferredHandler;

import errors.CodedError;

import app.factors.FactorsPresenter;

import fontsupport.FontLoader;

import futures.FutureCompleter;

import futuresupport.AbstractFutureBase;

import holder.ValueHolder;

import imaging.RawFrame;

import inject.ValueProvider;

import messaging.IntentProcessor;
import messaging.ValueLoader;

import network.Connectivity;

import pushtransaction.TransactionDecisionCallback;
import pushtransaction.TransactionPresenter;
import pushtransaction.TransactionView;

import qrauth.QrAuthResponseHandler;

import qrregistration.QrRegistrationListener;

import registration.RegistrationRequest;

import responses.ResponseCodeHandler;

import strictmode.FragmentPolicy;
import strictmode.PolicyViolation;

import tasks.TaskSource;

import threading.PriorityThreadFactory;
import threading.TaskFuture;

import transactions.TransactionResponseCode;

public final class TaskRunnable implements Runnable {
    // Selects which of the captured tasks this runnable performs.
    public final int action;
    /**
     * Receiver of the job. Its expected type is fixed by action, and a mismatched target makes
     * run() throw ClassCastException.
     */
    public final Object target;
    /**
     * Input to the job, such as a code string, an Intent or a Runnable. run() casts it the same
     * way as the target.
     */
    public final Object argument;

    /**
     * Callers must pair action with matching target and argument types, because nothing is checked
     * until run() casts them.
     */
    public TaskRunnable(Object target, int action, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Adds a provider to a PendingValue under its lock. While resolved is null, the provider is
     * queued in pending. Once resolved exists, provider.get() is called at once and its value is
     * appended instead.
     */
    private void addPendingProvider() {
        PendingValue pendingValue = (PendingValue) this.target;
        ValueProvider provider = (ValueProvider) this.argument;
        synchronized (pendingValue) {
            if (pendingValue.resolved == null) {
                pendingValue.pending.add(provider);
            } else {
                pendingValue.resolved.add(provider.get());
            }
        }
    }

    @Override
    public final void run() {
        // Each case uses only target and argument. Any number above 17 or below 0 falls to the
        // default future-completion job.
        switch (this.action) {
            case 0: {
                RegistrationRequest request = (RegistrationRequest) this.target;
                String code = (String) this.argument;
                Object detectId = request.primary;

                AppConfigHolder app = (AppConfigHolder) request.configuration;

                // Builds the registration URL by prefixing the configured code URL when one
                // exists. For example, prefix "base/" and code "AB12" give "base/AB12"; with no
                // prefix the code is sent as it is. The URL goes to didRegistration on
                // request.primary, with request.secondary as the callback's Context.
                String url;
                if(app.config.getSettings().getRegistration().getCodeUrl() != null) {
                    url = app.config.getSettings().getRegistration().getCodeUrl() + code;
                } else {
                    url = code;
                }
                ((DetectID) detectId).didRegistration(url, new ResultCallback((Context) request.secondary, 9, (CodeRegistrationListener) request.listener));
                return;
            }
            case 1:
                ((FactorsPresenter) this.target).detectId.updateGlobalConfig((Account) this.argument);
                return;
            case 2: {
                // Logs the strict-mode violation with its source and then rethrows it, so this job
                // always ends by throwing on the thread that runs it. The two-argument constructor
                // at the end builds this job.
                String violationSource = (String) this.argument;
                PolicyViolation violation = (PolicyViolation) this.target;
                FragmentPolicy policy = FragmentPolicy.INSTANCE;
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + violationSource, violation);
                throw violation;
            }
            case 3: {
                SerialExecutor executor = (SerialExecutor) this.target;
                executor.getClass();
                try {
                    ((Runnable) this.argument).run();
                    return;
                } finally {
                    // scheduleNext runs in finally, so the serial queue moves on even when the
                    // task throws; the exception still propagates.
                    executor.scheduleNext();
                }
            }
            case 4:
                ((FontLoader.TypefaceCallback) this.target).deliverTypeface((Typeface) this.argument);
                return;
            case 5: {
                ValueHolder holder = (ValueHolder) this.target;
                ScanResult scanResult = (ScanResult) this.argument;
                DecodeResult result = scanResult.result;
                ScanCaptureManager captureManager = (ScanCaptureManager) holder.value;
                CaptureActivity activity = captureManager.activity;
                String imagePath;
                // The camera frame is saved to a file only when the scan manager asks for an image
                // path; otherwise no image-path extra is added.
                if (captureManager.returnImagePath) {
                    FrameData frame = scanResult.frame;
                    RawFrame image = frame.image;
                    int rotation = frame.rotation;
                    Rect rect = new Rect(0, 0, image.width, image.height);
                    YuvImage yuvImage = new YuvImage(image.data, frame.imageFormat, image.width, image.height, null);
                    ByteArrayOutputStream fileOutputStream = new ByteArrayOutputStream();
                    // The raw YUV frame is JPEG-encoded at quality 90 and then decoded with
                    // inSampleSize 2, which halves each dimension. A 1280x720 frame becomes
                    // 640x360, and a rotation of 90 then makes it 360x640.
                    yuvImage.compressToJpeg(rect, 90, fileOutputStream);
                    byte[] byteArray = fileOutputStream.toByteArray();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = 2;
                    Bitmap decodeByteArray = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length, options);
                    if (rotation != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate((float) rotation);
                        decodeByteArray = Bitmap.createBitmap(decodeByteArray, 0, 0, decodeByteArray.getWidth(), decodeByteArray.getHeight(), matrix, false);
                    }
                    try {
                        // The bitmap is written as a quality-100 JPEG to a new temp file in the
                        // cache directory. On IOException the failure is logged and the path stays
                        // null, so the result is still returned, without the image.
                        File createTempFile = File.createTempFile("barcodeimage", ".jpg", activity.getCacheDir());
                        FileOutputStream fileOutputStream2 = new FileOutputStream(createTempFile);
                        decodeByteArray.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream2);
                        fileOutputStream2.close();
                        imagePath = createTempFile.getAbsolutePath();
                    } catch (IOException e) {
                        Log.w("j", "Unable to create temporary file and store bitmap! " + e);
                        imagePath = null;
                    }

                } else {
                    imagePath = null;
                }

                // Text and format are always added. Raw bytes are added only when non-empty, and
                // each metadata entry only when present.
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.addFlags(524288);
                intent.putExtra("SCAN_RESULT", result.text);
                intent.putExtra("SCAN_RESULT_FORMAT", result.format.toString());
                byte[] bArr = result.rawBytes;
                if (bArr != null && bArr.length > 0) {
                    intent.putExtra("SCAN_RESULT_BYTES", bArr);
                }
                Map map = result.metadata;
                if (map != null) {
                    if (map.containsKey(MetadataKey.UPC_EAN_EXTENSION)) {
                        intent.putExtra("SCAN_RESULT_UPC_EAN_EXTENSION", map.get(MetadataKey.UPC_EAN_EXTENSION).toString());
                    }
                    Number number = (Number) map.get(MetadataKey.ORIENTATION);
                    if (number != null) {
                        intent.putExtra("SCAN_RESULT_ORIENTATION", number.intValue());
                    }
                    String str2 = (String) map.get(MetadataKey.ERROR_CORRECTION_LEVEL);
                    if (str2 != null) {
                        intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", str2);
                    }
                    Iterable iterable = (Iterable) map.get(MetadataKey.BYTE_SEGMENTS);
                    if (iterable != null) {
                        Iterator it = iterable.iterator();
                        // Byte segments get numbered keys starting at 0; two segments give
                        // SCAN_RESULT_BYTE_SEGMENTS_0 and SCAN_RESULT_BYTE_SEGMENTS_1.
                        int i = 0;
                        while (it.hasNext()) {
                            intent.putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + i, (byte[]) it.next());
                            i++;
                        }
                    }
                }
                if (imagePath != null) {
                    intent.putExtra("SCAN_RESULT_IMAGE_PATH", imagePath);
                }
                // The result is set with -1, the value of Activity.RESULT_OK, before finishScan is
                // called.
                activity.setResult(-1, intent);
                captureManager.finishScan();
                return;
            }
            case 6:
                ((IntentProcessor) this.target).process((Intent) this.argument);
                return;
            case 7: {
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                TaskSource taskSource = (TaskSource) this.argument;
                ValueHolder messagingHolder = FirebaseMessaging.k;
                try {
                    // Completes the task source with the result of firebaseMessaging.a(), or fails
                    // its task with the thrown exception. Case 8 does the same with loader.load().
                    taskSource.setResult(firebaseMessaging.a());
                    return;
                } catch (Exception e2) {
                    taskSource.task.setException(e2);
                    return;
                }
            }
            case 8: {
                ValueLoader loader = (ValueLoader) this.target;
                TaskSource taskSource2 = (TaskSource) this.argument;
                try {
                    taskSource2.setResult(loader.load());
                    return;
                } catch (Exception e3) {
                    taskSource2.task.setException(e3);
                    return;
                }
            }
            case 9: {
                QrAuthenticationActivity qrAuthenticationActivity = (QrAuthenticationActivity) this.target;
                TransactionInfo transactionInfo = (TransactionInfo) this.argument;
                int qrAuthMarker = QrAuthenticationActivity.classInitMarker;

                // Hides the progress indicator and shows the authentication dialog filled from the
                // transaction.
                qrAuthenticationActivity.setProgressVisible(false);

                qrAuthenticationActivity.dialogContainer.setVisibility(View.VISIBLE);

                // When an offline code is present, it is copied into codeText before
                // setCodeViewVisible(false) is called.
                if (transactionInfo.getTransactionOfflineCode() != null) {
                    qrAuthenticationActivity.codeText.setText(transactionInfo.getTransactionOfflineCode());
                    qrAuthenticationActivity.setCodeViewVisible(false);
                }

                // Title and message are replaced only by non-null, non-empty values; otherwise the
                // existing text stays.
                if (transactionInfo.getSubject() != null && !transactionInfo.getSubject().isEmpty()) {
                    qrAuthenticationActivity.dialogTitle.setText(transactionInfo.getSubject());
                }

                if (transactionInfo.getMessage() != null && !transactionInfo.getMessage().isEmpty()) {
                    qrAuthenticationActivity.dialogMessage.setText(transactionInfo.getMessage());
                }

                return;
            }
            case 10: {
                ValueHolder holder = (ValueHolder) this.target;
                String responseText = (String) this.argument;
                QrAuthResponseHandler handler = (QrAuthResponseHandler) holder.value;
                QrAuthenticationActivity activity = (QrAuthenticationActivity) handler.activity;
                t tVar = (t) handler.translator;

                activity.setProgressVisible(false);
                try {
                    // Integer.decode also accepts hex and octal forms, so "010" reads as 8.
                    // Non-numeric text throws and falls to the catch, which finishes the activity
                    // and then submits the service-error message.
                    int intValue = Integer.decode(responseText);
                    TransactionResponseCode[] values = TransactionResponseCode.values();
                    int length = values.length;
                    // A code not found in TransactionResponseCode falls back to
                    // SERVER_RESPONSE_CODE_1001 and its message.
                    TransactionResponseCode responseCode = TransactionResponseCode.SERVER_RESPONSE_CODE_1001;
                    for (int i2 = 0; i2 < length; i2++) {
                        if (values[i2].code == intValue) {
                            responseCode = values[i2];
                            break;
                        }
                    }

                    String translate = responseCode.translator.x(responseCode.messageKey);

                    // A 1020 response to a decline, when handler.approving is false, replaces the
                    // message with the decline-success text.
                    if ("1020".contentEquals(responseText) && !handler.approving) {
                        translate = tVar.x("message_transaction_decline_success_i18n");
                    }

                    // This check comes last, so a lost connection overrides every earlier message
                    // choice.
                    if (!Connectivity.isConnected()) {
                        translate = tVar.x("message_no_internet_connection_i18n");
                    }

                    ((QrAuthenticationActivity) handler.activity).submitPin(translate);
                    ((QrAuthenticationActivity) handler.activity).finish();
                    return;
                } catch (Exception e) {
                    ((QrAuthenticationActivity) handler.activity).finish();
                    ((QrAuthenticationActivity) handler.activity).submitPin(tVar.x("message_service_error_i18n"));
                    return;
                }
            }
            case 11: {
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.target;
                JobParameters jobParameters = (JobParameters) this.argument;
                int schedulerMarker = JobInfoSchedulerService.a;
                // Reports the job as finished and passes false as the platform's reschedule flag,
                // so it is not rescheduled.
                jobInfoSchedulerService.jobFinished(jobParameters, false);
                return;
            }
            case 12: {
                ResultCallback callback = (ResultCallback) this.target;
                int code2 = ((CodedError) this.argument).getCode();
                ServerResponseCode[] values2 = ServerResponseCode.values();
                int length2 = values2.length;
                // Searches the listed codes in order. For example, 404 finds
                // SERVER_RESPONSE_CODE_404, while an unlisted code such as 403 is reported as
                // SERVER_RESPONSE_CODE_500.
                for (int i4 = 0; i4 < length2; i4++) {
                    ServerResponseCode responseCode = values2[i4];
                    if (responseCode.code == code2) {
                        ((ResponseCodeHandler) callback.target).onResponseCode(responseCode);
                        return;
                    }
                }
                ((ResponseCodeHandler) callback.target).onResponseCode(ServerResponseCode.SERVER_RESPONSE_CODE_500);
                return;
            }
            case 13: {
                RegistrationRequest request2 = (RegistrationRequest) this.target;
                String code3 = (String) this.argument;

                // Unlike case 0, secondary here holds the registration object and primary the
                // callback's Context. The scanned code is sent unprefixed, together with the
                // configured QR URL.
                Object detectId2 = request2.secondary;
                AppConfigHolder app2 = (AppConfigHolder) request2.configuration;

                ((DetectID) detectId2).didRegistrationByQRCode(
                        code3,
                        app2.config.getSettings().getRegistration().getQrUrl(),
                        new ResultCallback((Context) request2.primary, 9, (QrRegistrationListener) request2.listener));
                return;
            }
            case 14: {
                OptionalValue optionalValue = (OptionalValue) this.target;
                ValueProvider provider = (ValueProvider) this.argument;
                // A second call is rejected, because after the first one the delegate is no longer
                // EMPTY.
                if (optionalValue.delegate != OptionalValue.EMPTY) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                DeferredHandler handler;
                // Under the object's lock, takes out the old handler, clears it and installs the
                // provider as the delegate.
                synchronized (optionalValue) {
                    handler = optionalValue.handler;
                    optionalValue.handler = null;
                    optionalValue.delegate = provider;
                }
                handler.getClass();
                return;
            }
            case 15:
                addPendingProvider();
                return;
            case 16: {
                TransactionDecisionCallback callback = (TransactionDecisionCallback) this.target;
                String str5 = (String) this.argument;
                // Integer.parseInt throws NumberFormatException on non-numeric text, and nothing
                // here catches it. Unknown numbers fall back to SERVER_RESPONSE_CODE_1001.
                int parseInt = Integer.parseInt(str5);
                TransactionResponseCode[] values3 = TransactionResponseCode.values();
                int length3 = values3.length;
                TransactionResponseCode responseCode = TransactionResponseCode.SERVER_RESPONSE_CODE_1001;
                for (int i5 = 0; i5 < length3; i5++) {
                    if (values3[i5].code == parseInt) {
                        responseCode = values3[i5];
                        break;
                    }
                }
                // Code 1020 counts as success. Decision 1 completes the approval. Decision 2 hides
                // progress, closes the view and shows the decline message. Any other decision does
                // nothing.
                if (responseCode == TransactionResponseCode.SERVER_RESPONSE_CODE_1020) {
                    int decision = callback.decision;
                    if (decision == 1) {
                        callback.presenter.completeApproval();
                    } else if (decision == 2) {
                        TransactionPresenter presenter = callback.presenter;
                        TransactionView view = presenter.view;
                        view.setProgressVisible(false);
                        view.close();
                        view.showMessage(presenter.translator.x("message_transaction_decline_success_i18n"));
                    }
                } else {
                    // Any other code shows its translated message and then closes the view.
                    TransactionPresenter presenter = callback.presenter;
                    String string = responseCode.translator.x(responseCode.messageKey);
                    TransactionView view = presenter.view;
                    view.setProgressVisible(false);
                    view.showMessage(string);
                    view.close();
                }
                return;
            }
            case 17: {
                PriorityThreadFactory threadFactory = (PriorityThreadFactory) this.target;
                Runnable runnable = (Runnable) this.argument;
                // The priority and StrictMode policy apply to the calling thread, and they reach
                // the runnable because it runs right after, on this same thread.
                android.os.Process.setThreadPriority(threadFactory.priority);
                StrictMode.ThreadPolicy threadPolicy = threadFactory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable.run();
                return;
            }
            default: {
                Callable callable = (Callable) this.target;
                FutureCompleter completer = (FutureCompleter) this.argument;
                try {
                    Object result = callable.call();
                    TaskFuture future = (TaskFuture) completer.future;
                    // A null result is stored as NULL_VALUE because the CAS treats null as the
                    // unset state. The CAS from null succeeds only once, so an already completed
                    // future is left as it is and complete is skipped.
                    Object value = result == null ? AbstractFutureBase.NULL_VALUE : result;
                    if (AbstractFutureBase.ATOMIC_HELPER.casValue(future, null, value)) {
                        AbstractFutureBase.complete(future);
                    }
                } catch (Exception e) {
                    // An exception from call() completes the future exceptionally through the
                    // completer.
                    completer.setException(e);
                }
                return;
            }
        }
    }

    /**
     * Builds the strict-mode job of case 2 from the source text and the violation to throw.
     */
    public TaskRunnable(String violationSource, PolicyViolation violation) {
        this.action = 2;
        this.argument = violationSource;
        this.target = violation;
    }
}
