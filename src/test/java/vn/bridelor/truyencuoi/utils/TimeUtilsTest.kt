package vn.bridelor.truyencuoi.utils

import java.util.Locale
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vn.bridelor.truyencuoi.AppTest

/**
 * The times chat messages carry (getTimeStamp) and the texts the chat list and the notification
 * list show for them, in a fixed zone: 1_700_000_000 s is Wed 15/11/2023 05:13:20 in Vietnam.
 */
@RunWith(RobolectricTestRunner::class)
class TimeUtilsTest : AppTest() {
    private val zone = TimeZone.getDefault()
    private val locale = Locale.getDefault()

    @Before
    fun vietnam() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Ho_Chi_Minh"))
        Locale.setDefault(Locale.US)
    }

    @After
    fun restore() {
        TimeZone.setDefault(zone)
        Locale.setDefault(locale)
    }

    @Test
    fun chatStampIsEpochSecondsAndShowsAsDateAndTime() {
        val before = System.currentTimeMillis() / 1000
        val stamp = getTimeStamp().toLong()
        assertTrue(stamp in before..System.currentTimeMillis() / 1000)

        assertEquals("Wed, 15/11/2023\n05:13", TimeUtils.getDateTimeFromTimestamp(1_700_000_000))
        assertEquals("05:13", TimeUtils.getTimeFromTimestamp(1_700_000_000))
    }

    @Test
    fun chatListBreaksTheDayAtLocalMidnight() {
        val morning = 1_700_000_000L
        assertEquals("15112023", TimeUtils.getValueFromTimestamp(morning))
        // 00:13 the same day: no date break between the two messages.
        assertEquals(TimeUtils.getValueFromTimestamp(morning), TimeUtils.getValueFromTimestamp(morning - 5 * 3600))
        // 23:13 the day before: a date break.
        assertNotEquals(TimeUtils.getValueFromTimestamp(morning), TimeUtils.getValueFromTimestamp(morning - 6 * 3600))
    }

    @Test
    fun notificationTimesShowTheServersDateOrNothing() {
        assertEquals("15/11/2023", TimeUtils.formatDateTimeNotification("2023-11-15 05:13:20"))
        assertEquals("05:13 - 15/11/2023", TimeUtils.formatDateTimeNotification2("2023-11-15 05:13:20"))
        assertEquals("", TimeUtils.formatDateTimeNotification("15/11/2023"))
        assertEquals("", TimeUtils.formatDateTimeNotification2(null))
    }
}
