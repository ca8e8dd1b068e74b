/*
 * Touch events start and end a recording and report them to onRecordListener. While recording,
 * tick reposts itself every 50 ms to work out progress from the start time and redraw. end is the
 * only way out, shared by lifting the finger and by reaching the limit, so both cancel the tick
 * and report the end once.
 */
package com.valnoro.jcamera.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The record button: holding it down records, and a ring round it fills as the recording nears maxDuration.
 * Letting go, or reaching maxDuration, ends the recording.
 */
class CircleProgressButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    interface OnRecordListener {
        fun onRecordStart()

        fun onRecordEnd()
    }

    var onRecordListener: OnRecordListener? = null
    var maxDuration = 15_000L
    private var recording = false
    private var startTime = 0L
    private var progress = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val ring = RectF()
    private val tick = object : Runnable {
        override fun run() {
            // Example: 7.5 s into a 15 s limit, progress is 0.5 and the ring covers 180 degrees.
            progress = (SystemClock.uptimeMillis() - startTime).toFloat() / maxDuration
            if (progress >= 1) {
                end()
            } else {
                invalidate()
                postDelayed(this, 50)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> if (!recording) {
                recording = true
                startTime = SystemClock.uptimeMillis()
                onRecordListener?.onRecordStart()
                post(tick)
            }
            // If the limit has already ended the recording, the finger's later lift finds
            // recording false and sends no second end.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (recording) end()
        }
        // Always consumes the touch, so the view receives the lift that follows the press.
        return true
    }

    private fun end() {
        // Removing tick stops it reposting, so no progress is drawn after the end.
        removeCallbacks(tick)
        recording = false
        progress = 0f
        invalidate()
        onRecordListener?.onRecordEnd()
    }

    override fun onDraw(canvas: Canvas) {
        val radius = Math.min(width, height) / 2f
        val cx = width / 2f
        val cy = height / 2f
        paint.style = Paint.Style.FILL
        paint.color = 0x66FFFFFF
        canvas.drawCircle(cx, cy, radius, paint)
        paint.color = Color.WHITE
        // The inner dot shrinks while recording.
        canvas.drawCircle(cx, cy, radius * if (recording) 0.45f else 0.7f, paint)
        if (progress > 0) {
            val stroke = radius / 8
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = stroke
            paint.color = 0xFF2F7CF6.toInt()
            // The ring is inset by half the stroke, so the stroke's outer edge stays inside the
            // view.
            ring.set(cx - radius + stroke / 2, cy - radius + stroke / 2, cx + radius - stroke / 2, cy + radius - stroke / 2)
            // Starts at -90 degrees, the top, and sweeps clockwise.
            canvas.drawArc(ring, -90f, 360 * progress, false, paint)
        }
    }
}
