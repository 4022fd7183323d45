/*
 * Empty class with no fields or methods, carrying no data itself.
 */
package J0

class AnimationEvent
