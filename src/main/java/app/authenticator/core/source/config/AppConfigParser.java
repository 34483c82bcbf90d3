/*
 * Gson mapping of a JSON string to AppConfig, shared through INSTANCE so it can be passed to
 * Single.map; b_2.b rejects a null string with IllegalArgumentException.
 */
package app.authenticator.core.source.config;

import com.google.gson.Gson;

import io.reactivex.functions.Function;
import i.b.a.b_2;

import net.teldalix.authenticator.model.appconfig.AppConfig;

final class AppConfigParser implements Function<String, AppConfig> {

    public static final AppConfigParser INSTANCE = new AppConfigParser();

    @Override
    public AppConfig apply(String o) {
        return parse(o);
    }

    public final AppConfig parse(String s) {
        b_2.b(s, "s");
        return new Gson().fromJson(s, AppConfig.class);
    }
}
