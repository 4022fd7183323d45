// Stand-in for an obfuscated hook of a library that the real package lacks.
package org.apache.tika.utils

object ProcessUtils {
    @JvmField var calls = 0

    @JvmStatic fun a() {
        calls++
    }
}
