/*
 * Holds a path with directory, hidden and size values plus a type number.
 */
package app.util

class StorageItem @JvmOverloads constructor(var path: String?, var isDirectory: Boolean, var isHidden: Boolean = false, var size: Long = 0) {
    var type = 0

    constructor() : this(null, false)
}
