/*
 * Static date helpers built on Hutool's DateUtil. They cover the current year and month,
 * formatting, offsets by days or years, listing the days of a span, parsing timestamp text and
 * turning seconds into clock text. Conversions to LocalDateTime use the system default zone.
 */
package com.dranovia.util;

import cn.hutool.core.date.DateUnit;
import cn.hutool.core.date.DateUtil;
import cn.hutool.core.util.StrUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

public class DateUtils {

    private DateUtils() {
    }

    public static int getNowYear() {
        return DateUtil.thisYear();
    }

    public static String getNowYearToString() {
        return String.valueOf(DateUtil.thisYear());
    }

    /** 1..12 */
    public static Integer getNowMonth() {
        // Hutool's thisMonth is zero-based, so January comes back as 0 and is returned as 1.
        return DateUtil.thisMonth() + 1;
    }

    public static Integer dateAddYearsToInteger(Date date, int years, String pattern) {
        // Offsets by whole years, formats with the pattern, then parses the text as an int. The
        // pattern must therefore yield only digits: "yyyy" works, while "yyyy-MM" throws
        // NumberFormatException.
        return Integer.valueOf(DateUtil.format(DateUtil.offset(date, cn.hutool.core.date.DateField.YEAR, years), pattern));
    }

    public static String dateToString(Date date, String pattern) {
        return DateUtil.format(date, pattern);
    }

    public static Date dateAddDays(Date date, int days) {
        // A negative days value moves backward; the time of day is kept.
        return DateUtil.offsetDay(date, days);
    }

    /** Every day from start to end, both included, at the start's time of day. */
    public static List<Date> getAllDays(Date start, Date end) {
        // Counts days between the two midnights; isAbs false keeps the count signed. An end before
        // the start gives a negative count, and rangeClosed then yields an empty list.
        long count = DateUtil.between(DateUtil.beginOfDay(start), DateUtil.beginOfDay(end), DateUnit.DAY, false);
        return java.util.stream.LongStream.rangeClosed(0, count)
                .mapToObj(i -> DateUtil.offsetDay(start, (int) i))
                .collect(Collectors.toList());
    }

    public static LocalDateTime dateToLocalDateTime(Date date) {
        // Uses the JVM's default zone, so the same Date can give a different wall time on another
        // server.
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDateTime();
    }

    /** yyyy-MM-dd */
    public static String daFormat(Date date) {
        return DateUtil.formatDate(date);
    }

    /** Parses "yyyy-MM-dd HH:mm:ss"; blank gives null. */
    public static Date stringToDates(String str) {
        if (StrUtil.isBlank(str)) {
            return null;
        }
        // Text that does not match the pattern makes Hutool throw instead of returning null.
        return DateUtil.parse(str, "yyyy-MM-dd HH:mm:ss");
    }

    /** Seconds as number text (may have decimals or be negative) → "HH:mm:ss", with "-" in front when negative. */
    public static String secondsToHourMinuteSecond(String seconds) {
        // Truncates toward zero first: "-3725.9" becomes -3725, which gives "-01:02:05". "-0.5"
        // becomes 0, which gives "00:00:00" with no sign.
        long total = new BigDecimal(seconds).setScale(0, RoundingMode.DOWN).longValue();
        String sign = total < 0 ? "-" : "";
        total = Math.abs(total);
        // Hours are not capped at 24, so 90000 seconds gives "25:00:00".
        return String.format("%s%02d:%02d:%02d", sign, total / 3600, total % 3600 / 60, total % 60);
    }
}
