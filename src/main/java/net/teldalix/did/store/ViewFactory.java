/*
 * Static helpers that build the dialog's pieces in code: a dialog wrapping a given layout,
 * full-width layouts, margined text views and weighted buttons, plus methods that add them to
 * their parents in a fixed order.
 */
package net.teldalix.did.store;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ViewFactory {
    public static AlertDialog createDialog(LinearLayout layout, Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(layout);
        return builder.create();
    }

    public static Button createButton(String text, Context context, View.OnClickListener listener) {
        // 500 px base width, -1 (MATCH_PARENT) height and weight 1.0, so two buttons in a row
        // split leftover width evenly.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(500, -1, 1.0f);
        Button button = new Button(context);
        button.setText(text);
        button.setLayoutParams(params);
        button.setOnClickListener(listener);
        return button;
    }

    public static LinearLayout createLayout(Context context) {
        LinearLayout layout = new LinearLayout(context);
        // -1 is MATCH_PARENT width and -2 is WRAP_CONTENT height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        layout.setLayoutParams(params);
        return layout;
    }

    public static TextView createTextView(String text, Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        // Pixel margins: 50 left and right, 20 top and bottom.
        params.setMargins(50, 20, 50, 20);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setLayoutParams(params);
        return textView;
    }

    public static void addButtons(LinearLayout buttonRow, Button negativeButton, Button positiveButton) {
        buttonRow.addView(negativeButton);
        // The negative button is always added first; the positive may be null when it had no text.
        if (positiveButton != null) {
            buttonRow.addView(positiveButton);
        }
    }

    public static void addContentViews(LinearLayout contentLayout, LinearLayout buttonRow, TextView titleView, TextView messageView) {
        // The order sets the vertical stacking: title, then message, then the button row at the
        // bottom.
        contentLayout.addView(titleView);
        contentLayout.addView(messageView);
        contentLayout.addView(buttonRow);
    }
}
