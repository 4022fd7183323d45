/*
 * Session map keyed by a long id, plus lazy access to the shared SDK controller.
 */
package kit

import app.kit.controller.SDKController

class SessionStore {
    @JvmField val sessions = HashMap<Long, Any?>()
    @JvmField val controller = lazy { SDKController.controller }
}
