/*
 * When invoked with a scope, sends the result map given at construction into the controller's
 * status channel, which is unlimited, so the send never suspends.
 */
package y5

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class FailureCoroutine(
    private val controller: AnimationController,
    private val result: Map<String, Any>,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = controller.statuses.send(result)
}
