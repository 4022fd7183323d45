package app.beauty;

import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

/**
 * Routes incoming method-channel calls by name to handlers bound to this plugin.
 */
public final class FaceBeautyPlugin extends MethodCallPlugin {

    public final Map methodHandlers;

    @Override
    public final String getPluginName() {
        return "FUFaceBeautyPlugin";
    }

    @Override
    public final Map getMethodHandlers() {
        return methodHandlers;
    }

    public FaceBeautyPlugin() {
        // Keys must match the method names the caller sends, so a key's spelling cannot change on
        // one side only. Each handler names the plugin method it calls and that method's
        // signature, (Map, MethodChannel.Result) returning void. A new call needs an entry here
        // with a matching method.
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
}
