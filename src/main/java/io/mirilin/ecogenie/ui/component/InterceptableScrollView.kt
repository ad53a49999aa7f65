/*
 * ScrollView whose touch interception can be replaced at runtime. When intercept is set, its
 * result alone decides whether the scroll view takes the gesture; otherwise normal ScrollView
 * behaviour applies.
 */
package io.mirilin.ecogenie.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

class InterceptableScrollView : ScrollView {
    var intercept: ((MotionEvent) -> Boolean)? = null

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        intercept?.invoke(ev) ?: super.onInterceptTouchEvent(ev)
}
