package net.teldalix.did.face_auth.boundaries.selfid;

import net.teldalix.did.face_auth.TipViewProperties;

/**
 * Gives the one adapter that holds the tooltip properties handed to the face capture.
 */
public class TooltipSetupFactory {

    private static final TooltipSetupAdapter ADAPTER = new TooltipSetupAdapter();

    private TooltipSetupFactory() {
    }

    public static TooltipSetupAdapter getTooltipSetupAdapter() {
        return ADAPTER;
    }

    /**
     * Keeps the last tooltip properties set; null until the first set.
     */
    public static class TooltipSetupAdapter {

        private TipViewProperties tooltipViewProperties;

        public TipViewProperties getTooltipViewProperties() {
            return tooltipViewProperties;
        }

        public void setTooltipViewProperties(TipViewProperties tooltipViewProperties) {
            this.tooltipViewProperties = tooltipViewProperties;
        }
    }
}
