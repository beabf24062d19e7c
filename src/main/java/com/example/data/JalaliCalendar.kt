/*
 * Converts between Gregorian LocalDate values and Jalali dates with integer day counts.
 * jalaliToGregorian uses gregorianToJalali to find Nowruz, and parse and the digit helpers turn
 * typed or displayed text back into the stored "yyyy/MM/dd" keys.
 */
package com.example.data

import java.time.LocalDate

object JalaliCalendar {

    /**
     * toString() gives the fixed-width "yyyy/MM/dd" key that notes are stored under.
     */
    data class JalaliDate(val year: Int, val month: Int, val day: Int) {
        /**
         * Zero padding gives every key one width, so string order matches date order for
         * four-digit years.
         */
        override fun toString(): String = String.format("%04d/%02d/%02d", year, month, day)
    }

    /**
     * Counts days before each month in a non-leap year; the leap day comes from the gy2 term
     * instead.
     */
    private val gregorianDaysBeforeMonth = intArrayOf(0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334)

    fun gregorianToJalali(date: LocalDate): JalaliDate {
        val gy = date.year
        // From March on, the current year's possible 29 February falls before the date, so the
        // leap-year terms use the following year.
        val gy2 = if (date.monthValue > 2) gy + 1 else gy
        var days = 355666 + 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 +
            date.dayOfMonth + gregorianDaysBeforeMonth[date.monthValue - 1]
        // 12053 days is 33 years of which 8 are leap; then 1461 days is four years with one leap
        // day.
        var jy = -1595 + 33 * (days / 12053)
        days %= 12053
        jy += 4 * (days / 1461)
        days %= 1461
        // Beyond the first 366 days of the four-year block, years have 365 days: days 400 gives jy
        // + 1 and days 34.
        if (days > 365) {
            jy += (days - 1) / 365
            days = (days - 1) % 365
        }
        // Months 1 to 6 have 31 days (186 in total) and the rest 30: days 34 gives 2/4, days 186
        // gives 7/1.
        return if (days < 186) JalaliDate(jy, 1 + days / 31, 1 + days % 31)
        else JalaliDate(jy, 7 + (days - 186) / 30, 1 + (days - 186) % 30)
    }

    /**
     * Finds Nowruz of the year among 19 to 22 March and counts the days of the year from it.
     */
    fun jalaliToGregorian(year: Int, month: Int, day: Int): LocalDate {
        // Nowruz falls in March of year + 621; first() throws if none of the four days converts to
        // 1/1.
        val nowruz = (19..22).map { LocalDate.of(year + 621, 3, it) }
            .first { gregorianToJalali(it).let { j -> j.month == 1 && j.day == 1 } }
        // Month 7 day 1 gives 187, so Nowruz plus 186 days.
        val dayOfYear = if (month <= 6) (month - 1) * 31 + day else 186 + (month - 7) * 30 + day
        return nowruz.plusDays((dayOfYear - 1).toLong())
    }

    /**
     * Reads a "yyyy/MM/dd" key (Persian digits or "-" allowed); null when it is not one.
     */
    fun parse(text: String): JalaliDate? {
        // mapNotNull drops parts that are not numbers, so text with other parts can still give
        // three numbers.
        val parts = toLatinDigits(text).split('/', '-').mapNotNull { it.trim().toIntOrNull() }
        if (parts.size != 3 || parts[1] !in 1..12) return null
        // The year is not checked, and day 30 is accepted for month 12 in any year.
        return if (parts[2] in 1..(if (parts[1] <= 6) 31 else 30)) JalaliDate(parts[0], parts[1], parts[2]) else null
    }

    /**
     * Moves each ASCII digit to the matching Persian digit by offset; other characters are left as
     * they are.
     */
    fun toPersianDigits(text: String): String =
        text.map { if (it in '0'..'9') '۰' + (it - '0') else it }.joinToString("")

    fun toPersianDigits(number: Int): String = toPersianDigits(number.toString())

    fun toLatinDigits(text: String): String =
        text.map { if (it in '۰'..'۹') '0' + (it - '۰') else it }.joinToString("")
}
