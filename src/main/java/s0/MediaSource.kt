/*
 * Empty class with no fields, methods or constructor parameters.
 */
package s0

class MediaSource
