/*
 * Looks up a cipher object by name; the result may be null.
 */
package n4

interface CipherFactory {
    fun getCipher(name: String): Any?
}
