// Stand-in for an obfuscated cipher factory that the real library lacks.
package androidx.lifecycle

import java.security.Provider
import javax.crypto.Cipher

@Suppress("ClassName")
open class Q_2 {
    open fun k(name: String, provider: Provider): Cipher = Cipher.getInstance(name, provider)
}
