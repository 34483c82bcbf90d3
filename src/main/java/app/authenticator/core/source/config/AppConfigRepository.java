/*
 * Supplies the app config by reading raw resource R.raw.config through RawResourceReader and
 * mapping its text to AppConfig with AppConfigParser. A null reader is rejected in the
 * constructor.
 */
package app.authenticator.core.source.config;

import com.privelio.authenticator.R;

import app.resource.RawResourceReader;
import io.reactivex.Single;
import i.b.a.b_2;

import net.teldalix.authenticator.model.appconfig.AppConfig;

public class AppConfigRepository implements AppConfigSource {
    private final RawResourceReader rawFileHandler;

    public AppConfigRepository(RawResourceReader rawFileHandler) {
        b_2.b(rawFileHandler, "rawFileHandler");
        this.rawFileHandler = rawFileHandler;
    }

    @Override
    public Single<AppConfig> load() {
        Single<AppConfig> source = rawFileHandler.loadRawResource(R.raw.config).map(AppConfigParser.INSTANCE);
        // Throws IllegalStateException if the mapped Single is null, using this text as the
        // message prefix.
        b_2.a(source, "rawFileHandler.readTextF\u2026 AppConfig::class.java) }");
        return source;
    }
}
