/*
 * Supplies RegisterRepository objects, backed by DeviceRegistrationRepository, from a Context and
 * a DetectID fetched from their providers on each get(). Nothing is cached, so each call reaches
 * the module and constructs a new repository.
 */
package app.di.binding;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.teldalix.authenticator.register.RegisterRepository;
import net.teldalix.did.DetectID;

public final class RegisterPresenterFactory implements Factory<RegisterRepository> {
    private final AppModule module;
    private final Provider<Context> contextProvider;
    private final Provider<DetectID> detectIDProvider;

    public RegisterPresenterFactory(AppModule module, Provider<Context> contextProvider, Provider<DetectID> detectIDProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.detectIDProvider = detectIDProvider;
    }

    @Override
    public RegisterRepository get() {
        return provideRegisterPresenter(module, contextProvider.get(), detectIDProvider.get());
    }

    public static RegisterPresenterFactory create(AppModule module, Provider<Context> contextProvider, Provider<DetectID> detectIDProvider) {
        return new RegisterPresenterFactory(module, contextProvider, detectIDProvider);
    }

    /**
     * Static entry for callers that hold both arguments; a null from the module ends in
     * NullPointerException instead of a return.
     */
    public static RegisterRepository provideRegisterPresenter(AppModule module, Context context, DetectID detectID) {
        RegisterRepository registerRepository = module.provideRegisterPresenter(context, detectID);
        Preconditions.checkNotNull(registerRepository, "Cannot return null from a non-@Nullable @Provides method");
        return registerRepository;
    }
}
