/*
 * Raw texture bytes together with their width and height.
 */
package bundles

class TextureData(@JvmField val bytes: ByteArray, @JvmField val width: Int, @JvmField val height: Int)
