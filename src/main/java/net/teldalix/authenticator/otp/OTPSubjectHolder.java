package net.teldalix.authenticator.otp;

import g.b.l.a_2;

/**
 * Keeps a single subject, so dispose and getSubject always act on the same instance.
 */
class OTPSubjectHolder {
    private a_2 subject;

    OTPSubjectHolder(a_2 subject) {
        this.subject = subject;
    }

    void dispose() {
        subject.a();
    }

    public a_2 getSubject() {
        return subject;
    }
}
