/*
 * Single UUID constant shared as DEFAULT_UUID, created once when the object loads.
 */
package m0

import java.util.UUID

object DrmConstants {
    @JvmField val DEFAULT_UUID = UUID(0L, 0L)
}
