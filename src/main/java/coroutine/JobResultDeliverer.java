/*
 * Combines a coroutine scope with delivering and boxing results.
 */
package coroutine;

import job.CoroutineScope;

public interface JobResultDeliverer extends CoroutineScope, ResultDeliverer {

}
