package net.teldalix.authenticator.otp;

import g.b.l.a_2;

public class OtpHolderProviderImpl implements OtpHolderProvider {

    /**
     * Each call builds a new holder, so the token and refresh holders never share a subject.
     */
    @Override
    public OTPSubjectHolder provideTokenHolder() {
        return new OTPSubjectHolder(new a_2());
    }

    @Override
    public OTPSubjectHolder provideRefreshHolder() {
        return new OTPSubjectHolder(new a_2());
    }
}
