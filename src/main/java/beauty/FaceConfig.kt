/*
 * Asset-relative paths for the controller bundle, the face beautification bundle and the device
 * config JSON.
 */
package beauty

object FaceConfig {
    const val defaultConfigPath = "graphics/controller_config.bundle"
    const val faceConfigPath = "graphics/face_beautification.bundle"
    const val deviceConfigPath = "config/device_config.json"
}
