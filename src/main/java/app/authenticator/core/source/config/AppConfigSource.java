package app.authenticator.core.source.config;

import g.b.f_2;

import net.teldalix.authenticator.model.appconfig.AppConfig;

/**
 * Loads the app configuration; AppConfigRepository reads it from a raw resource.
 */
public interface AppConfigSource {
    f_2<AppConfig> load();
}
