/*
 * Touches the authenticator's statusView and iconView, and Android views may only be changed on
 * the main thread, so this must be run there.
 */
package net.teldalix.did.common.fingerprint;

import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import net.teldalix.did.client.ImageResources;

// Resets the prompt text and icon to the initial "ask for touch" state.
class ShowAskTouchStateRunnable implements Runnable {
    final FingerprintAuthenticator views;

    ShowAskTouchStateRunnable(FingerprintAuthenticator authenticator) {
        this.views = authenticator;
    }

    @Override
    public void run() {
        // Gray overwrites any color a previous state left on the status text.
        views.statusView
                .setTextColor(Color.GRAY);

        views.statusView
                .setText(views.extras
                        .getString("fingerp_state"));

        // Decoded from Base64 text on every run; bytes that are not a valid image make
        // decodeByteArray return null, which clears the icon.
        byte[] imageBytes = Base64.decode(ImageResources
                .getPngImageOne().getBytes(), Base64.DEFAULT);

        views.iconView.setImageBitmap(BitmapFactory
                .decodeByteArray(imageBytes, 0, imageBytes.length));
    }
}
