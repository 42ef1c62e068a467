/*
 * Lists each build tool name paired with its expected path under the app's storage root: the jar
 * sits in a fixed platform folder, and the three binaries sit in a folder named after the given
 * environment.
 */
package app.abi

import app.preferences.AppPreferences
import cache.types.ListProvider
import cache.types.Named

class BuildToolsProvider(private val environment: Named) : ListProvider<kotlin.Pair<String, String>>{

    override fun getList(): List<kotlin.Pair<String, String>> {
        val root = AppPreferences.storage.rootPath
        val platform = "34"
        val unix = environment.name
        val map = buildList {
            add("android.jar" to "$root/apkeditor/framework/$platform/android.jar")
            add("aapt" to "$root/apkeditor/bin/$unix/aapt")
            add("aapt2" to "$root/apkeditor/bin/$unix/aapt2")
            add("mycp" to "$root/apkeditor/bin/$unix/mycp")
        }
        return map
    }

    companion object
}
