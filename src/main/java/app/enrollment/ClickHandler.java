/*
 * Handles enrollment screen clicks, with the action code choosing the behaviour. With action 0 and
 * a network, it installs a ResultHandler as the permission callback. It then requests camera
 * permission, or calls that callback with true if permission is already granted. Offline, action 0
 * shows the no-internet message, and any other action opens EnterCodeActivity. With no presenter
 * on the activity, a click does nothing.
 */
package app.enrollment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import app.messages.MessagePresenter;
import app.network.Connectivity;
import app.ui.auth.PermissionCallback;

import com.selrelix.authenticator.entercode.EnterCodeActivity;

import reflection.bridge.Intrinsics;

public final class ClickHandler implements View.OnClickListener{

    public final EnrollmentActivity owner;
    public final int action;

    public ClickHandler(EnrollmentActivity owner, final int action) {
        this.action = action;
        this.owner = owner;
    }

        @Override
        public void onClick(View v) {
            switch (action){
                case 0:

                    // The work goes through the presenter's view, which must be set or the click
                    // throws.
                    AccountPresenter presenter = this.owner.presenter;
                    if(presenter != null) {
                        if (Connectivity.isAvailable()) {
                            EnrollmentActivity activity = presenter.view;
                            if (activity == null) {
                                Intrinsics.throwUninitializedProperty("view");
                                throw null;
                            }
                            // The callback is installed before the permission check so the granted
                            // branch below can find it.
                            activity.permissionCallback = new ResultHandler(activity);
                            if (activity.checkSelfPermission("android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                                activity.permissionLauncher.launch(new String[]{"android.permission.CAMERA"});
                            } else {
                                PermissionCallback permissionListener = activity.permissionCallback;
                                if (permissionListener != null) {
                                    // Permission is already held, so the callback runs at once and
                                    // launches the QR scanner without a prompt.
                                    permissionListener.onPermissionResult(true);
                                }
                            }
                        } else {
                            EnrollmentActivity offlineActivity = presenter.view;

                            if (offlineActivity == null) {
                                Intrinsics.throwUninitializedProperty("view");
                                throw null;
                            }

                            // The text comes from the presenter's translator, not the view's.
                            String message = presenter.strings.x("message_no_internet_connection_i18n");
                            Intrinsics.checkParameterNotNull(message, "message");
                            MessagePresenter messagePresenter = offlineActivity.messagePresenter;

                            if (messagePresenter != null) {
                                messagePresenter.show(message);
                            }
                        }
                    }

                    break;
                default:

                    // Covers every action value other than 0.
                    AccountPresenter presenter1 = this.owner.presenter;
                    if (presenter1 != null) {
                        Context context = presenter1.view;
                        if (context != null) {
                            Intent intent = new Intent(context, EnterCodeActivity.class);
                            context.startActivity(intent);
                        } else {
                            Intrinsics.throwUninitializedProperty("view");
                            throw null;
                        }
                    }
                    break;
            }
        }
    }
