/*
 * Copies any collection into an array while tolerating size changes during iteration: size only
 * guides the first allocation, and the iterator decides the final length by growing or trimming
 * the array.
 */
package reflection.bridge

/**
 * Shared result for empty input, so callers must not write into it.
 */
@JvmField
val EMPTY_ARRAY = arrayOf<Any?>()

fun Collection<*>.collectionToArray(): Array<Any?> {
    val size = size
    if (size != 0) {
        val it = iterator()
        if (it.hasNext()) {
            var result = arrayOfNulls<Any?>(size)
            var idx = 0
            while (true) {
                result[idx++] = it.next()
                if (idx >= result.size) {
                    if (!it.hasNext()) {
                        return result
                    }
                    // The collection grew while iterating: enlarge by about half
                    var newSize = (idx * 3 + 1).ushr(1)
                    // Example: idx 10 gives (31)>>>1 = 15. When idx*3+1 overflows, newSize is not
                    // above idx and is clamped to Int.MAX_VALUE - 2, or OutOfMemoryError is thrown
                    // if idx is already there.
                    if (newSize <= idx) {
                        if (idx >= Int.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                        newSize = Int.MAX_VALUE - 2
                    }
                    result = result.copyOf(newSize)
                } else if (!it.hasNext()) {
                    // The collection shrank while iterating
                    return result.copyOf(idx)
                }
            }
        }
    }
    return EMPTY_ARRAY
}

/**
 * Fills the caller's array when it fits and marks the end with a null after the last element. An
 * empty collection nulls slot 0 of a non-empty array, and a zero-length array is returned
 * unchanged.
 */
fun Collection<*>.collectionToArray(array: Array<Any?>): Array<Any?> {
    val size = size
    var idx = 0
    if (size == 0) {
        if (array.isNotEmpty()) {
            array[0] = null
            return array
        }
    } else {
        val it = iterator()
        if (it.hasNext()) {
            // Reuse the given array when it is large enough, else allocate one of the same component type
            @Suppress("UNCHECKED_CAST")
            var result: Array<Any?> = if (size <= array.size) {
                array
            } else {
                // Reflection keeps the runtime component type, e.g. a String array yields a larger
                // String array.
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            }
            while (true) {
                result[idx++] = it.next()
                if (idx >= result.size) {
                    if (!it.hasNext()) {
                        return result
                    }
                    // The collection grew while iterating: enlarge by about half
                    var newSize = (idx * 3 + 1).ushr(1)
                    if (newSize <= idx) {
                        if (idx >= Int.MAX_VALUE - 2) {
                            throw OutOfMemoryError()
                        }
                        newSize = Int.MAX_VALUE - 2
                    }
                    result = result.copyOf(newSize)
                } else if (!it.hasNext()) {
                    if (result === array) {
                        // Mark the end of the elements in the caller's array
                        array[idx] = null
                        return array
                    }
                    // A newly allocated array is trimmed to the elements actually read.
                    return result.copyOf(idx)
                }
            }
        }
        if (array.isNotEmpty()) {
            array[0] = null
        }
    }
    return array
}
