/*
 * A switch whose checked state can be changed in code without firing its change listener. It
 * remembers the last listener it was given; setCheckedWithoutTriggerListener detaches that
 * listener, changes the state, then attaches it again.
 */
package net.teldalix.authenticator.pin.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

public class SwitchManualTrigger extends SwitchCompat {

    public SwitchManualTrigger(Context context) {
        super(context);
    }

    public SwitchManualTrigger(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchManualTrigger(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The last listener passed to setOnCheckedChangeListener, restored after a silent change; null
     * if none was ever set.
     */
    private OnCheckedChangeListener checkedListener;

    public void setCheckedWithoutTriggerListener(boolean isChecked){
        // These calls go to super so that the override below does not overwrite the stored
        // listener with null.
        super.setOnCheckedChangeListener(null);
        super.setChecked(isChecked);
        super.setOnCheckedChangeListener(checkedListener);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedListener = listener;
        super.setOnCheckedChangeListener(listener);
    }
}
