/*
 * Static helpers for booking time strings: shifting an "HH:mm" time, testing whether a dated
 * "HH:mm-HH:mm" range has started, and listing seven "yyyy-MM-dd" dates from today. Every method
 * catches its own errors and returns a fallback instead of throwing.
 */
package com.valsavia.widget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateTimeUtils {

    /**
     * Only hours and minutes are formatted, so results wrap past midnight: "10:15" gives "10:45"
     * and "23:45" gives "00:15"; null or unparseable input returns "00:00-00:00".
     */
    public static String addHalfHour(String arg0) {
        String end = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            Date date2 = sdf.parse(arg0);
            Calendar cl = Calendar.getInstance();
            cl.setTime(date2);
            cl.add(Calendar.MINUTE, 30);//时间加半小时
            end = sdf.format(cl.getTime());

        } catch (Exception e) {
            e.printStackTrace();
            end = "00:00-00:00";
        }
        return end;
    }

    public static String addOneHour(String arg0) {
        String end = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            Date date2 = sdf.parse(arg0);
            Calendar cl = Calendar.getInstance();
            cl.setTime(date2);
            // Adding 1 to Calendar.HOUR moves the time by one hour: "10:30" gives "11:30", "23:30"
            // gives "00:30".
            cl.add(Calendar.HOUR, 1);//时间加一小时
            end = sdf.format(cl.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            end = "00:00-00:00";
        }
        return end;
    }

    /**
     * time must look like "09:00-10:00". Returns false only when both the begin and end moments on
     * day are at or after now, so a slot under way counts as expired: at 09:30 on day,
     * "09:00-10:00" returns true. A parse failure or missing "-" returns false.
     */
    public static boolean isRangeExpired(String day, String time) {
        boolean expired = false;
        Date toDate = null;
        try {
            String[] times = time.split("-");
            String sbegin = day + " " + times[0];
            String send = day + " " + times[1];
            String FORMAT = "yyyy-MM-dd HH:mm"; //日期格式化类型
            SimpleDateFormat format = new SimpleDateFormat(FORMAT, Locale.getDefault());
            Date date1 = format.parse(sbegin);
            Date date2 = format.parse(send);
            toDate = new Date();
            if (date1.getTime() >= toDate.getTime()
                    && date2.getTime() >= toDate.getTime()) {
            } else {
                expired = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return expired;
    }

    /**
     * @param weeks 间隔周数（本周为0，下周为1，再下周为2）
     * @param days  从今天起偏移的天数
     * @return yyyy-MM-dd 格式的日期
     */
    public static String getFormattedDate(int weeks, int days) {
        String result = "00:00-00:00";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            Date date = new Date();
            calendar.setTime(date);
            // Shifts today by days and then by weeks times 7 days; weeks 1 and days 2 give the
            // date nine days from now.
            calendar.add(Calendar.DAY_OF_YEAR, days);
            calendar.add(Calendar.WEEK_OF_YEAR, weeks);
            result = sdf.format(calendar.getTime());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Seven consecutive dates starting today, not from the start of the calendar week;
     * getNextWeekDates gives the seven that follow.
     */
    public static List<String> getCurrentWeekDates() {
        List<String> weeks = new ArrayList<String>();
        for (int i = 0; i < 7; i++) {
            weeks.add(getFormattedDate(0, i));
        }
        return weeks;
    }

    public static List<String> getNextWeekDates() {
        List<String> weeks = new ArrayList<String>();
        for (int i = 0; i < 7; i++) {
            weeks.add(getFormattedDate(1, i));
        }
        return weeks;
    }
}
