/*
 * Handles the camera permission answer and the QR scan result for enrollment. A granted permission
 * launches QrCaptureActivity through the owner's qrScanLauncher, and a denial shows the camera
 * message. A successful scan with a non-empty string is parsed as JSON into QRObject, and its URL
 * is checked by the interactor's DomainValidator. If the domain is allowed, the raw string goes to
 * a TaskRunnable on a background thread, and the domain user taken from the URL is saved in the
 * stored session. After parsing starts, showDomainWarning runs in every outcome, with false on any
 * exception.
 */
package app.enrollment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.datastore.preferences.protobuf.t;

import app.domain.DomainValidator;
import app.enterurl.TaskRunnable;
import app.messages.MessagePresenter;
import app.register.RegisterInteractor;
import app.secure.SecureSessionStore;
import app.storage.EncryptedStore;
import app.ui.auth.PermissionCallback;

import com.selrelix.authenticator.config.QRObject;
import com.selrelix.authenticator.config.SessionObject;
import com.selrelix.authenticator.qr_capture.QrCaptureActivity;
import com.google.gson.Gson;

import reflection.bridge.Intrinsics;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ResultHandler implements androidx.activity.result.c_2, PermissionCallback {

    public final EnrollmentActivity owner;

    public ResultHandler(EnrollmentActivity owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onPermissionResult(boolean isGranted) {
        if (isGranted) {
            this.owner.qrScanLauncher.launch(new Intent(this.owner, QrCaptureActivity.class));

            // Returning here stops the denial message from showing after a launch.
            return;
        }

        MessagePresenter messagePresenter = this.owner.messagePresenter;
        if (messagePresenter != null) {
            t translator = this.owner.translator;
            // A null translator passes null to show().
            messagePresenter.show(translator != null ? translator.x("message_permission_camera_i18n") : null);
        }
    }

    @Override
    public void h(Object result) {
        androidx.activity.result.b_2 activityResult = (androidx.activity.result.b_2) result;
        Intrinsics.checkParameterNotNull(activityResult, "result");
        Intent data = activityResult.b;
        if (activityResult.a == Activity.RESULT_OK &&
                data != null) {
            if (data.hasExtra("EXTRA_QR_STRING_RESULT")) {
                String str;
                str = data.getStringExtra("EXTRA_QR_STRING_RESULT");
                // A null or empty QR string is ignored without a message.
                if (str != null && str.length() > 0) {
                    AccountPresenter accountPresenter = this.owner.presenter;
                    if (accountPresenter != null) {
                        RegisterInteractor interactor = accountPresenter.interactor;
                        // The interactor must be assigned before a scan result arrives, or this
                        // throws.
                        if (interactor == null) {
                            Intrinsics.throwUninitializedProperty("interactor");
                            throw null;
                        }

                        try {
                            // The QR text is parsed as JSON into QRObject. A parse failure or any
                            // later exception is logged and shown as a disallowed domain.
                            QRObject qrObject =
                                    (QRObject) new Gson().b(QRObject.class, str);
                            boolean allowed = ((DomainValidator) interactor.domainValidator).isAllowed(qrObject.getU());

                            if (allowed) {
                                // A new single-thread executor is made for each result. shutdown
                                // lets the submitted task finish but accepts no more, and the task
                                // runs alongside the session update below.
                                ExecutorService executor = Executors.newSingleThreadExecutor();
                                executor.execute(
                                        new TaskRunnable(interactor, 13, str));
                                executor.shutdown();

                                SessionObject session;
                                String newParsedDUUrl = qrObject.getU();
                                SecureSessionStore secureStore = (SecureSessionStore) interactor.sessionStore;
                                session = (SessionObject) secureStore.loadSession();
                                // A fresh session replaces a missing stored one so the domain user
                                // can still be saved.
                                if (session == null) {
                                    session = new SessionObject();
                                }

                                // Domain user is the text before the second ':'; empty if there is none
                                String value;
                                try {
                                    int end = -1;
                                    if (newParsedDUUrl != null) {
                                        int found = 0;
                                        // For "a:b:c" the first search finds index 1 and the
                                        // second finds 3, so the count reaches 2 and the value is
                                        // "a:b". For "a:b" the second search returns -1,
                                        // substring(0, -1) throws, and the value becomes "".
                                        do {
                                            end = newParsedDUUrl.indexOf(":", end + 1);
                                        } while (end >= 0 && ++found < 2);
                                    }
                                    // A null URL skips the search and throws NullPointerException
                                    // here, which the inner catch does not handle, so the outer
                                    // catch reports the domain as not allowed.
                                    value = newParsedDUUrl.substring(0, end);
                                } catch (StringIndexOutOfBoundsException ex) {
                                    value = "";
                                }

                                session.setDomainUser(value);

                                // A save failure is only logged; the warning below still uses the
                                // allowed result.
                                try {
                                    ((EncryptedStore) secureStore.store).save(session, "SessionObject");
                                } catch (Exception ex) {
                                    Log.e("a", "EncryptionException.", ex);
                                }
                            }

                            ((AccountPresenter) interactor.presenter).showDomainWarning(allowed);
                        } catch (Exception e) {
                            // Any exception from parsing onward, including malformed JSON, is
                            // logged and reported as a disallowed domain.
                            Log.e("RegisterInteractor", "get url failed", e);
                            ((AccountPresenter) interactor.presenter).showDomainWarning(false);
                        }
                    }
                }
            }
        }
    }
}
