/*
 * Bundle path plus a name that defaults to the path's last segment, so "graphics/a.bundle" gives
 * "a.bundle".
 */
package bundles

import java.io.File

class ControlBundleConfig @JvmOverloads constructor(@JvmField val path: String, @JvmField val name: String = File(path).name)
