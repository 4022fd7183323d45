/*
 * Callback that can intercept a request and is told whether it succeeded.
 */
package m

interface ResultListener {
    fun onIntercept(request: MediaRequest): Boolean
    fun onResult(request: MediaRequest, success: Boolean)
}
