/*
 * Assembles a custom Android alert dialog with a title, a message and one or two buttons, and
 * routes clicks and dismissal to one DialogActionListener. Setters only store text; build()
 * creates and wires the views through ViewFactory and returns a separate AlertDialog, not this
 * object.
 */
package net.teldalix.did.store;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DialogBuilder extends AlertDialog {
    /**
     * Package-private so the click and dismiss listener classes can read it; it must be set before
     * any click or dismissal, since they call it without a null check.
     */
    DialogActionListener listener;
    private Context context;
    private Button negativeButton;
    private Button positiveButton;
    private LinearLayout buttonRow;
    private LinearLayout contentLayout;
    private String messageText;
    private TextView messageView;
    private String negativeButtonText;
    private String positiveButtonText;
    private String titleText;
    private TextView titleView;

    public interface DialogActionListener {
        void onDismiss();

        void onNegativeClick(AlertDialog dialog);

        void onPositiveClick(AlertDialog dialog);
    }

    private void addPositiveButton(AlertDialog customAlert) {
        // The positive button is optional: with null or empty text no button is made, and
        // ViewFactory.addButtons skips the null field.
        if (hasPositiveText()) {
            this.positiveButton = ViewFactory.createButton(this.positiveButtonText, this.context, new PositiveButtonListener(this, customAlert));
        }
    }

    private boolean hasPositiveText() {
        return this.positiveButtonText != null && !this.positiveButtonText.isEmpty();
    }

    private DialogBuilder(Context context) {
        super(context);
        this.context = context;
    }

    private void addButtons(AlertDialog customAlert) {
        createNegativeButton(customAlert);
        addPositiveButton(customAlert);
    }

    private void addViews() {
        ViewFactory.addContentViews(this.contentLayout, this.buttonRow, this.titleView, this.messageView);
        ViewFactory.addButtons(this.buttonRow, this.negativeButton, this.positiveButton);
    }

    private void createLayouts() {
        this.contentLayout = ViewFactory.createLayout(this.context);
        // 1 is vertical, so title, message and button row stack; the row uses 0, horizontal, so
        // buttons sit side by side.
        this.contentLayout.setOrientation(1);
        this.buttonRow = ViewFactory.createLayout(this.context);
        this.buttonRow.setOrientation(0);
    }

    private void createNegativeButton(AlertDialog customAlert) {
        // Unlike the positive one, the negative button is always created, even with null text.
        this.negativeButton = ViewFactory.createButton(this.negativeButtonText, this.context, new NegativeButtonListener(this, customAlert));
    }

    private void createTextViews() {
        this.titleView = ViewFactory.createTextView(this.titleText, this.context);
        this.messageView = ViewFactory.createTextView(this.messageText, this.context);
    }

    public static DialogBuilder create(Context context) {
        return new DialogBuilder(context);
    }

    public DialogBuilder setNegativeButtonText(String text) {
        this.negativeButtonText = text;
        return this;
    }

    public DialogBuilder setTitleText(String text) {
        this.titleText = text;
        return this;
    }

    /**
     * Steps run in a fixed order: layouts must exist before the dialog wraps contentLayout, the
     * dialog must exist before the buttons because their listeners hold it, and the buttons must
     * exist before addViews places them.
     */
    public AlertDialog build() {
        createLayouts();
        createTextViews();
        AlertDialog customAlert = ViewFactory.createDialog(this.contentLayout, this.context);
        addButtons(customAlert);
        addViews();
        customAlert.setOnDismissListener(new DismissListener(this));
        return customAlert;
    }

    public DialogBuilder setMessageText(String text) {
        this.messageText = text;
        return this;
    }

    public DialogBuilder setListener(DialogActionListener listener) {
        this.listener = listener;
        return this;
    }

    public DialogBuilder setPositiveButtonText(String text) {
        this.positiveButtonText = text;
        return this;
    }
}
