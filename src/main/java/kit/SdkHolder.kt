/*
 * Process-wide holder whose prop container is created on first use and then shared.
 */
package kit

import app.kit.prop.PropContainer

class SdkHolder private constructor() {
    @JvmField val propContainer = lazy { PropContainer() }

    companion object {
        private val holder = SdkHolder()

        fun getInstance() = holder
    }
}
