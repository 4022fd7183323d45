/*
 * Content provider used only at start-up. onCreate reads the meta-data of its own manifest entry
 * and passes it to AppInitializer to discover and run initializers. Every data operation throws
 * IllegalStateException. Returning true reports that creation succeeded.
 */
package app.startup

import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.net.Uri

// Runs the initializers named in this provider's meta-data when the app starts.
class InitializationProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // The platform attaches the context before calling onCreate, so the non-null assertion
        // holds here.
        val context = context!!
        // Looks up this provider's own manifest entry by class and asks for its meta-data; an
        // unregistered provider makes this throw NameNotFoundException.
        val info = context.packageManager.getProviderInfo(ComponentName(context, javaClass), PackageManager.GET_META_DATA)
        AppInitializer.getInstance(context).discoverAndInitialize(info.metaData)
        return true
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?) =
        throw IllegalStateException("Not allowed.")

    override fun getType(uri: Uri): String = throw IllegalStateException("Not allowed.")

    override fun insert(uri: Uri, values: ContentValues?) = throw IllegalStateException("Not allowed.")

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = throw IllegalStateException("Not allowed.")

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) =
        throw IllegalStateException("Not allowed.")
}
