package formatting

import android.content.Context
import com.apps.fluity.dolli.R

/** A billing period in ISO 8601 form (P1W, P3D, P1Y2M...) in words. */
object PeriodFormatter {
    private val units = intArrayOf(R.plurals.period_years, R.plurals.period_months, R.plurals.period_weeks, R.plurals.period_days)
    private val singleUnits = intArrayOf(R.string.period_year, R.string.period_month, R.string.period_week, R.string.period_day)

    /** perUnit: a count of one is left out ("week" rather than "1 week"), as in a price per period. */
    fun format(context: Context, period: String?, perUnit: Boolean): String {
        val match = Regex("P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)W)?(?:(\\d+)D)?").matchEntire(period ?: "") ?: return ""
        val parts = ArrayList<String>()
        for (i in units.indices) {
            val count = match.groupValues[i + 1].toIntOrNull() ?: 0
            if (count == 0) continue
            parts.add(
                if (perUnit && count == 1) context.getString(singleUnits[i])
                else context.resources.getQuantityString(units[i], count, count)
            )
        }
        return parts.joinToString(" ")
    }
}
