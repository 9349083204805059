package helpers

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import model.HorizontalAlignment
import model.RoundedRectShape
import model.VerticalAlignment
import picker.PickerFragment
import kotlin.math.roundToInt
import android.util.DisplayMetrics
import android.util.TypedValue
import ad.helpers.AdHelpers
import model.SizeUnit
import app.transition.TransitionSet
import app.transition.DivTransition
import expressions.ExpressionResolver
import indicatorparams.IndicatorRoundedRect
import indicatorparams.RoundedRectSize
import model.FixedSize
import model.FontWeight

/** View helpers of the div renderer: size conversion, typeface weights, indicator shapes, transitions. */
object DivViewHelpers {
    /** Numeric weight of a font: the explicit value when given, else the named weight's. */
    @JvmStatic
    fun numericFontWeight(fontWeight: FontWeight?, fontWeightValue: Long?): Int = fontWeightValue?.toInt() ?: when (fontWeight) {
        FontWeight.LIGHT -> 300
        FontWeight.MEDIUM -> 500
        FontWeight.BOLD -> 700
        else -> 400
    }

    @JvmStatic
    fun addTransitions(set: TransitionSet, transitions: List<DivTransition>) {
        for (transition in transitions) set.addTransition(transition)
    }

    /** The size in pixels, rounded to a whole pixel. */
    @JvmStatic
    fun sizeToWholePx(size: FixedSize, metrics: DisplayMetrics, resolver: ExpressionResolver): Int =
        AdHelpers.roundFloatToInt(sizeToPx(size, metrics, resolver))

    /** The size in pixels. */
    @JvmStatic
    fun sizeToPx(size: FixedSize, metrics: DisplayMetrics, resolver: ExpressionResolver): Float {
        val value = (size.value.evaluate(resolver) as Number).toFloat()
        val unit = when (size.unit.evaluate(resolver) as SizeUnit) {
            SizeUnit.DP -> TypedValue.COMPLEX_UNIT_DIP
            SizeUnit.SP -> TypedValue.COMPLEX_UNIT_SP
            SizeUnit.PIXEL -> TypedValue.COMPLEX_UNIT_PX
        }
        return TypedValue.applyDimension(unit, value, metrics)
    }

    /** A spacing in pixels. */
    @JvmStatic
    fun spacingToPx(spacing: FixedSize, metrics: DisplayMetrics, resolver: ExpressionResolver): Float = sizeToPx(spacing, metrics, resolver)

    /** A rounded rectangle scaled by multiplier; no stroke gives width 0 and a transparent stroke. */
    @JvmStatic
    fun scaledRoundedRect(
        color: Int, width: Float, height: Float, cornerRadius: Float, multiplier: Float,
        strokeWidth: Float?, strokeColor: Int?,
    ): IndicatorRoundedRect = IndicatorRoundedRect(
        color,
        RoundedRectSize(width * multiplier, height * multiplier, cornerRadius * multiplier),
        strokeWidth ?: 0f,
        strokeColor ?: 0,
    )

    /** The gravity of a horizontal and a vertical alignment. */
    @JvmStatic
    fun alignmentGravity(horizontal: HorizontalAlignment, vertical: VerticalAlignment): Int = when (horizontal) {
        HorizontalAlignment.LEFT -> Gravity.LEFT
        HorizontalAlignment.CENTER -> Gravity.CENTER_HORIZONTAL
        HorizontalAlignment.RIGHT -> Gravity.RIGHT
        HorizontalAlignment.START -> Gravity.START
        HorizontalAlignment.END -> Gravity.END
    } or when (vertical) {
        VerticalAlignment.TOP, VerticalAlignment.BASELINE -> Gravity.TOP
        VerticalAlignment.CENTER -> Gravity.CENTER_VERTICAL
        VerticalAlignment.BOTTOM -> Gravity.BOTTOM
    }

    /** The drawable of a divider: the shape's size, corners and color. */
    @JvmStatic
    fun dividerDrawable(shape: RoundedRectShape, metrics: DisplayMetrics, resolver: ExpressionResolver): Drawable = GradientDrawable().apply {
        setSize(sizeToWholePx(shape.itemWidth, metrics, resolver), sizeToWholePx(shape.itemHeight, metrics, resolver))
        cornerRadius = sizeToPx(shape.cornerRadius, metrics, resolver)
        setColor((shape.backgroundColor?.evaluate(resolver) as Number?)?.toInt() ?: 0)
    }

    private fun typedUnit(unit: SizeUnit) = when (unit) {
        SizeUnit.DP -> TypedValue.COMPLEX_UNIT_DIP
        SizeUnit.SP -> TypedValue.COMPLEX_UNIT_SP
        SizeUnit.PIXEL -> TypedValue.COMPLEX_UNIT_PX
    }

    /** Sets the text size, given in unit. */
    @JvmStatic
    fun applyTextSize(view: TextView, size: Int, unit: SizeUnit) = view.setTextSize(typedUnit(unit), size.toFloat())

    /** Sets the letter spacing, given in the text's units, as a share of the text size. */
    @JvmStatic
    fun applyLetterSpacing(view: TextView, spacing: Double, size: Int) {
        view.letterSpacing = if (size == 0) 0f else (spacing / size).toFloat()
    }

    /** Sets the line height, given in unit; null restores the font's own. */
    @JvmStatic
    fun applyLineHeight(view: TextView, lineHeight: Long?, unit: SizeUnit) {
        if (lineHeight == null) return view.setLineSpacing(0f, 1f)
        val px = TypedValue.applyDimension(typedUnit(unit), lineHeight.toFloat(), view.resources.displayMetrics)
        TextViewCompat.setLineHeight(view, px.roundToInt())
    }

    /** A length in dp, in whole pixels. */
    @JvmStatic
    fun dpToPx(value: Long, metrics: DisplayMetrics): Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), metrics).roundToInt()

    /** A length in dp, in whole pixels. */
    @JvmStatic
    fun dpToPx(value: Int, metrics: DisplayMetrics): Int = dpToPx(value.toLong(), metrics)

    /** A length in sp, in pixels. */
    @JvmStatic
    fun spToPx(value: Int, metrics: DisplayMetrics): Float = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value.toFloat(), metrics)

    /** Before the picker opens its list, the keyboard of the field it tracks is hidden and the field gives up focus. */
    @JvmStatic
    fun hideKeyboardForPicker(picker: PickerFragment, tracker: View) {
        (picker.requireContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
            ?.hideSoftInputFromWindow(tracker.windowToken, 0)
        tracker.clearFocus()
    }
}
