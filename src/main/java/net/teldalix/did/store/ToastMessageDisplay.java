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
        // 0 is Toast.LENGTH_SHORT. Toast needs a thread with a Looper, normally the main thread.
        Toast.makeText(this.context, message, 0).show();
    }
}
