/*
 * Holds a didUrl and a version support listener that can only be set through the nested builder;
 * the public constructor leaves both null and there are no setters.
 */
package net.teldalix.did.common.model.contract;

import net.teldalix.did.common.listener.SdkSupportVersionResponseListener;

/**
 * Fields
 * - didUrl
 * - sdkSupportVersionResponseListener
 */
@Deprecated
public class InitParams {
    private String didUrl;
    private SdkSupportVersionResponseListener sdkSupportVersionListener;

    /**
     * Both getters return null on an instance made this way.
     */
    public InitParams() {}
    
    private InitParams(String didUrl, SdkSupportVersionResponseListener supportListener) {
        this.didUrl = didUrl;
        this.sdkSupportVersionListener = supportListener;
    }
    
    public String getDidUrl() {
        return didUrl;
    }

    public SdkSupportVersionResponseListener getSdkSupportVersionResponseListener() {
        return sdkSupportVersionListener;
    }
    
    /**
     * Each build call makes a new InitParams from the current values, so one builder can be
     * reused; the initParams field only keeps the last one built.
     */
    public static class InitParamsBuilder {
        private InitParams initParams = null;
        private String didUrl = null;
        private SdkSupportVersionResponseListener sdkSupportVersionListener = null;

        public InitParamsBuilder() {
            
        }

        public InitParamsBuilder addDidUrl(String didUrl) {
            this.didUrl = didUrl;
            return this;
        }

        public InitParamsBuilder addSdkSupportVersionResponseListener(SdkSupportVersionResponseListener listener) {
            this.sdkSupportVersionListener = listener;
            return this;
        }

        /**
         * Values never added stay null; nothing is checked here before construction.
         */
        public InitParams build() {
            initParams = new InitParams(didUrl,sdkSupportVersionListener);
            return initParams;
        }
    }
}
