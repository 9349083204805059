package ad.helpers

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

object RegionDetector {
    class Region(@JvmField val countryCode: String?)

    /** The user's region: the SIM's or network's country, else the locale's; null when none is known. */
    fun getRegion(context: Context, managerId: String?): Region? {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val code = telephony?.simCountryIso?.ifEmpty { null }
            ?: telephony?.networkCountryIso?.ifEmpty { null }
            ?: Locale.getDefault().country.ifEmpty { null }
        return code?.let { Region(it.uppercase(Locale.ROOT)) }
    }
}
