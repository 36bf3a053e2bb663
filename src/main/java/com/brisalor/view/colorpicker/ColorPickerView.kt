/*
 * A two-bar color picker: the top bar sets the hue across a red-to-red spectrum, and the bottom
 * bar sets the alpha, between alphaMin and alphaMax, for that hue at full saturation and value.
 * onSizeChanged lays out both bar rectangles and builds their shaders, and onDraw paints the bars
 * with a thumb on each. onTouchEvent picks a bar on press, updates hue or alphaInt while dragging,
 * and reports changes through the two callbacks. The alpha gradient's colors are the current hue
 * at two opacities, so it is rebuilt whenever the hue changes. hsvBuffer is shared scratch space
 * that setColor, currentColor and updateAlphaGradient all overwrite.
 */
package com.brisalor.view.colorpicker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.android.launcher3.R

class ColorPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    enum class DragMode { HUE, ALPHA }

    private var hueGradient: LinearGradient? = null
    private var alphaGradient: LinearGradient? = null
    private val huePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val alphaPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE; color = Color.WHITE
    }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL; color = Color.TRANSPARENT
    }

    /**
     * Seven stops with red at both ends, so hue 0 and hue 360 show the same color at the bar's two
     * ends.
     */
    private val hueColors = intArrayOf(
        Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
        Color.BLUE, Color.MAGENTA, Color.RED
    )
    /**
     * Reused HSV triple; before each conversion, index 0 gets the hue and the other two are reset
     * to 1.
     */
    private val hsvBuffer = floatArrayOf(0f, 1f, 1f)
    private val alphaColors = IntArray(2)

    /**
     * Degrees. Dragging yields 0 to 360 inclusive, while setColor stores whatever Color.colorToHSV
     * returns.
     */
    var hue = 0f
        private set

    /**
     * Opacity from 0 to 255; touch input is clamped to this range.
     */
    private var alphaInt = 255

    /**
     * Fractions of full opacity that bound the alpha bar. onDraw divides by alphaMax minus
     * alphaMin, so the two are expected to differ.
     */
    var alphaMin = 0f
    var alphaMax = 1f

    /**
     * Fired on every drag step; onColorChangedHex fires once when the finger lifts or the gesture
     * is cancelled, and also receives the packed ARGB color.
     */
    var onColorChanged: ((hue: Float, alpha: Int) -> Unit)? = null
    var onColorChangedHex: ((hue: Float, alpha: Int, color: Int) -> Unit)? = null

    val alphaValue: Int get() = alphaInt
    val currentColor: Int get() {
        hsvBuffer[0] = hue; hsvBuffer[1] = 1f; hsvBuffer[2] = 1f
        return Color.HSVToColor(alphaInt, hsvBuffer)
    }
    /**
     * For example, hue 0 with alphaInt 255 gives 0xFFFF0000.
     */
    val currentColorHex: String get() = String.format("0x%08X", currentColor)

    /**
     * Only hue and alpha are kept; the color's saturation and value are discarded, because
     * currentColor always rebuilds with both at 1. No callback fires from here.
     */
    fun setColor(color: Int) {
        alphaInt = Color.alpha(color)
        Color.colorToHSV(color, hsvBuffer)
        hue = hsvBuffer[0]

        updateAlphaGradient()
        invalidate()
    }

    /**
     * Held in dp. init converts them to pixels once, so changing them later does not affect
     * barHeight or barSpacing.
     */
    var barHeightDp: Int = 14
    var barSpacingDp: Int = 12

    private fun dpToPx(dp: Float): Float = dp * context.resources.displayMetrics.density
    private fun dpToPxInt(dp: Int): Float = dp * context.resources.displayMetrics.density
    private fun pxToDp(px: Int): Int = (px / context.resources.displayMetrics.density).toInt()

    private val hueRect = RectF()
    private val alphaRect = RectF()
    private var barHeight = 0f
    private var barSpacing = 0f
    private var thumbRadius = dpToPx(10f)
    private var borderWidth = dpToPx(6f)

    private var dragTarget: DragMode? = null

    init {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.ColorPickerView, 0, 0)

            // These attributes arrive as pixel sizes and are stored in dp; the end of init turns
            // them back into pixels.
            barHeightDp = pxToDp(ta.getDimensionPixelSize(R.styleable.ColorPickerView_oneui_barHeight, dpToPxInt(14).toInt()))
            barSpacingDp = pxToDp(ta.getDimensionPixelSize(R.styleable.ColorPickerView_oneui_barSpacing, dpToPxInt(12).toInt()))

            thumbRadius = ta.getDimension(R.styleable.ColorPickerView_oneui_thumbRadius, dpToPx(10f))
            borderWidth = ta.getDimension(R.styleable.ColorPickerView_oneui_thumbBorderWidth, dpToPx(6f))
            borderPaint.color = ta.getColor(R.styleable.ColorPickerView_oneui_thumbBorderColor, Color.WHITE)
            thumbPaint.color = ta.getColor(R.styleable.ColorPickerView_oneui_thumbFillColor, Color.TRANSPARENT)

            // Each bound is set only when the attribute is present, and is clamped to 0..1;
            // otherwise the 0 and 1 defaults stay.
            if (ta.hasValue(R.styleable.ColorPickerView_oneui_alphaMin))
                alphaMin = ta.getFloat(R.styleable.ColorPickerView_oneui_alphaMin, 0f)
                    .coerceIn(0f, 1f)

            if (ta.hasValue(R.styleable.ColorPickerView_oneui_alphaMax))
                alphaMax = ta.getFloat(R.styleable.ColorPickerView_oneui_alphaMax, 1f)
                    .coerceIn(0f, 1f)

            ta.recycle()
        }

        barHeight = dpToPxInt(barHeightDp)
        barSpacing = dpToPxInt(barSpacingDp)
        borderPaint.strokeWidth = borderWidth
    }

    /**
     * Until the first onSizeChanged, alphaRect is empty, so a gradient built from setColor spans
     * zero width until layout rebuilds it.
     */
    private fun updateAlphaGradient() {
        hsvBuffer[0] = hue; hsvBuffer[1] = 1f; hsvBuffer[2] = 1f
        // For example, alphaMin 0.2 gives alpha 51 at the left end of the bar.
        alphaColors[0] = Color.HSVToColor((alphaMin * 255).toInt(), hsvBuffer)
        alphaColors[1] = Color.HSVToColor((alphaMax * 255).toInt(), hsvBuffer)
        alphaGradient = LinearGradient(
            alphaRect.left, alphaRect.top, alphaRect.right, alphaRect.top,
            alphaColors, null, Shader.TileMode.CLAMP
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        huePaint.shader = hueGradient
        alphaPaint.shader = alphaGradient

        canvas.drawRoundRect(hueRect, barHeight / 2f, barHeight / 2f, huePaint)
        canvas.drawRoundRect(alphaRect, barHeight / 2f, barHeight / 2f, alphaPaint)

        val hueX = hueRect.left + (hue / 360f) * hueRect.width()
        val alphaRatio = alphaInt / 255f
        // Inverse of the drag mapping: with alphaMin 0.2, alphaMax 1 and alphaInt 153, the ratio
        // is 0.6, so the thumb sits at (0.6 - 0.2) / 0.8, half way along the bar.
        val alphaX = alphaRect.left + ((alphaRatio - alphaMin) / (alphaMax - alphaMin)) * alphaRect.width()

        // Thumbs stay one radius inside each bar end so the circle does not overhang the rounded
        // cap. Near hue 0 or 360, the drawn thumb therefore stops short of the exact position.
        val clampedHueX = hueX.coerceAtLeast(hueRect.left + thumbRadius).coerceAtMost(hueRect.right - thumbRadius)
        val clampedAlphaX = alphaX.coerceAtLeast(alphaRect.left + thumbRadius).coerceAtMost(alphaRect.right - thumbRadius)

        canvas.drawCircle(clampedHueX, hueRect.centerY(), thumbRadius, thumbPaint)
        // The fill is drawn first, then the stroked border on top of it.
        canvas.drawCircle(clampedHueX, hueRect.centerY(), thumbRadius, borderPaint)
        canvas.drawCircle(clampedAlphaX, alphaRect.centerY(), thumbRadius, thumbPaint)
        canvas.drawCircle(clampedAlphaX, alphaRect.centerY(), thumbRadius, borderPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Default width is 200dp. The height fits both bars, the gap, vertical padding and one
        // thumb diameter of headroom.
        val desiredWidth = dpToPxInt(200).toInt()
        val desiredHeight = (barHeight * 2 + barSpacing + paddingTop + paddingBottom + thumbRadius * 2).toInt()

        val width = resolveSize(desiredWidth, widthMeasureSpec)
        val height = resolveSize(desiredHeight, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // The bars are inset by thumbRadius on the left, right and top to leave room for the
        // thumbs. The alpha bar starts one bar height plus barSpacing below the top of the hue
        // bar.
        val left = paddingLeft + thumbRadius
        val right = width - paddingRight - thumbRadius
        val top = paddingTop + thumbRadius
        val alphaTop = top + barHeight + barSpacing

        hueRect.set(left, top, right, top + barHeight)
        alphaRect.set(left, alphaTop, right, alphaTop + barHeight)

        // Horizontal shader: both endpoints share the same y.
        hueGradient = LinearGradient(
            hueRect.left, hueRect.top, hueRect.right, hueRect.top,
            hueColors, null, Shader.TileMode.CLAMP
        )

        updateAlphaGradient()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A disabled picker still consumes touches, so they are not passed on to other views.
        if (!isEnabled) return true

        val x = event.x
        val y = event.y

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // A press outside both bars returns false, so the rest of that gesture is not
                // delivered to this view.
                dragTarget = when {
                    hueRect.contains(x, y) -> DragMode.HUE
                    alphaRect.contains(x, y) -> DragMode.ALPHA
                    else -> null
                }
                return dragTarget != null
            }

            MotionEvent.ACTION_MOVE -> {
                when (dragTarget) {
                    DragMode.HUE -> {
                        val clampedX = x.coerceIn(hueRect.left, hueRect.right)
                        // For example, a finger a quarter of the way along the bar gives hue 90.
                        hue = (clampedX - hueRect.left) / hueRect.width() * 360f
                        // The alpha bar's colors depend on the hue, so they are rebuilt here; the
                        // alpha branch does not need this.
                        updateAlphaGradient()
                        invalidate()
                        onColorChanged?.invoke(hue, alphaInt)
                        return true
                    }

                    DragMode.ALPHA -> {
                        val clampedX = x.coerceIn(alphaRect.left, alphaRect.right)
                        val ratio = (clampedX - alphaRect.left) / alphaRect.width()

                        // Map the bar position into the [alphaMin, alphaMax] range
                        val mappedRatio = alphaMin + ratio * (alphaMax - alphaMin)

                        // For example, with alphaMin 0.2 and alphaMax 1, a finger at the middle
                        // gives 0.2 + 0.5 × 0.8 = 0.6, which becomes alphaInt 153.
                        alphaInt = (mappedRatio * 255).toInt().coerceIn(0, 255)

                        invalidate()
                        onColorChanged?.invoke(hue, alphaInt)
                        return true
                    }

                    null -> return true
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // This also fires after a tap on a bar with no movement. ACTION_DOWN changes
                // nothing, so the reported value is then unchanged.
                onColorChangedHex?.invoke(hue, alphaInt, currentColor)
                dragTarget = null
                return true
            }
        }
        return true
    }
}
