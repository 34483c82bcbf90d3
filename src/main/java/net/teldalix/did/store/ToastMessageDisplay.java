package net.teldalix.did.store;

import android.content.Context;
import android.widget.Toast;

public class ToastMessageDisplay implements MessageDisplay {
    private final Context context;

    public ToastMessageDisplay(Context context) {
        this.context = context;
    }

    @Override
    public void show(String message) {
        // Toast needs a thread with a Looper, normally the main thread.
        Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
    }
}
