/*
 * Orders storage items by checking isDirectory on both sides first. The path comparison runs only
 * when both items are directories or both are files. That comparison walks the two strings one
 * character at a time and folds ASCII letters for ordering, but still breaks ties between an
 * upper-case letter and its lower-case twin.
 */
package app.util

import java.util.Comparator

// Force directories before files, sort paths ignoring letter case
class StorageItemComparator: Comparator<StorageItem> {
    companion object NaturalOrderHelper {
        fun isAsciiLetter(c: Char): Boolean {
            // '[' follows 'Z' and '{' follows 'z', so these ranges are exactly A–Z and a–z.
            return 'A' <= c && c < '[' || 'a' <= c && c < '{'
        }

        fun compareIgnoringCase(s1: String?, s2: String?): Int {
            // Null and empty are treated alike. A string that runs out first sorts earlier, so
            // "ab" comes before "abc".
            if (s1 == null || s1.length == 0) {
                return if (s2 == null || s2.length == 0) 0 else -1
            }
            if (s2 == null || s2.length == 0) {
                return 1
            }
            val c1 = s1[0]
            val c2 = s2[0]
            if (c1 == c2) {
                // Recursion goes one character per call, so stack depth grows with the length of
                // the shared prefix.
                return compareIgnoringCase(s1.substring(1), s2.substring(1))
            }
            if (isAsciiLetter(c1) || isAsciiLetter(c2)) {
                val l1 = if (isAsciiLetter(c1)) Character.toLowerCase(c1) else c1
                val l2 = if (isAsciiLetter(c2)) Character.toLowerCase(c2) else c2
                if (l1 == l2) {
                    // capitals before the lower case for the same letter
                    return if (c1.compareTo(c2) < 0) -1 else 1
                }
                return if (l1.compareTo(l2) < 0) -1 else 1
            }
            return if (c1.compareTo(c2) < 0) -1 else 1
        }
    }

    override fun compare(a: StorageItem, b: StorageItem): Int {
        if (a.isDirectory) {
            return if (b.isDirectory) {
                NaturalOrderHelper.compareIgnoringCase(a.path, b.path)
            } else {
                -1
            }
        } else {
            return if (b.isDirectory) {
                1
            } else {
                NaturalOrderHelper.compareIgnoringCase(a.path, b.path)
            }
        }
    }
}
