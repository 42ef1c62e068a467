/*
 * Splits slash-separated path strings into segments to answer depth and prefix questions, and
 * takes or replaces the text after the last slash. One trailing slash is dropped before splitting,
 * so "a/b/" and "a/b" give the same segments.
 */
package app.util

object PathUtils {
    fun remainderAfter(toplevelPath: String, subpath: String): String? {
        val trimmedToplevelPath = if (toplevelPath.endsWith("/")) toplevelPath.substring(0, toplevelPath.length - 1) else toplevelPath
        val trimmedSubpath = if (subpath.endsWith("/")) subpath.substring(0, subpath.length - 1) else subpath

        val toplevelTokens = trimmedToplevelPath.split("/")
        val subpathTokens = trimmedSubpath.split("/")

        // return first dir not in toplevelPath

        if ((toplevelTokens.size < subpathTokens.size))
            // Only segment counts pick the result: toplevel "a/b/" and subpath "a/b/c/d" give
            // [a,b] and [a,b,c,d], so index 2 returns "c". An equal or shallower subpath returns
            // null.
            return subpathTokens[toplevelTokens.size]

        return null
    }

    fun replaceLastSegment(path: String?, lastSegment: String): String? {
        // With no slash, lastIndexOf gives -1, so the whole path is replaced. "a/b.txt" with "c"
        // gives "a/c".
        return if (path != null) path.substring(0, path.lastIndexOf('/') + 1) + lastSegment else null
    }

    fun isPathPrefix(prefix: String, path: String): Boolean {
        val trimmedPrefix = if (prefix.endsWith("/")) prefix.substring(0, prefix.length - 1) else prefix
        val trimmedPath = if (path.endsWith("/")) path.substring(0, path.length - 1) else path

        val prefixTokens = trimmedPrefix.split("/")
        val pathTokens = trimmedPath.split("/")
        // The prefix must be strictly shorter, so "a/b" against "a/b" is false.
        var isPrefix = prefixTokens.size < pathTokens.size

        if (isPrefix) {
            val len = prefixTokens.size
            var i = 0
            while (i < len) {
                isPrefix = isPrefix and
                        (prefixTokens[i] == pathTokens[i])
                i += 1
            }
        }

        return isPrefix
    }

    fun getFileName(path: String?): String? {
        return path?.substring(path.lastIndexOf('/') + 1)
    }
}
