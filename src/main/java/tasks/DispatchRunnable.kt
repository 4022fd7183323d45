package tasks

import credentials.CredentialCallback

// Kind 13 delivers an error, kind 18 a result.
class DispatchRunnable(val kind: Int, val callback: CredentialCallback, val value: Any?) : Runnable {
    override fun run() {
        if (kind == 13) callback.onError(value as Exception) else callback.onResult(value)
    }
}
