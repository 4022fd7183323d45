/*
 * Function-reference entry for a plugin's method table; invoke casts the bound receiver to
 * FaceBeautyPlugin and forwards the argument map and result unchanged, so another receiver type
 * throws ClassCastException.
 */
package app.beauty

import io.flutter.plugin.common.MethodChannel
import kotlin.jvm.internal.FunctionReferenceImpl

// Reference to FaceBeautyPlugin.setShapeIntensity.
class SetShapeIntensityHandler(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Map<*, *>, MethodChannel.Result) -> Any? {
    override fun invoke(map: Map<*, *>, result: MethodChannel.Result) = (boundReceiver as FaceBeautyPlugin).setShapeIntensity(map, result)
}
