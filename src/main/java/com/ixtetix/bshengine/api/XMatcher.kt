/*
 * Rewrites text with regular expressions. The public method replaces one capture group of the
 * first match and returns the input unchanged when nothing matches. The file helper replaces every
 * match in a file's text using a template whose $N references take the match's groups.
 */
package com.ixtetix.bshengine.api

import java.io.File
import java.io.FileNotFoundException
import java.util.regex.Pattern

class XMatcher {
    fun replaceGroup(pattern: String, input: String, group: Int, newValue: String): String {
        return replaceGroup(pattern, input, group, 1, newValue)
    }
    
    private fun replaceGroup(pattern: String, input: String, group: Int, count: Int, newValue: String): String {
        val matcher = Pattern.compile(pattern).matcher(input)
        for (i in 0 until count)
            // With count 1 and pattern a(b) on "xab", group 1 covers offsets 2 to 3, so newValue
            // "Z" gives "xaZ".
            if (!matcher.find()) return input
        return StringBuilder(input).replace(matcher.start(group), matcher.end(group), newValue).toString()
    }

    @Throws(FileNotFoundException::class)
    private fun replaceWithRegex(file: File, regex: String, replacement: String): String {
        val regexPattern = Regex(regex)
        return regexPattern.replace(file.readText()) { matchResult ->
            val groups = matchResult.groupValues
            // Substitute $N references in the replacement with the matched groups
            replacement.replace(Regex("\\$(\\d+)")) { groupMatch ->
                val groupIndex = groupMatch.groupValues[1].toIntOrNull()
                // Group 0 is the whole match; a reference past the last group, such as $5 with two
                // groups, stays literal.
                if (groupIndex != null && groupIndex < groups.size) groups[groupIndex]
                else groupMatch.value
            }
        }
    }
}
