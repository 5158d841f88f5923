/*
 * A green bar drawn up from the bottom, whose height is the share of the view set by the latest
 * updateGauge call.
 */
package com.garbeno.abssstations.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.random.Random

/**
 * A level bar that moves while a stream plays. The stream's samples are not available here, so
 * each updateGauge() draws a new random level between 0 and the maximal value.
 */
class VUView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint().apply { color = Color.GREEN }
    private var maximalValue = 100
    private var level = 0

    fun setMaximalValue(value: Int) {
        maximalValue = value
    }

    fun updateGauge() {
        // nextInt excludes its bound, so the +1 makes the maximum reachable.
        level = Random.nextInt(maximalValue + 1)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Integer maths multiplies before dividing: height 200, level 50 and maximum 100 give top
        // 100, and coerceAtLeast stops a zero maximum from dividing by zero.
        val top = height - height * level / maximalValue.coerceAtLeast(1)
        canvas.drawRect(0f, top.toFloat(), width.toFloat(), height.toFloat(), paint)
    }
}
