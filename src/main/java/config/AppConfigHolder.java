/*
 * Caches one AppConfig loaded from an AppConfigSource. fetchAppConfig hands back the cached value
 * once it is set, and otherwise loads it and stores the result on success. refresh reloads in the
 * background on the io scheduler, overwrites the cache and logs on failure. Both paths write the
 * same appConfig field, so a later refresh result replaces whatever fetch stored.
 */
package config;

import android.util.Log;

import io.reactivex.Single;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import app.authenticator.core.source.config.AppConfigSource;

import net.teldalix.authenticator.model.appconfig.AppConfig;

public class AppConfigHolder {
    private static final String TAG = "e";
    private AppConfigSource repository;
    /**
     * Stays null until the first successful load by fetchAppConfig or refresh.
     */
    private AppConfig appConfig;

    public AppConfigHolder(AppConfigSource appConfigRepository) {
        this.repository = appConfigRepository;
        this.appConfig = null;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public Single<AppConfig> fetchAppConfig() {
        // When a value is cached, the returned Single emits the field as it is at subscription
        // time and never calls the repository.
        if (appConfig != null)
            return Single.create((SingleOnSubscribe<AppConfig>) emitter ->
                    emitter.onSuccess(appConfig)
            );
        else
            return repository.load()
                    .doOnSuccess((Consumer<AppConfig>) appConfiguration -> appConfig = appConfiguration);
    }

    public void refresh() {
        // Subscribes at once, so loading starts as soon as this is called; success overwrites the
        // cache and an error is only logged.
        repository.load()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(appConfiguration ->
                        appConfig = appConfiguration, throwable -> logError(throwable));
    }

    private void logError(Throwable throwable) {
        Log.e(TAG, "Cannot update AppConfiguration");
    }
}
