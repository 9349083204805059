/*
 * Pairs a millisecond value with a time zone. Equality, hashing and ordering all use utcMillis, so
 * timestamps from different zones compare on that shared value.
 */
package app.model


import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone

class Timestamp(
  val millis: Long,
  val timeZone: TimeZone,
) : Comparable<Timestamp> {

  /**
   * The raw offset ignores DST and is truncated to whole minutes: an offset of 3_630_000 ms gives
   * 60 minutes, so utcMillis is millis minus 3_600_000.
   */
  val utcMillis: Long = millis -
    timeZone.rawOffset / 60_000 * 60_000

  private val calendar: Calendar by lazy(LazyThreadSafetyMode.NONE) {
    Calendar.getInstance(timeZone).apply {
      timeInMillis = millis
    }
  }

  override fun equals(other: Any?): Boolean {
    return this === other
      || other is Timestamp
      && utcMillis == other.utcMillis
  }

  override fun hashCode(): Int {
    return utcMillis.hashCode()
  }

  override fun compareTo(
    other: Timestamp,
  ): Int {
    return utcMillis.compareTo(
      other.utcMillis,
    )
  }

  override fun toString(): String {
    return "${calendar[Calendar.YEAR]}" +
      "-" + "${calendar[Calendar.MONTH] + 1}".padStart(2, '0') +
      "-" + "${calendar[Calendar.DATE]}".padStart(2, '0') +
      " " + "${calendar[Calendar.HOUR_OF_DAY]}".padStart(2, '0') +
      ":" + "${calendar[Calendar.MINUTE]}".padStart(2, '0') +
      ":" + "${calendar[Calendar.SECOND]}".padStart(2, '0')
  }

  companion object {
    @JvmField
    val UTC = SimpleTimeZone(
      0,
      "UTC",
    )
  }
}
