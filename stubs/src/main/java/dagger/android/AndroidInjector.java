// Stand-in for dagger-android's AndroidInjector (com.google.dagger:dagger-android is served by no registry here).
// Injects the members of one instance; Factory/Builder make an injector seeded with that instance.
package dagger.android;

public interface AndroidInjector<T> {

    void inject(T instance);

    interface Factory<T> {
        AndroidInjector<T> create(T instance);
    }

    abstract class Builder<T> implements AndroidInjector.Factory<T> {
        @Override
        public final AndroidInjector<T> create(T instance) {
            seedInstance(instance);
            return build();
        }

        public abstract void seedInstance(T instance);

        public abstract AndroidInjector<T> build();
    }
}
