/*
 * Switch that can change its checked state without firing its change listener.
 */
package com.selrelix.authenticator.pin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import widget.CompatSwitch;

public class SwitchManualTrigger extends CompatSwitch {
    public CompoundButton.OnCheckedChangeListener checkedListener;

    public SwitchManualTrigger(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Detaching first keeps setChecked from calling the listener, and the stored listener is
     * reattached afterwards, so the override below must have recorded it.
     */
    public void setCheckedWithoutTriggerListener(boolean checked){
        super.setOnCheckedChangeListener(null);
        super.setChecked(checked);
        super.setOnCheckedChangeListener(this.checkedListener);
    }

    @Override
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkedListener = listener;
        super.setOnCheckedChangeListener(listener);
    }
}
