/*
 * Splits its height into 27 equal bands, "#" then A to Z, draws each label in its band and maps a
 * touch's y to a band. chosen holds the band last reported, so a drag fires only on entering a new
 * band. Lifting or cancelling resets chosen, so the next press fires again.
 */
package com.brabevel.ooplinux.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/** A vertical strip of "#" and A to Z; touching or dragging over a letter reports it once per change. */
class SideBar(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    fun interface OnTouchingLetterChangedListener {
        fun onTouchingLetterChanged(s: String)
    }

    private val letters = listOf("#") + ('A'..'Z').map { it.toString() }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF607D8B.toInt(); textAlign = Paint.Align.CENTER }
    private var listener: OnTouchingLetterChangedListener? = null
    private var chosen = -1

    fun setOnTouchingLetterChangedListener(listener: OnTouchingLetterChangedListener) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        val h = height / letters.size.toFloat()
        paint.textSize = h * 0.8f
        letters.forEachIndexed { i, s -> canvas.drawText(s, width / 2f, h * (i + 0.8f), paint) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // On a 540 px bar, y 250 gives 250 / 540 * 27 = 12.5, index 12, "L". Touches beyond either
        // end clamp to "#" or "Z".
        val i = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            chosen = -1
        } else if (i != chosen) {
            chosen = i
            listener?.onTouchingLetterChanged(letters[i])
        }
        return true
    }
}
