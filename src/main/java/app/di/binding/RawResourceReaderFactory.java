/*
 * Supplies RawResourceReader objects. get() defers to provideFromProvider, which fetches a Context
 * and calls provideRawResourceReader, which asks AppModule for a reader and rejects null.
 */
package app.di.binding;

import android.content.Context;

import app.resource.RawResourceReader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RawResourceReaderFactory implements Factory<RawResourceReader> {
    private final AppModule module;
    private final Provider<Context> context;

    public RawResourceReaderFactory(AppModule module, Provider<Context> context) {
        this.module = module;
        this.context = context;
    }

    @Override
    public RawResourceReader get() {
        // Each call constructs a new reader, since the factory stores no instance.
        return provideFromProvider(module, context);
    }

    public static RawResourceReader provideRawResourceReader(AppModule module, Context context) {
        RawResourceReader reader = module.provideRawResourceReader(context);
        Preconditions.checkNotNull(reader, "Cannot return null from a non-@Nullable @Provides method");
        return reader;
    }

    public static RawResourceReaderFactory create(AppModule module, Provider<Context> context) {
        return new RawResourceReaderFactory(module, context);
    }

    public static RawResourceReader provideFromProvider(AppModule instance, Provider<Context> context) {
        return provideRawResourceReader(instance, context.get());
    }
}
