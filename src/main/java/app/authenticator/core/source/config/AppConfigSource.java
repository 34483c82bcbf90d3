/*
 * Single-method source of AppConfig; AppConfigRepository reads it from a raw resource.
 */
package app.authenticator.core.source.config;

import io.reactivex.Single;

import net.teldalix.authenticator.model.appconfig.AppConfig;

public interface AppConfigSource {
    Single<AppConfig> load();
}
