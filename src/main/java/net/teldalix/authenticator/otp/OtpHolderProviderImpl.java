/*
 * Returns a new holder around a fresh CompositeDisposable on every call, so the account-load and
 * timer subscriptions never share a container.
 */
package net.teldalix.authenticator.otp;

import io.reactivex.disposables.CompositeDisposable;

public class OtpHolderProviderImpl implements OtpHolderProvider {

    @Override
    public OTPSubjectHolder provideTokenHolder() {
        return new OTPSubjectHolder(new CompositeDisposable());
    }

    @Override
    public OTPSubjectHolder provideRefreshHolder() {
        return new OTPSubjectHolder(new CompositeDisposable());
    }
}
