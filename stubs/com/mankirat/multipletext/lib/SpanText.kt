// Stand-in for the multipletext library (not served): joins SpanModels into one text with real
// colour, underline and click spans.
package com.mankirat.multipletext.lib

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.TextView

class SpanModel {
    var text = ""
    var textColor = 0
    var isUnderline = false
    var clickListener: (() -> Unit)? = null
}

fun TextView.setSpanText(vararg spans: SpanModel) {
    val builder = SpannableStringBuilder()
    for (span in spans) {
        val start = builder.length
        builder.append(span.text)
        fun mark(what: Any) = builder.setSpan(what, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mark(ForegroundColorSpan(span.textColor))
        if (span.isUnderline) mark(UnderlineSpan())
        span.clickListener?.let { click ->
            mark(object : ClickableSpan() {
                override fun onClick(widget: View) = click()

                // This empty override drops the link colour and underline that Android's
                // ClickableSpan draws by default, so clickable text keeps only the colour and
                // underline spans set above.
                override fun updateDrawState(paint: TextPaint) {}
            })
            movementMethod = LinkMovementMethod.getInstance()
        }
    }
    text = builder
}
