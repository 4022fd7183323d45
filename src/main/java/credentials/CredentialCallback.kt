/*
 * Callback that receives either a result value or an exception.
 */
package credentials

interface CredentialCallback {
    fun onResult(result: Any?)
    fun onError(e: Exception)
}
