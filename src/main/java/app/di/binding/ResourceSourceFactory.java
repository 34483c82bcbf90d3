/*
 * Supplies AppConfigSource objects. get() asks its provider for a RawResourceReader and passes it
 * through provideFromProvider to provideAppConfigSource, where AppModule wraps it in a new
 * AppConfigRepository.
 */
package app.di.binding;

import app.resource.RawResourceReader;

import app.authenticator.core.source.config.AppConfigSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ResourceSourceFactory implements Factory<AppConfigSource> {
    private final AppModule module;
    private final Provider<RawResourceReader> reader;

    public ResourceSourceFactory(AppModule module, Provider<RawResourceReader> reader) {
        this.module = module;
        this.reader = reader;
    }

    @Override
    public AppConfigSource get() {
        return provideFromProvider(module, reader);
    }

    public static AppConfigSource provideAppConfigSource(AppModule module, RawResourceReader rawResourceReader) {
        AppConfigSource source = module.provideAppConfigSource(rawResourceReader);
        // A null source from the module throws NullPointerException here, so callers of this
        // method never receive null.
        Preconditions.checkNotNull(source, "Cannot return null from a non-@Nullable @Provides method");
        return source;
    }

    public static ResourceSourceFactory create(AppModule module, Provider<RawResourceReader> reader) {
        return new ResourceSourceFactory(module, reader);
    }

    public static AppConfigSource provideFromProvider(AppModule instance, Provider<RawResourceReader> reader) {
        return provideAppConfigSource(instance, reader.get());
    }
}
