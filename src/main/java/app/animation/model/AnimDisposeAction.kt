/*
 * Collects unrelated deferred steps behind one Function0 by pairing a source object with an action
 * number. Some steps compute a value, such as a packed version number or a checked preferences
 * file. The others have side effects: scheduling queue work, dropping a path from a shared
 * registry, disposing a handle, tearing down FaceUnity instances, scenes and bundles, or removing
 * textures.
 */
package app.animation.model

import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.lifecycle.T_2
import androidx.lifecycle.e0_2
import app.batch.BatchQueue
import app.holders.KindHolder
import app.kit.context.ContextHolder
import app.kit.controller.SDKController
import app.kit.effect.EffectData
import app.kit.item.ItemFeature
import app.kit.log.KitLog
import app.kit.render.RenderHandler
import app.queue.WorkQueue
import app.store.FileRegistry
import app.tasks.KindRunnable
import app.version.Version
import com.faceunity.wrapper.faceunity
import kotlinx.coroutines.DisposableHandle
import java.io.File
import java.math.BigInteger

// Runs one of several deferred actions on source, chosen by actionKind.
class AnimDisposeAction(val source: Any?, val actionKind: Int) :
  Function0<Any?> {
  /**
   * Each branch casts source to the type its number expects, and a mismatch throws
   * ClassCastException; kinds 0, 1, 6 and 7 return a value and the rest return Unit.
   */
  override fun invoke(): Any? {
    when (actionKind) {
      0 -> {
        source as MixAnimPlugin
        return KindHolder(27)
      }
      1 -> {
        val version = source as Version
        // Packs the parts as major·2^64 + minor·2^32 + patch, so 1.2.3 gives 18446744073709551616
        // + 8589934592 + 3; minor and patch must stay below 2^32 or they overlap the next part.
        val major = BigInteger.valueOf(version.major.toLong()).shiftLeft(32)
        return major.or(
          BigInteger.valueOf(version.minor.toLong())
        ).shiftLeft(32).or(BigInteger.valueOf(version.patch.toLong()))
      }
      2 -> {
        val queue = source as WorkQueue
        val executor = queue.taskExecutor()
        // Invoke returns as soon as the runnable is handed to the executor, without waiting for it
        // to run.
        executor.execute(KindRunnable(queue, 9))
        return Unit
      }
      3 -> {
        val queue = source as BatchQueue
        val executor = queue.taskExecutor()
        executor.execute(KindRunnable(queue, 10))
        return Unit
      }
      4 -> {
        val file = source as File
        // Taking FileRegistry.lock keeps this removal from interleaving with other code that
        // guards activeFiles with the same lock.
        synchronized(FileRegistry.lock) {
          FileRegistry.activeFiles.remove(file.absolutePath)
        }
        return Unit
      }
      5 -> {
        (source as DisposableHandle).dispose()
        return Unit
      }
      6 -> {
        return T_2.e(source as e0_2)
      }
      7 -> {
        // The supplier runs on every call, so settings.preferences_pb yields its absolute file
        // while settings.json reaches the exception below.
        val file = (source as Function0<*>).invoke() as File
        if (file.extension == "preferences_pb") {
          return file.absoluteFile
        }
        throw IllegalStateException("File extension for file: $file does not match required extension for Preferences file: preferences_pb")
      }
      // Destroys all FaceUnity instances and scenes, then releases the cached bundles.
      8 -> {
        // Instances are freed first, then scenes, then bundles, and each cache is cleared only
        // after its native ids have been released.
        val manager = source as SDKController
        val textureCache = manager.bundles
        val realtimeCache = manager.scenes
        val effectCache = manager.instances
        for (entry in effectCache.entries) {
          val entityValue = (entry.value as Number).toInt()
          val localSDKController = SDKController.controller
          KitLog.info("KIT_SDKController", "fuDestroyInstance   instanceId:$entityValue")
          val res = faceunity.fuDestroyInstance(entityValue)
          KitLog.debug("KIT_SDKController", "fuDestroyInstance   instanceId:$entityValue   res:$res")
        }
        effectCache.clear()
        for (entry in realtimeCache.entries) {
          val entryValue = (entry.value as Number).toInt()
          val controller = SDKController.controller
          KitLog.info("KIT_SDKController", "fuDestroyScene   sceneId:$entryValue")
          val res = faceunity.fuDestroyScene(entryValue)
          KitLog.debug("KIT_SDKController", "fuDestroyScene   sceneId:$entryValue   res:$res")
        }
        realtimeCache.clear()
        for (entry in textureCache.entries) {
          val textureKey = entry.key as String
          // A bundle is destroyed only if the bundle manager still holds it with a handle above 0;
          // an absent entry becomes 0 and is skipped.
          if (manager.bundleManager().loadedBundles.containsKey(textureKey)) {
            val tm = manager.bundleManager()
            val tex = tm.loadedBundles[textureKey]
            val textureId = if (tex != null) tex.handle else 0
            if (textureId > 0) {
              manager.bundleManager().destroyItems(intArrayOf(textureId))
            }
          }
        }
        textureCache.clear()
        return Unit
      }
      // Screens taller than 16:9 get an edge distance.
      9 -> {
        val manager = source as ItemFeature
        val context = ContextHolder.appContext.value
        val windowManager = context.getSystemService("window") as WindowManager
        val ratio = windowManager.defaultDisplay
        val metrics = DisplayMetrics()
        ratio.getMetrics(metrics)
        // A 1080×2340 screen gives about 2.17 and gets 0.1, while exactly 16:9 (1080×1920) is not
        // strictly greater and stays unset.
        val aspectRatio = metrics.heightPixels.toFloat() / metrics.widthPixels.toFloat()
        if (aspectRatio > 1.7777778f) {
          manager.setParam(0.1, "edge_distance")
        }
        return Unit
      }
      10 -> {
        val actionHandler = source as ItemFeature
        actionHandler.removeTexture("tex_bg")
        return Unit
      }
      11 -> {
        val actionHandler = source as RenderHandler
        actionHandler.reset()
        return Unit
      }
      12 -> {
        val actionHandler = source as ItemFeature
        actionHandler.removeTexture("tex_template")
        actionHandler.removeTexture("tex_input")
        return Unit
      }
      else -> {
        val effectData = source as EffectData
        effectData.controller().applyEffect(effectData.handle, effectData.params)
        return Unit
      }
    }
  }
}
