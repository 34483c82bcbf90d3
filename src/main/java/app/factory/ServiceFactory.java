/*
 * Creates one dependency on each get() call, chosen by kind, by casting component and usually
 * calling get() on it. Kinds chain: a kind-3 factory needs a wrapped factory that yields a
 * Context, and a kind-4 factory needs one that yields the SDK instance built by kind 3. Kinds
 * outside 0 to 7 return component itself, acting as a constant provider.
 */
package app.factory;

import android.app.Application;
import android.content.Context;

import androidx.emoji2.text.v_2;

import com.selrelix.didm_auth.DetectID;

import app.components.DefaultService;
import di.providers.ModuleBase;
import di.providers.ResourceReader;
import app.inject.Guards;
import app.inject.Provider;
import app.passwords.PasswordRepository;
import app.repository.ContextRepository;
import app.repository.Repository;
import app.sdk.DeviceIdentity;
import app.services.RepositoryService;
import app.usecase.PasswordUseCase;

// Provider que cria a dependência indicada por kind.
public final class ServiceFactory implements Provider {
    public final int kind;
    public final Object component;

    public ServiceFactory(int kind, Object component) {
        this.kind = kind;
        this.component = component;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                Repository repository = (Repository) ((ServiceFactory) component).get();
                return new RepositoryService(repository);
            }
            case 1: {
                ResourceReader reader = (ResourceReader) ((ServiceFactory) component).get();
                return new ContextRepository(reader);
            }
            case 2: {
                // Reads the wrapped factory's component field directly instead of calling get(),
                // so that field must hold an Application.
                Context applicationContext = ((Application) ((ServiceFactory) component).component).getApplicationContext();
                Guards.checkNotNull(applicationContext);
                return applicationContext;
            }
            case 3: {
                DetectID detectID = DetectID.sdk((Context) ((ServiceFactory) component).get());
                Guards.checkNotNull(detectID);
                return detectID;
            }
            case 4: {
                DeviceIdentity identity = (DetectID) ((ServiceFactory) component).get();
                return new v_2(identity.getDeviceID(), 1);
            }
            case 5: {
                // Kind 5 requires a ProviderFactory as component, not a ServiceFactory.
                PasswordRepository repository = (PasswordRepository) ((ProviderFactory) component).get();
                return new PasswordUseCase(repository);
            }
            case 6: {
                Context context = (Context) ((Provider) component).get();
                return new ResourceReader(context, 2);
            }
            case 7: {
                ((ModuleBase) component).getClass();
                return new DefaultService();
            }
            // Negative kinds land here too and also return component unchanged.
            default:
                return component;
        }
    }

    /**
     * The module argument is ignored; only provider and kind are kept.
     */
    public ServiceFactory(BaseDeviceIdProvider module, Provider provider, int kind) {
        this.kind = kind;
        this.component = provider;
    }
}
