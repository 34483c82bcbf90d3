/*
 * Members injector for PinActivityBase. It holds one Provider for each of the activity's five
 * dependencies. injectMembers asks each provider for a value and writes it into the activity's
 * package-private fields through the static inject methods, which can also be called alone to set
 * a single field. The activity's field names are kept, so the PinPresenter goes into pinNavigator,
 * the PinFlow into pinListener, SecureStorage into pinStorage and MessageDisplayer into
 * pinValidator.
 */
package net.teldalix.authenticator.pin.view;

import localization.LocalizedStrings;
import notification.MessageDisplayer;
import pin.PinFlow;
import pin.PinPresenter;
import storage.SecureStorage;

import dagger.MembersInjector;
import javax.inject.Provider;

// Sets the injected dependencies on a PinActivityBase.
public final class PinActivityInjector implements MembersInjector<PinActivityBase> {
    private final Provider<LocalizedStrings> stringProvider;
    private final Provider<PinPresenter> pinNavigatorProvider;
    private final Provider<PinFlow> pinListenerProvider;
    private final Provider<SecureStorage> pinStorageProvider;
    private final Provider<MessageDisplayer> pinValidatorProvider;

    /**
     * The providers are only stored here. Values are fetched later, each time injectMembers runs
     * for an activity instance.
     */
    public PinActivityInjector(Provider<LocalizedStrings> stringProvider, Provider<PinPresenter> pinNavigatorProvider,
                               Provider<PinFlow> pinListenerProvider, Provider<SecureStorage> pinStorageProvider,
                               Provider<MessageDisplayer> pinValidatorProvider) {
        this.stringProvider = stringProvider;
        this.pinNavigatorProvider = pinNavigatorProvider;
        this.pinListenerProvider = pinListenerProvider;
        this.pinStorageProvider = pinStorageProvider;
        this.pinValidatorProvider = pinValidatorProvider;
    }

    /**
     * Does the same as the constructor, but returns the result typed as the MembersInjector
     * interface.
     */
    public static MembersInjector<PinActivityBase> create(Provider<LocalizedStrings> stringProvider,
                                                          Provider<PinPresenter> pinNavigatorProvider,
                                                          Provider<PinFlow> pinListenerProvider,
                                                          Provider<SecureStorage> pinStorageProvider,
                                                          Provider<MessageDisplayer> pinValidatorProvider) {
        return new PinActivityInjector(stringProvider, pinNavigatorProvider, pinListenerProvider, pinStorageProvider,
                pinValidatorProvider);
    }

    @Override
    public void injectMembers(PinActivityBase instance) {
        // No value is checked, so a provider that returns null leaves that field null on the
        // activity.
        injectStringProvider(instance, stringProvider.get());
        injectPinNavigator(instance, pinNavigatorProvider.get());
        injectPinListener(instance, pinListenerProvider.get());
        injectPinStorage(instance, pinStorageProvider.get());
        injectPinValidator(instance, pinValidatorProvider.get());
    }

    /**
     * Direct field assignment works because the fields are package-private and this class is in
     * the same package.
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
