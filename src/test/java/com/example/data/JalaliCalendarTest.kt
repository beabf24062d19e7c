/*
 * Checks Jalali conversion against fixed dates in both directions, plus digit conversion and the
 * parser's rules for format, month and day ranges.
 */
package com.example.data

import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class JalaliCalendarTest {
    @Test
    fun convertsKnownDaysBothWays() {
        // 1403/12/30 is the last day of the leap year 1403, and the next Gregorian day starts
        // 1404.
        val known = mapOf(
            LocalDate.of(2024, 3, 20) to "1403/01/01",
            LocalDate.of(2025, 3, 21) to "1404/01/01",
            LocalDate.of(2025, 3, 20) to "1403/12/30",
            LocalDate.of(2024, 9, 22) to "1403/07/01",
            LocalDate.of(2000, 1, 1) to "1378/10/11"
        )
        known.forEach { (gregorian, jalali) ->
            val converted = JalaliCalendar.gregorianToJalali(gregorian)
            assertEquals(jalali, converted.toString())
            // Converting back from the Jalali parts must give the same Gregorian day.
            assertEquals(gregorian, JalaliCalendar.jalaliToGregorian(converted.year, converted.month, converted.day))
        }
    }

    @Test
    fun persianDigitsAndParsing() {
        assertEquals("۱۴۰۳/۰۱/۰۱", JalaliCalendar.toPersianDigits("1403/01/01"))
        assertEquals("۴۰", JalaliCalendar.toPersianDigits(40))
        assertEquals(JalaliCalendar.JalaliDate(1403, 1, 1), JalaliCalendar.parse("۱۴۰۳/۰۱/۰۱"))
        // Text that is not a date and month 13 both parse to null.
        assertNull(JalaliCalendar.parse("not a date"))
        assertNull(JalaliCalendar.parse("1405/13/40"))
        // Months 7 to 12 end at day 30, so 07/31 is null while 06/31 below parses; Persian and
        // ASCII digits are both accepted.
        assertNull(JalaliCalendar.parse("۱۴۰۵/۰۷/۳۱"))
        assertEquals(JalaliCalendar.JalaliDate(1405, 6, 31), JalaliCalendar.parse("1405/06/31"))
    }
}
