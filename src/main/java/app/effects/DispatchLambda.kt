/*
 * Packs several deferred actions into one Function0, picked by caseIndex, with receiver, payload
 * and extra cast to whatever that case needs. The cases update named sub-bundles on a control
 * bundle handler, pass credential results to an executor, create item textures, load features,
 * release items while counting down a latch, and set item parameters. Bundle updates take two
 * steps: case 0 checks the config's sign against the handler's and queues case 9 through runTask,
 * and case 9 then creates, binds, swaps or removes the item for that key.
 */
package app.effects

import android.util.Log
import android.view.ViewGroup
import androidx.fragment.app.m_2
import app.animation.model.AnimDisposeAction
import app.kit.controller.SDKController
import bundles.ControlBundleConfig
import bundles.FeaturesData
import bundles.TextureData
import com.faceunity.wrapper.faceunity
import controls.ControlBundleHandler
import credentials.CredentialCallback
import features.FeatureModel
import handlers.BaseFeatureHandler
import listeners.LoadListener
import logging.SdkLog
import tasks.DispatchRunnable
import java.io.Serializable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor

class DispatchLambda(
    val receiver: Any?,
    val payload: Any?,
    val extra: Any?,
    val caseIndex: Int
) : Function0<Unit> {

    /**
     * Fixes case 5 and reorders the arguments, so the texture becomes receiver, the name becomes
     * payload and the handler becomes extra.
     */
    constructor(texture: TextureData, handler: BaseFeatureHandler, name: String) : this(texture, name, handler, 5)

    override fun invoke() {
        when (caseIndex) {
            0 -> {
            val controlConfig = receiver as ControlConfig
            val handler = controlConfig.handlerLazy.value as ControlBundleHandler
            val sign = controlConfig.sign
            val key = payload as String
            val bundle = extra as ControlBundleConfig?
            SdkLog.debug(handler.tag, "updateItemBundle sign:" + (sign == handler.sign) + "  key:" + key + "  path:" + bundle?.path)
            // Case 6 sets handler.sign to the load time and case 7 sets it to -99, so a mismatch
            // drops the update once it has been logged.
            if (sign == handler.sign) {
                // Queues case 9 with the handler as receiver, the key as payload and the bundle,
                // possibly null, as extra.
                handler.runTask(1, DispatchLambda(handler, key, bundle, 9))
            }
        }
        1 -> {
            val error = receiver as Exception
            Log.w("PlayServicesImpl", "During clear credential sign out failed with $error")
            val executor = payload as Executor
            val callback = extra as CredentialCallback
            // The error is logged, then handed with the callback to a DispatchRunnable on the
            // given executor.
            executor.execute(DispatchRunnable(13, callback, error))
        }
        2 -> {
            val executor = receiver as Executor
            val callback = payload as CredentialCallback
            val result = extra
            // The result may be null and is passed on unchanged.
            executor.execute(DispatchRunnable(18, callback, result))
        }
        3 -> {
            (receiver as m_2).f.c(payload as ViewGroup, extra)
        }
        4 -> {
            val controller = payload as SDKController
            // Only a positive itemHandle is released; the dispose action runs before destroyItem,
            // and -1 afterwards makes a repeat run skip this block. The latch is counted down in
            // both branches.
            if (controller.itemHandle > 0) {
                (extra as AnimDisposeAction).invoke()
                controller.itemController().destroyItem(controller.itemHandle)
                controller.itemHandle = -1
            }
            (receiver as CountDownLatch).countDown()
        }
        5 -> {
            val itemHandle = (extra as BaseFeatureHandler).itemHandle
            val name = payload as String
            val sRGBTexture = receiver as TextureData
            val bytes = sRGBTexture.bytes
            val width = sRGBTexture.width
            val height = sRGBTexture.height
            SdkLog.info("KIT_SDKController", "fuCreateTexForItem  item:" + itemHandle + "    name:" + name + "   width:" + width + "   height:" + height)
            // Uploads the bytes with their width and height under the given name to the handler's
            // item; the result is only logged.
            val texForItem = faceunity.fuCreateTexForItem(itemHandle, name, bytes, width, height)
            SdkLog.trace("KIT_SDKController", "fuCreateTexForItem  item:" + itemHandle + "    name:" + name + "   width:" + width + "   height:" + height + "  res:" + texForItem)
        }
        6 -> {
            val nanoTime = System.nanoTime()
            val handler = receiver as BaseFeatureHandler
            // The same nanoTime is stored as the sign and reported to onLoaded, so the listener
            // gets the value that case 0 later compares.
            handler.sign = nanoTime
            handler.loadListener = payload as LoadListener?
            handler.loadFeatures(extra as FeaturesData)
            // The listener is read back from the handler after loadFeatures and is notified only
            // when the handler is not paused.
            if (!handler.paused) {
                val listener = handler.loadListener
                listener?.onLoaded(nanoTime)
            }
        }
        7 -> {
            val handler = payload as BaseFeatureHandler
            // The sign is reset whether or not an item exists; when one does, the optional action
            // runs before it is destroyed and its handle set to -1.
            handler.sign = -99L
            if (handler.itemHandle > 0) {
                @Suppress("UNCHECKED_CAST")
                val action = extra as Function0<Unit>?
                action?.invoke()
                handler.itemController().destroyItem(handler.itemHandle)
                handler.itemHandle = -1
            }
            (receiver as CountDownLatch).countDown()
        }
        8 -> {
            val cacheHandler = receiver as BaseFeatureHandler
            val tag = cacheHandler.tag
            val description = payload as String
            val value = extra as Serializable?
            SdkLog.debug(tag, "setItemParamBackground  key:" + description + "  value:" + value)
            // The value is passed first and the key second.
            cacheHandler.applyItemParam(value, description)
        }
        9 -> {
            val description2 = extra as ControlBundleConfig?
            val cacheHandler2 = receiver as ControlBundleHandler
            val map2 = cacheHandler2.bundlePaths
            val map3 = cacheHandler2.itemHandles
            val str2 = payload as String
            // str3 is the path recorded for the key, or null when none is. With the new config it
            // selects create, remove or swap, and when both are null nothing happens.
            val str3 = map2[str2]
            // The maps are written only when both handles are positive, so a failed create leaves
            // no entry, and an item created while the main item is released is destroyed.
            if (str3 == null && description2 != null) {
                val itemController = cacheHandler2.itemController()
                val path = description2.path
                val handle = itemController.createItem(description2.name, path)
                if (cacheHandler2.itemHandle > 0 && handle > 0) {
                    cacheHandler2.itemController().bindItems(cacheHandler2.itemHandle, intArrayOf(handle))
                    map3.put(path, handle)
                    map2.put(str2, path)
                } else if (handle > 0) {
                    itemController.destroyItem(handle)
                }
            } else if (str3 != null && description2 == null) {
                // The key has a bundle but the new config is null, so the recorded bundle is
                // removed.
                cacheHandler2.removeBundle(str2, str3)
            } else if (str3 != null && description2 != null) {
                val path = description2.path
                // An equal path does nothing; for example, key "x" recorded at "a/b" with a config
                // at "a/b" changes nothing.
                if (str3 != path) {
                    // The new item is created before the old bundle is removed. The maps take the
                    // new path only when both handles are positive, and otherwise a created item
                    // is destroyed.
                    val handle2 = cacheHandler2.itemController().createItem(description2.name, path)
                    cacheHandler2.removeBundle(str2, str3)
                    if (cacheHandler2.itemHandle > 0 && handle2 > 0) {
                        cacheHandler2.itemController().bindItems(cacheHandler2.itemHandle, intArrayOf(handle2))
                        map3.put(path, handle2)
                        map2.put(str2, path)
                    } else if (handle2 > 0) {
                        cacheHandler2.itemController().destroyItem(handle2)
                    }
                }
            }
        }
        10 -> {
            val model = receiver as FeatureModel
            // Sets the named parameter through the model's handler and passes the model's sign
            // along.
            model.featureHandler().setItemParam(model.sign, payload as String, extra)
        }
        else -> {
            // Every other caseIndex, including negatives and values above 10, lands here and sets
            // the parameter through setItemParamBackground with a Serializable value.
            val controlConfig = receiver as ControlConfig
            controlConfig.featureHandler().setItemParamBackground(controlConfig.sign, payload as String, extra as Serializable?)
        }
        }
    }
}
