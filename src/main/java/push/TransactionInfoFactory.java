/*
 * Returns a new BusinessMessageMapper as the TransactionMapper on each create call.
 */
package push;

import mapping.MapperProvider;
import mapping.TransactionMapper;

public class TransactionInfoFactory implements MapperProvider
{

    @Override
    public final TransactionMapper create()
    {
        return new BusinessMessageMapper();
    }
}
