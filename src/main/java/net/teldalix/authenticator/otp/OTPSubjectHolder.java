/*
 * Wraps one CompositeDisposable; dispose clears it, which cancels every added subscription while
 * leaving the container reusable for later ones.
 */
package net.teldalix.authenticator.otp;

import io.reactivex.disposables.CompositeDisposable;

class OTPSubjectHolder {
    private CompositeDisposable subject;

    OTPSubjectHolder(CompositeDisposable subject) {
        this.subject = subject;
    }

    void dispose() {
        subject.clear();
    }

    public CompositeDisposable getSubject() {
        return subject;
    }
}
