package io.dcloud.glzhtc.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time text used across the app. Dates are "yyyy-MM-dd", times of day "HH:mm", full
 * times "yyyy-MM-dd HH:mm:ss"; timestamps are milliseconds.
 */
public class DateUtil {
    private static final String DAY = "yyyy-MM-dd";
    private static final String MINUTE = "yyyy-MM-dd HH:mm";
    private static final String SECOND = "yyyy-MM-dd HH:mm:ss";

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String pattern, String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * "yyyy-MM-dd" of date.
     */
    public static String getTime(Date date) {
        return format(DAY, date);
    }

    /**
     * The day one month after date, e.g. 2020-01-31 gives "2020-02-29".
     */
    public static String getMonthLate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, 1);
        return format(DAY, calendar.getTime());
    }

    /**
     * @param type 0 "yyyy-MM-dd", 1 "yyyy-MM-dd HH:mm", 2 "yyyy-MM-dd HH:mm:ss"
     * @return the parsed date, or null when text is empty or does not match
     */
    public static Date stringToDate(String text, int type) {
        String pattern = type == 1 ? MINUTE : type == 2 ? SECOND : DAY;
        return parse(pattern, text);
    }

    /**
     * Whether the time of day start ("H:mm") is earlier than end.
     */
    public static boolean isBefore(String start, String end) {
        int s = minuteOfDay(start);
        int e = minuteOfDay(end);
        return s >= 0 && e >= 0 && s < e;
    }

    /**
     * Whether the times of day start and end ("H:mm") are at least three hours apart, end after
     * start.
     */
    public static boolean isMore3Hour(String start, String end) {
        int s = minuteOfDay(start);
        int e = minuteOfDay(end);
        return s >= 0 && e >= 0 && e - s >= 3 * 60;
    }

    /**
     * Minutes since midnight of "H:mm", or -1.
     */
    private static int minuteOfDay(String time) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        String[] parts = time.trim().split(":");
        if (parts.length < 2) {
            return -1;
        }
        try {
            return Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * A millisecond timestamp given as text, as "yyyy-MM-dd HH:mm"; "" when it is not a number.
     */
    public static String newStamp2Date(String stamp) {
        try {
            return format(MINUTE, new Date(Long.parseLong(stamp.trim())));
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * A timestamp as "yyyy-MM-dd HH:mm:ss".
     */
    public static String stampToDate(long stamp) {
        return format(SECOND, new Date(stamp));
    }

    public static String stampToDate(String stamp) {
        try {
            return stampToDate(Long.parseLong(stamp.trim()));
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * A timestamp as "yyyy-MM-dd HH:mm".
     */
    public static String longToDate(long stamp) {
        return format(MINUTE, new Date(stamp));
    }

    /**
     * A timestamp as "yyyy.MM.dd"; "" for null.
     */
    public static String longToDateTime(Long stamp) {
        if (stamp == null) {
            return "";
        }
        return format("yyyy.MM.dd", new Date(stamp));
    }

    /**
     * A timestamp as "yyyy.MM.dd HH:mm".
     */
    public static String longToDateTimeMin(long stamp) {
        return format("yyyy.MM.dd HH:mm", new Date(stamp));
    }

    /**
     * A duration in milliseconds as text, e.g. 3900000 gives "1小时5分钟"; under a minute gives
     * "N秒". Most callers pass a parking duration (end - start); the withdrawal list passes its
     * record time, so a value of a year or more is taken as a timestamp and shown as
     * "yyyy-MM-dd HH:mm".
     */
    public static String converLongTimeToStr(long millis) {
        if (millis >= 365L * 24 * 3600 * 1000) {
            return longToDate(millis);
        }
        if (millis < 0) {
            millis = 0;
        }
        long totalMinutes = millis / 60000;
        long days = totalMinutes / (24 * 60);
        long hours = totalMinutes % (24 * 60) / 60;
        long minutes = totalMinutes % 60;
        if (totalMinutes == 0) {
            return millis / 1000 + "秒";
        }
        StringBuilder text = new StringBuilder();
        if (days > 0) {
            text.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            text.append(hours).append("小时");
        }
        text.append(minutes).append("分钟");
        return text.toString();
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" (or a shorter "yyyy-MM-dd HH:mm" / "yyyy-MM-dd") as a timestamp; 0 when
     * it can't be parsed.
     */
    public static long convertTimeToLong(String time) {
        Date date = getDate(time);
        return date == null ? 0 : date.getTime();
    }

    public static long stringToLong(String time) {
        return convertTimeToLong(time);
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getTimeStamp() {
        return format(SECOND, new Date());
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getTimeString() {
        return format(SECOND, new Date());
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getNowTime() {
        return format(DAY, new Date());
    }

    /**
     * date as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getTimeSeconds(Date date) {
        return format(SECOND, date);
    }

    /**
     * Today as {year, month (1-12), day of month}.
     */
    public static int[] getDate() {
        Calendar calendar = Calendar.getInstance();
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd", keeping the precision that
     * is given; null when none matches.
     */
    public static Date getDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        String trimmed = text.trim();
        if (trimmed.length() > 16) {
            Date date = parse(SECOND, trimmed);
            if (date != null) {
                return date;
            }
        }
        if (trimmed.length() > 10) {
            Date date = parse(MINUTE, trimmed);
            if (date != null) {
                return date;
            }
        }
        return parse(DAY, trimmed);
    }

    /**
     * Time left until the timestamp end, as "N天N时N分N秒"; "已结束" once it has passed.
     */
    public static String getDifferenceTime(Long end) {
        if (end == null) {
            return "";
        }
        long left = end - System.currentTimeMillis();
        if (left <= 0) {
            return "已结束";
        }
        long seconds = left / 1000;
        return seconds / 86400 + "天" + seconds % 86400 / 3600 + "时" + seconds % 3600 / 60 + "分"
                + seconds % 60 + "秒";
    }

    /**
     * Whether the date text is already past, i.e. now is later than it.
     */
    public static boolean isDateOneBigger(String date) {
        Date parsed = getDate(date);
        return parsed != null && new Date().after(parsed);
    }

    /**
     * Whether end is earlier than start (an invalid range).
     */
    public static boolean toJudge(Date start, Date end) {
        return start != null && end != null && end.before(start);
    }

    /**
     * Whether the two dates fall on the same day.
     */
    public static boolean toEquel(Date first, Date second) {
        if (first == null || second == null) {
            return false;
        }
        return getTime(first).equals(getTime(second));
    }
}
