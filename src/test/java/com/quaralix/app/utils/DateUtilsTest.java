/*
 * Checks how DateUtils labels departure times relative to today and how it reads server time
 * strings, where unreadable input gives null or an empty string.
 */
package com.quaralix.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.joda.time.DateTime;
import org.junit.Test;

/** The trip lists show departure times through these rules. */
public class DateUtilsTest {

    @Test
    public void departureTimesAreLabelledTodayTomorrowAndLater() {
        // Fixing the time of day at 09:05 makes every expected string exact; three or more days
        // ahead, the label falls back to the full date.
        DateTime now = DateTime.now().withTime(9, 5, 0, 0);
        assertEquals("今天 09:05", DateUtils.getDatetime(now));
        assertEquals("明天 09:05", DateUtils.getDatetime(now.plusDays(1)));
        assertEquals("后天 09:05", DateUtils.getDatetime(now.plusDays(2)));
        assertEquals(now.plusDays(3).toString("yyyy-MM-dd") + " 09:05", DateUtils.getDatetime(now.plusDays(3)));
    }

    @Test
    public void serverTimesParseAndBadOnesGiveNull() {
        assertEquals(2017, DateUtils.forPattern("2017-03-04 05:06:07").getYear());
        assertNull(DateUtils.forPattern("not a time"));
        assertEquals("01:30", DateUtils.getOnLineTime("90"));
        assertEquals("", DateUtils.getOnLineTime("x"));
    }
}
