/*
 * Empty class with no members of its own.
 */
package descriptor

class Descriptor
