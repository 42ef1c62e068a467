/*
 * Colours one line of XML for display by laying foreground colour spans over regex matches. Tag
 * openers get one colour, attribute names a second and quoted values a third.
 */
package app.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

object NamespaceResolver {
    private val TAG = Regex("</?[\\w.:-]+")
    private val ATTRIBUTE = Regex("([\\w.:-]+)=(\"[^\"]*\")")

    /** One XML line for display: tag names, attribute names and values in their colours. */
    @JvmStatic
    fun format(line: String): CharSequence {
        val text = SpannableString(line)
        TAG.findAll(line).forEach { text.color(it.range, 0xFF1565C0.toInt()) }
        ATTRIBUTE.findAll(line).forEach {
            text.color(it.groups[1]!!.range, 0xFF6A1B9A.toInt())
            text.color(it.groups[2]!!.range, 0xFF2E7D32.toInt())
        }
        return text
    }

    /**
     * IntRange is inclusive but setSpan takes an exclusive end. So the range 0..3 becomes span 0
     * to 4.
     */
    private fun SpannableString.color(range: IntRange, color: Int) =
        setSpan(ForegroundColorSpan(color), range.first, range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
