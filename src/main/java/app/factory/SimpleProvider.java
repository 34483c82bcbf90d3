package app.factory;

import app.inject.Provider;
import app.store.DataStore;

// Provider sem estado que cria um novo DataStore a cada chamada.
public final class SimpleProvider implements Provider {

    /**
     * No shared state: every call returns a new DataStore.
     */
    @Override
    public final Object get() {
        return new DataStore();
    }
}
