/*
 * Listener contract: a config filter plus callbacks for configs with a code, begin, stop, finish
 * and failures with a message.
 */
package G5

import E5.Config

interface Observer {
    fun accepts(config: Config): Boolean
    fun onConfig(code: Int, config: Config?)
    fun onBegin()
    fun onStop()
    fun onFinish()
    fun onFailed(code: Int, message: String?)
}
