package app.authenticator.core.source.config;

import g.b.n.e_2;
import i.b.a.b_2;

import net.teldalix.authenticator.model.appconfig.AppConfig;

/**
 * Stateless, so the single INSTANCE can be shared.
 */
final class AppConfigParser<T, R> implements e_2 {

    public static final AppConfigParser INSTANCE = new AppConfigParser();

    @Override
    public Object a(Object o) {
        return parse((String) o);
    }

    public final AppConfig parse(String s) {
        // Null input throws IllegalArgumentException before parsing.
        b_2.b(s, "s");
        return new d.a.c.e_2().a(s, AppConfig.class);
    }
}
