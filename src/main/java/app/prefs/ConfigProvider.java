/*
 * Supplies a TaggedValueHolder whose primary and secondary values ConfigWriter reads as strings.
 */
package app.prefs;

import app.holder.TaggedValueHolder;

public interface ConfigProvider {
    TaggedValueHolder getConfig();
}
