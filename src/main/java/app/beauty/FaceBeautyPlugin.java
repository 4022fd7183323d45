/*
 * Exposes face-beauty controls to Flutter as method-channel calls. The constructor maps each
 * method name to a handler object bound to the matching public method here, and getMethodHandlers
 * returns that map. Each method reads its argument from the call map. If the argument is absent it
 * replies INVALID_ARGUMENT through missing; otherwise it updates the shared ControlConfig, the
 * BeautyController singleton or the native SDK, then replies true. Item parameters go out through
 * push, and loadBeauty sets the initialized flag that checkIsBeautyLoaded reports.
 */
package app.beauty;

import java.io.Serializable;
import java.util.Map;

import app.effects.ControlConfig;
import app.effects.DispatchLambda;
import beauty.BeautyController;
import beauty.FaceConfig;
import beauty.SdkReleaseTask;
import bundles.ControlBundleConfig;
import com.faceunity.wrapper.faceunity;
import io.flutter.plugin.common.MethodChannel;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public final class FaceBeautyPlugin extends MethodCallPlugin {

    /**
     * Read-only map from channel method name to handler, built once in the constructor and never
     * changed afterwards.
     */
    public final Map methodHandlers;

    /**
     * Shared by every handler. loadBeauty loads it, setSkinIntensity and setFilterLevel store
     * values in it, and push dispatches through it.
     */
    public final ControlConfig config = new ControlConfig(new ControlBundleConfig(FaceConfig.defaultConfigPath));

    @Override
    public final String getPluginName() {
        return "FUFaceBeautyPlugin";
    }

    @Override
    public final Map getMethodHandlers() {
        return methodHandlers;
    }

    public FaceBeautyPlugin() {
        // Each entry repeats the method name and its JVM descriptor (Map, Result) returning void.
        // Adding a channel method needs both an entry here and a public method with exactly that
        // signature.
        methodHandlers = MapsKt.mapOf(
                TuplesKt.to("setSkinIntensity", new SetSkinIntensityHandler(2, this, FaceBeautyPlugin.class, "setSkinIntensity", "setSkinIntensity(Ljava/util/Map;Lio/flutter/plugin/common/MethodChannel$Result;)V", 0)),
                TuplesKt.to("setShapeIntensity", new SetShapeIntensityHandler(2, this, FaceBeautyPlugin.class, "setShapeIntensity", "setShapeIntensity(Ljava/util/Map;Lio/flutter/plugin/common/MethodChannel$Result;)V", 0)),
                TuplesKt.to("selectFilter", new SelectFilterHandler(2, this, FaceBeautyPlugin.class, "selectFilter", "selectFilter(Ljava/util/Map;Lio/flutter/plugin/common/MethodChannel$Result;)V", 0)),
                TuplesKt.to("setFilterLevel", new SetFilterLevelHandler(2, this, FaceBeautyPlugin.class, "setFilterLevel", "setFilterLevel(Ljava/util/Map;Lio/flutter/plugin/common/MethodChannel$Result;)V", 0)),
                TuplesKt.to("checkIsBeautyLoaded", new CheckIsBeautyLoadedHandler(2, this, FaceBeautyPlugin.class, "checkIsBeautyLoaded", "checkIsBeautyLoaded(Ljava/util/Map;Lio/flutter/plugin/common/MethodChannel$Result;)V", 0)),
                TuplesKt.to("loadBeauty", new LoadBeautyHandler(2, this, FaceBeautyPlugin.class, "loadBeauty", "loadBeauty(Ljava/util/Map;Lio/flutter/plugin/common/MethodChannel$Result;)V", 0)),
                TuplesKt.to("unloadBody", new UnloadBodyHandler(2, this, FaceBeautyPlugin.class, "unloadBody", "unloadBody(Ljava/util/Map;Lio/flutter/plugin/common/MethodChannel$Result;)V", 0)),
                TuplesKt.to("setMaximumFacesNumber", new SetMaximumFacesNumberHandler(2, this, FaceBeautyPlugin.class, "setMaximumFacesNumber", "setMaximumFacesNumber(Ljava/util/Map;Lio/flutter/plugin/common/MethodChannel$Result;)V", 0)),
                TuplesKt.to("setBeautyParam", new SetBeautyParamHandler(2, this, FaceBeautyPlugin.class, "setBeautyParam", "setBeautyParam(Ljava/util/Map;Lio/flutter/plugin/common/MethodChannel$Result;)V", 0))
        );
    }

    public final void loadBeauty(Map map, MethodChannel.Result result) {
        // The config is loaded and the defaults are applied before the flag is set. If either step
        // throws, the flag stays false, so checkIsBeautyLoaded reports true only after both have
        // run.
        config.load(null);
        BeautyController.INSTANCE.applyDefaultBeauty();
        BeautyController.INSTANCE.setInitialized(true);
        result.success(true);
    }

    public final void checkIsBeautyLoaded(Map map, MethodChannel.Result result) {
        result.success(BeautyController.INSTANCE.getInitialized());
    }

    public final void unloadBody(Map map, MethodChannel.Result result) {
        // The release task runs synchronously on the calling thread, and the reply is true
        // whatever it does.
        new SdkReleaseTask(0).run();
        result.success(true);
    }

    public final void setSkinIntensity(Map map, MethodChannel.Result result) {
        Double intensity = ArgumentUtils.getDouble("intensity", map);
        // A null here ends the call with an error before the config is touched, so a bad call
        // leaves earlier values in place.
        if (intensity == null) {
            missing("intensity", result);
            return;
        }
        config.setMakeupIntensity(intensity);
        // The value is both stored in the config and pushed under "makeup_intensity", so the two
        // stay in step.
        push("makeup_intensity", intensity, result);
    }

    public final void setFilterLevel(Map map, MethodChannel.Result result) {
        Double level = ArgumentUtils.getDouble("level", map);
        if (level == null) {
            missing("level", result);
            return;
        }
        config.setFilterLevel(level);
        push("filter_level", level, result);
    }

    public final void selectFilter(Map map, MethodChannel.Result result) {
        String name = ArgumentUtils.getString("name", map);
        if (name == null) {
            missing("name", result);
            return;
        }
        // Unlike the filter level, the filter name is only pushed and is not stored in the config.
        push("filter_name", name, result);
    }

    public final void setBeautyParam(Map map, MethodChannel.Result result) {
        String key = ArgumentUtils.getString("key", map);
        Object value = map.get("value");
        // The key is checked first. When both are missing the error names "key". A null value
        // fails instanceof, so a present key with no value, or with a non-Serializable value,
        // reports "value".
        if (key == null || !(value instanceof Serializable)) {
            missing(key == null ? "key" : "value", result);
            return;
        }
        push(key, (Serializable) value, result);
    }

    public final void setShapeIntensity(Map map, MethodChannel.Result result) {
        // Shape intensity is read as an integer and goes to BeautyController instead of the
        // config.
        Integer level = ArgumentUtils.getInt("intensity", map);
        if (level == null) {
            missing("intensity", result);
            return;
        }
        BeautyController.INSTANCE.setBeautyLevel(level);
        // This runs after setBeautyLevel so the face shape is rebuilt from the new level.
        BeautyController.INSTANCE.applyFaceShape();
        result.success(true);
    }

    public final void setMaximumFacesNumber(Map map, MethodChannel.Result result) {
        Integer number = ArgumentUtils.getInt("number", map);
        if (number == null) {
            missing("number", result);
            return;
        }
        // The count is passed to the native call as given, with no range check here.
        faceunity.fuSetMaxFaces(number);
        result.success(true);
    }

    // Sets the item param through the loaded config's handler, which drops it for a stale sign.
    private void push(String key, Serializable value, MethodChannel.Result result) {
        new DispatchLambda(config, key, value, 11).invoke();
        result.success(true);
    }

    private static void missing(String key, MethodChannel.Result result) {
        // Details are null, so Flutter receives only the code and the message naming the missing
        // key.
        result.error("INVALID_ARGUMENT", "Missing argument: " + key, null);
    }
}
