package app.di.binding;

import android.content.Context;

import dagger.internal.Factory;
import i.b.a.Preconditions;

import net.teldalix.authenticator.register.RegisterRepository;
import net.teldalix.did.DetectID;

public final class RegisterPresenterFactory implements Factory<RegisterRepository> {
    /**
     * Delegates to AppModule.provideRegisterPresenter and rejects a null RegisterRepository.
     */
    public static RegisterRepository provideRegisterPresenter(AppModule module, Context context, DetectID detectID) {
        RegisterRepository registerRepository = module.provideRegisterPresenter(context, detectID);
        Preconditions.checkNotNull(registerRepository, "Cannot return null from a non-@Nullable @Provides method");
        return registerRepository;
    }
}
