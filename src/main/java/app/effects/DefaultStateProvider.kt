/*
 * Supplies the SDK singleton's default handler as a lazy initializer.
 */
package app.effects

import handlers.BaseFeatureHandler
import sdk.SdkState

object DefaultStateProvider : () -> BaseFeatureHandler {
    override fun invoke(): BaseFeatureHandler = SdkState.instance().defaultHandler()
}
