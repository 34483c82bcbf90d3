package app.authenticator.core.source.config;

import com.privelio.authenticator.R;

import app.resource.RawResourceReader;
import g.b.f_2;
import i.b.a.b_2;

import net.teldalix.authenticator.model.appconfig.AppConfig;

public class AppConfigRepository implements AppConfigSource {
    private final RawResourceReader rawFileHandler;

    public AppConfigRepository(RawResourceReader rawFileHandler) {
        // A null reader fails here with IllegalArgumentException rather than later in load.
        b_2.b(rawFileHandler, "rawFileHandler");
        this.rawFileHandler = rawFileHandler;
    }

    @Override
    public f_2<AppConfig> load() {
        // Maps the raw text through AppConfigParser; a null result throws IllegalStateException
        // below.
        f_2 source = rawFileHandler.loadRawResource(R.raw.config).b(AppConfigParser.INSTANCE);
        b_2.a(source, "rawFileHandler.readTextF\u2026 AppConfig::class.java) }");
        return source;
    }
}
