package config;

import android.util.Log;

import g.b.f_2;
import g.b.i_2;
import g.b.n.d_2;
import app.schedule.b_2;

import app.authenticator.core.source.config.AppConfigSource;

import net.teldalix.authenticator.model.appconfig.AppConfig;

/**
 * Caches the last loaded AppConfig in memory. The cache stays null until a load succeeds.
 */
public class AppConfigHolder {
    private static final String TAG = "e";
    private AppConfigSource repository;
    private AppConfig appConfig;

    public AppConfigHolder(AppConfigSource appConfigRepository) {
        this.repository = appConfigRepository;
        this.appConfig = null;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    /**
     * Serves the cached value without touching the repository. Otherwise it loads and stores the
     * result in the cache once it arrives.
     */
    public f_2<AppConfig> fetchAppConfig() {
        if (appConfig != null)
            return f_2.a((i_2<AppConfig>) emitter ->
                    emitter.a(appConfig)
            );
        else
            return repository.load()
                    .a((d_2<AppConfig>) appConfiguration -> appConfig = appConfiguration);
    }

    /**
     * Always reloads. On failure the previous cached value stays and only a log line is written.
     */
    public void refresh() {
        repository.load()
                .b(b_2.b())
                .a(b_2.b())
                .a(appConfiguration ->
                        appConfig = appConfiguration, throwable -> logError(throwable));
    }

    private void logError(Throwable throwable) {
        Log.e(TAG, "Cannot update AppConfiguration");
    }
}
