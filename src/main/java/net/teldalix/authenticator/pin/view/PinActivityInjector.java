package net.teldalix.authenticator.pin.view;

import localization.LocalizedStrings;
import notification.MessageDisplayer;
import pin.PinFlow;
import pin.PinPresenter;
import storage.SecureStorage;

// Sets the injected dependencies on a PinActivityBase.
public final class PinActivityInjector implements f.b_2<PinActivityBase> {
    /**
     * These write package-visible fields directly; all must run before onCreate wires pinListener
     * and pinNavigator, or that wiring fails on null.
     */
    public static void injectStringProvider(PinActivityBase instance, LocalizedStrings stringProvider) {
        instance.stringProvider = stringProvider;
    }

    public static void injectPinNavigator(PinActivityBase instance, PinPresenter pinNavigator) {
        instance.pinNavigator = pinNavigator;
    }

    public static void injectPinListener(PinActivityBase instance, PinFlow pinListener) {
        instance.pinListener = pinListener;
    }

    public static void injectPinValidator(PinActivityBase instance, MessageDisplayer pinValidator) {
        instance.pinValidator = pinValidator;
    }

    public static void injectPinStorage(PinActivityBase instance, SecureStorage pinStorage) {
        instance.pinStorage = pinStorage;
    }

}
