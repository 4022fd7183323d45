/*
 * When invoked, sends the fixed map status to complete into the controller's unlimited channel, so
 * the send never suspends.
 */
package y5

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class FinishCoroutine(private val controller: AnimationController, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = controller.statuses.send(mapOf("status" to "complete"))
}
