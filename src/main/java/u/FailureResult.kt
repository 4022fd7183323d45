/*
 * Wraps the throwable of a failed result, which may be null.
 */
package u

class FailureResult(@JvmField val exception: Throwable?)
