/*
 * Shared zero-length Descriptor array, reusable wherever an empty array is needed.
 */
package descriptorutil

import descriptor.Descriptor

object EmptyDescriptors {
    @JvmField val EMPTY = arrayOf<Descriptor>()
}
