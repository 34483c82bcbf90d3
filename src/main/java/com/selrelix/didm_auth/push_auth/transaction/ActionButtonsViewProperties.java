/*
 * Holds mutable alignments for a confirm button and a decline button, each LEFT or RIGHT. The
 * constructor and setters store the values without any checks.
 */
package com.selrelix.didm_auth.push_auth.transaction;

import androidx.annotation.Keep;

@Keep
public class ActionButtonsViewProperties {
    private ButtonAlignmentEnum confirmAlignment;
    private ButtonAlignmentEnum declineAlignment;

    public ActionButtonsViewProperties(
            ButtonAlignmentEnum confirmAlignment, ButtonAlignmentEnum declineAlignment) {
        this.confirmAlignment = confirmAlignment;
        this.declineAlignment = declineAlignment;
    }

    public ButtonAlignmentEnum getConfirmAlignment() {
        return confirmAlignment;
    }

    public ButtonAlignmentEnum getDeclineAlignment() {
        return declineAlignment;
    }

    public void setConfirmAlignment(ButtonAlignmentEnum confirmAlignment) {
        this.confirmAlignment = confirmAlignment;
    }

    public void setDeclineAlignment(ButtonAlignmentEnum declineAlignment) {
        this.declineAlignment = declineAlignment;
    }
}
