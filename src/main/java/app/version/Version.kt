/*
 * Immutable three-part version number: major, minor and patch.
 */
package app.version

class Version(val major: Int, val minor: Int, val patch: Int)
