/*
 * Turns times into display strings in two ways: epoch-second timestamps are put on a Calendar and
 * printed with Android's DateFormat, and date strings are parsed with one SimpleDateFormat pattern
 * and printed with another. Every string-taking function returns an empty string for null or
 * unparseable input rather than throwing. Nothing is shared between calls, since each builds its
 * own Calendar or formatters, so calls need no particular order.
 */
package vn.bridelor.truyencuoi.utils

import android.text.format.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeUtils {
    // Timestamps are given in seconds
    fun getDateTimeFromTimestamp(timestamp: Long): String {
        // The Calendar takes the device's default time zone, so the same timestamp can print a
        // different hour or day on another device.
        val calendar = Calendar.getInstance(Locale.getDefault())
        // Converts seconds to the milliseconds Calendar expects, so a timestamp of 90 becomes
        // 90000 ms.
        calendar.timeInMillis = timestamp * 1000L
        // EEE prints a short weekday name in the default locale, and the newline puts the date and
        // the time on separate lines.
        return DateFormat.format("EEE, dd/MM/yyyy\nHH:mm", calendar).toString()
    }

    fun getTimeFromTimestamp(timestamp: Long): String {
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar.timeInMillis = timestamp * 1000L
        return DateFormat.format("HH:mm", calendar).toString()
    }

    fun getValueFromTimestamp(timestamp: Long): String {
        val calendar = Calendar.getInstance(Locale.getDefault())
        calendar.timeInMillis = timestamp * 1000L
        // Gives eight digits with no separators, day then month then year, which suits comparing
        // or keying by calendar day.
        return DateFormat.format("ddMMyyyy", calendar).toString()
    }

    fun formatDateTime(date: String?): String {
        if (date != null) {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            var netDate: Date? = null
            try {
                // The formatter is lenient by default, so an out-of-range month or day rolls into
                // the next period instead of failing, and text after the date part is ignored.
                netDate = sdf.parse(date)
            } catch (ex: ParseException) {
                return ""
            }
            return SimpleDateFormat("dd / MM / yyyy").format(netDate ?: "")
        } else {
            return ""
        }
    }

    fun formatDateTime2(date: String?): String {
        if (date != null) {
            val sdf = SimpleDateFormat("yyyy-MM-dd")
            var netDate: Date? = null
            try {
                netDate = sdf.parse(date)
            } catch (ex: ParseException) {
                return ""
            }
            return SimpleDateFormat("dd-MM-yyyy").format(netDate ?: "")
        } else {
            return ""
        }
    }

    fun formatDateTimeNotification(date: String?): String {
        if (date != null) {
            // The time of day must be present to parse, but the output pattern below keeps only
            // the date.
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            var netDate: Date? = null
            try {
                netDate = sdf.parse(date)
            } catch (ex: ParseException) {
                return ""
            }
            return SimpleDateFormat("dd/MM/yyyy").format(netDate ?: "")
        } else {
            return ""
        }
    }

    fun formatDateTimeNotification2(date: String?): String {
        if (date != null) {
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            var netDate: Date? = null
            try {
                netDate = sdf.parse(date)
            } catch (ex: ParseException) {
                return ""
            }
            return SimpleDateFormat("HH:mm - dd/MM/yyyy").format(netDate ?: "")
        } else {
            return ""
        }
    }

    fun getYearFromBirthDay(date: String?): String {
        if (date != null) {
            // Expects day-month-year with dashes, which is the shape formatDateTime2 returns.
            val sdf = SimpleDateFormat("dd-MM-yyyy")
            var netDate: Date? = null
            try {
                netDate = sdf.parse(date)
            } catch (ex: ParseException) {
                return ""
            }
            return SimpleDateFormat("yyyy").format(netDate ?: "")
        } else {
            return ""
        }
    }

    fun getMonthFromBirthDay(date: String?): String {
        if (date != null) {
            val sdf = SimpleDateFormat("dd-MM-yyyy")
            var netDate: Date? = null
            try {
                netDate = sdf.parse(date)
            } catch (ex: ParseException) {
                return ""
            }
            // MM zero-pads, so a single-digit month comes back as two characters.
            return SimpleDateFormat("MM").format(netDate ?: "")
        } else {
            return ""
        }
    }

    fun getDayFromBirthDay(date: String?): String {
        if (date != null) {
            val sdf = SimpleDateFormat("dd-MM-yyyy")
            var netDate: Date? = null
            try {
                netDate = sdf.parse(date)
            } catch (ex: ParseException) {
                return ""
            }
            return SimpleDateFormat("dd").format(netDate ?: "")
        } else {
            return ""
        }
    }
}
