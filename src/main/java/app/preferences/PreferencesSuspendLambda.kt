/*
 * Runs one of two preference-transform steps picked by caseIndex, each time on a fresh instance
 * made by k that carries the incoming value as input. In case 0 the delegate's result is cast to
 * mutable preferences and frozen through its flag. In the other case a mutable copy of the input
 * is built and handed to the delegate, and that copy is returned.
 */
package app.preferences

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import java.util.concurrent.atomic.AtomicBoolean

class PreferencesSuspendLambda(
    val delegate: fd.p_2,
    completion: wc.d_2<uc.n_2>,
    val caseIndex: Int
) : yc.g_2(2, completion), fd.p_2 {
    var input: Any? = null
    /**
     * f never uses this instance's own input: it builds a new instance carrying the value and runs
     * it at once.
     */
    override fun f(value: Any?, completion: Any?) = (k(value, completion as wc.d_2<uc.n_2>) as PreferencesSuspendLambda).m(uc.n_2.a)
    override fun k(value: Any?, completion: wc.d_2<uc.n_2>) = PreferencesSuspendLambda(delegate, completion, caseIndex).also { it.input = value }
    override fun m(result: Any?): Any {
        when (caseIndex) {
            0 -> {
                // freezes the transformed preferences before returning them
                val preferences = delegate.f(input, this) as MutablePreferences
                (preferences.b.b as AtomicBoolean).set(true)
                return preferences
            }
            else -> {
                // hands a mutable copy of the current preferences to the transform
                val map = (input as Preferences).asMap().toMutableMap()
                return MutablePreferences(map, false).also {
                    input = it
                    delegate.f(it, this)
                }
            }
        }
    }
}
