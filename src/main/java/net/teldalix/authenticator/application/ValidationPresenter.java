/*
 * Contract for the local-validation presenter that ValidationBaseActivity configures and starts on
 * each resume.
 */
package net.teldalix.authenticator.application;

public interface ValidationPresenter {

    void start();

    void setAvailability(ValidationAvailability availability);

    void setView(ValidationView view);

    void suspend();

    void resume();
}
