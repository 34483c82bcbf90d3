/*
 * Message metadata: id, channel and classifier strings, a transaction config, a respondTo string
 * and integer gesture codes.
 */
package net.teldalix.did.firebase_service.payload;

import net.teldalix.did.common.transaction.Config;

public class MetaData {
    public String id;
    public String channel;
    public String classifier;
    public Config config;
    public String respondTo;
    public int[] gestures;
}
