/*
 * A TextView that limits its text to maxLine lines and, when the laid-out text runs longer,
 * rewrites it to end with "... " and a bold, coloured, clickable expand label. setText sets the
 * line limit and the raw text, then posts applyFoldedText so that the layout and line count exist
 * before they are measured. findFittingLength trims the last visible line until that line plus the
 * label fits. Tapping the label restores the full text with no line limit and calls the callback
 * with true.
 */
package io.mirilin.ecogenie.ui.main.home.entry.component

import android.content.Context
import android.graphics.Rect
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.common.applyBoldSpan
import app.ui.common.applyClickableSpan
import app.ui.common.applyColorSpan
import io.mirilin.ecogenie.feneecohome.R
import extensions.dpToPx

class FoldTextView : AppCompatTextView {

    /**
     * Line limit for the folded state; set it before calling setText, which copies it into
     * maxLines.
     */
    var maxLine = 3

    var contentTextColor = R.color.fixed_text
    var expandTextColor = R.color.primary_main
    var expandText = context.getString(R.string.post_more)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    fun setText(content: String, callback: ((Boolean) -> Unit)?) {
        maxLines = maxLine
        text = content
        // Posting defers folding until after layout; before that, layout is not yet built and
        // lineCount cannot be relied on.
        post {
            applyFoldedText(content, callback)
        }
    }

    fun applyFoldedText(content: String, callback: ((Boolean) -> Unit)?) {
        try {
            if (lineCount > maxLine) {
                // Both lookups resolve to the last visible line, index maxLine - 1, which is index
                // 2 for the default of 3.
                val lineEndIndex = layout.getLineEnd(if (lineCount >= maxLine) maxLine - 1 else 0)
                val lineStartIndex = layout.getLineStart(if (lineCount >= maxLine) maxLine - 1 else 0)
                val spaceTempStr = text.subSequence(lineStartIndex , lineEndIndex)
                var actualLineEndIndex: CharSequence = ""
                // Walks back from the end of that line to drop trailing whitespace or a newline; a
                // line made only of whitespace leaves the result empty.
                for (i in spaceTempStr.indices.reversed()) {
                    if (!spaceTempStr[i].isWhitespace()) {
                        actualLineEndIndex = spaceTempStr.subSequence(0, i + 1)
                        break
                    }

                    if ((i - 1) < 0) {
                        break
                    }
                }

                val max = findFittingLength(actualLineEndIndex.toString())
                // The folded text keeps everything up to the end of line index 1 and adds max
                // characters of the next line. For example, if the first two lines end at
                // character 80 and 25 characters fit, the result is text[0, 105) + "... " + the
                // label.
                val endIndex = layout.getLineEnd(1)
                val spaceExpandableText = "... "
                val requiredText = expandText
                val text = text.subSequence(0, max + endIndex).toString() + spaceExpandableText + requiredText
                val ss = SpannableString(text)

                // lastIndexOf targets the appended label, not an earlier occurrence of the same
                // words inside the content.
                val startFoldIndex = text.lastIndexOf(expandText)
                val endFoldIndex = startFoldIndex + expandText.length

                val ssb = SpannableStringBuilder(ss)
                ssb.applyClickableSpan(startFoldIndex, endFoldIndex, false) {
                    // Show the whole content once the expand text is tapped
                    post {
                        maxLines = Int.MAX_VALUE
                        setText(content)
                    }
                    callback?.invoke(true)
                }

                val color = context.getColor(expandTextColor)
                ssb.applyColorSpan(color, startFoldIndex, endFoldIndex)
                ssb.applyBoldSpan(startFoldIndex, endFoldIndex)
                setText(ssb, TextView.BufferType.SPANNABLE)
                // LinkMovementMethod is what routes taps to the ClickableSpan; without it, the
                // label would not respond.
                setMovementMethod(LinkMovementMethod.getInstance())
            }
        } catch (e: Exception) {
            // Any failure here, such as an out-of-range subsequence, is printed and leaves the
            // plain text clamped by maxLines.
            e.printStackTrace()
        }
    }

    /**
     * Recursive fit. It measures text + "... " + the label with the view's paint and compares that
     * with the width of line index maxLine minus a 10dp margin; while it does not fit, it drops
     * one trailing character and tries again. Once the text is empty and still does not fit,
     * substring throws, and that exception reaches the catch in applyFoldedText.
     */
    fun findFittingLength(text: String): Int {
        val proposedText = StringBuilder(text)
            .append("... ")
            .append(expandText)
            .toString()
        val textBounds = Rect()
        paint.getTextBounds(proposedText, 0, proposedText.length, textBounds)
        var maxLengthOfLine = textBounds.width()
        val lineBounds = Rect()
        layout.getLineBounds(maxLine, lineBounds)

        if (maxLengthOfLine < lineBounds.width() - 10.dpToPx()) {
            return text.length
        } else {
            val modifiedStr = text.substring(0, text.length - 1)
            return findFittingLength(modifiedStr)
        }
    }

}
