/*
 * Unchecked exception that wraps a cause; its message comes from that cause.
 */
package app.errors

class InitializationException(cause: Throwable) : RuntimeException(cause)
