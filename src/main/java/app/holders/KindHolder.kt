/*
 * Immutable holder for a single int kind, exposed as a field.
 */
package app.holders

class KindHolder(@JvmField val kind: Int)
