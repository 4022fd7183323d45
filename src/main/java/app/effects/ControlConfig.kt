/*
 * Holds makeup, filter and machine settings for a feature model and turns them into an ordered
 * parameter map. Its handler comes lazily from the SDK's default handler through
 * DefaultStateProvider and is cast to ControlBundleHandler on each featureHandler call.
 */
package app.effects

import bundles.ControlBundleConfig
import controls.ControlBundleHandler
import features.FeatureModel
import handlers.BaseFeatureHandler
import java.util.LinkedHashMap
import kotlin.Lazy

open class ControlConfig(
    controlBundle: ControlBundleConfig
) : FeatureModel(controlBundle) {
    /** 美妆强度 */
    var makeupIntensity: Double = 1.0

    /** 滤镜强度 */
    var filterLevel: Double = 0.0

    /** 是否开启 machine_level */
    var machineEnabled: Boolean = false

    val baseIntensity: Double = 1.0

    /** 组合特效配置 */
    var combination: ControlBundleConfig? = null

    val handlerLazy: Lazy<BaseFeatureHandler> = lazy(DefaultStateProvider)

    override fun buildParams(): LinkedHashMap<String, Any> {
        val m = LinkedHashMap<String, Any>()
        // Combination is added only when non-null and goes in first, so the insertion order puts
        // it ahead of the three levels.
        combination?.run { m["Combination"] = this }
        m["makeup_intensity"] = makeupIntensity
        m["filter_level"] = filterLevel
        // The flag becomes a number under machine_level: true gives 1.0 and false gives 0.0.
        m["machine_level"] = if (machineEnabled) 1.0 else 0.0
        return m
    }

    /** 默认的处理者 */
    final override fun featureHandler(): BaseFeatureHandler = handlerLazy.value as ControlBundleHandler

}
