/*
 * Pairs a possibly null media request with a possibly null result listener.
 */
package support

import m.MediaRequest
import m.ResultListener

class RequestState(@JvmField val request: MediaRequest?, @JvmField val resultListener: ResultListener?)
