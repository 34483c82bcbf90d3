// Stand-in for dagger-android's DispatchingAndroidInjector (dagger-android is served by no registry here).
// Picks the injector factory bound to the instance's class and injects the instance with it.
package dagger.android;

import java.util.Map;

import javax.inject.Provider;

public final class DispatchingAndroidInjector<T> implements AndroidInjector<T> {
    private final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories;

    public DispatchingAndroidInjector(Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories) {
        this.injectorFactories = injectorFactories;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void inject(T instance) {
        Provider<AndroidInjector.Factory<?>> provider = injectorFactories.get(instance.getClass());
        if (provider == null) {
            throw new IllegalArgumentException("no injector for " + instance.getClass().getName());
        }
        ((AndroidInjector.Factory<T>) provider.get()).create(instance).inject(instance);
    }
}
