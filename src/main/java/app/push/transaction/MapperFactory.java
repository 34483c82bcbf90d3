/*
 * Gives the mapper interface its one implementation, a fresh BusinessMessageMapper on each call.
 */
package app.push.transaction;

import mapper.MapperProvider;
import mapper.TransactionMapper;

public class MapperFactory implements MapperProvider {
    @Override
    public final TransactionMapper createMapper() {
        return new BusinessMessageMapper();
    }
}
