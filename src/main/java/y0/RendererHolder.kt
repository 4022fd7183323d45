/*
 * Declares an empty class with no state or behaviour of its own.
 */
package y0

class RendererHolder
