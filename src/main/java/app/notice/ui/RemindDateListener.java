/*
 * Validates a remind date picked on the unread-remind screen and writes a relative label for it. A
 * past date, or one more than 365 days ahead, is rejected with a toast. In that case the
 * activity's calendar and selected date are reset to now plus 30 minutes and the label is left
 * unchanged. A valid date is shown as whole months ahead or, under one month, as minutes, hours or
 * days, and the label and its heading are coloured.
 */
package app.notice.ui;

import app.common.widget.DatePickerDialog;
import app.common.widget.MessageToast;
import app.common.util.DateFormats;
import app.common.util.TimeConstants;

import com.elnoren.mobile.notify.ui.NoticeUnreadRemindActivity;

import android.graphics.Color;

import java.util.Calendar;
import java.util.Date;

public class RemindDateListener implements DatePickerDialog.DateSelectListener {

    public final NoticeUnreadRemindActivity activity;

    public RemindDateListener(NoticeUnreadRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRemindDateSelected(Date date) {
        // The picked date is stored before validation; both reject paths then overwrite it.
        NoticeUnreadRemindActivity.setSelDate(activity, date);
        if (date.getTime() < System.currentTimeMillis()) {
            new MessageToast(activity, "亲，提醒时间已过，请重新选择");
            Date curDate = new Date();
            NoticeUnreadRemindActivity.setCalendar(activity, Calendar.getInstance());
            NoticeUnreadRemindActivity.getCalendar(activity).setTime(curDate);
            NoticeUnreadRemindActivity.getCalendar(activity).add(Calendar.MINUTE, 30);
            NoticeUnreadRemindActivity.setSelDate(activity, NoticeUnreadRemindActivity.getCalendar(activity).getTime());
            return;
        }
        // The upper bound is 365 fixed days, not a calendar year, so a date 366 days ahead is
        // rejected even across a leap year.
        if (date.getTime() - System.currentTimeMillis() > TimeConstants.DAY_MILLIS * 365) {
            new MessageToast(activity, "亲，提醒时间不能超过1年，请重新选择");
            Date curDate = new Date();
            NoticeUnreadRemindActivity.setCalendar(activity, Calendar.getInstance());
            NoticeUnreadRemindActivity.getCalendar(activity).setTime(curDate);
            NoticeUnreadRemindActivity.getCalendar(activity).add(Calendar.MINUTE, 30);
            NoticeUnreadRemindActivity.setSelDate(activity, NoticeUnreadRemindActivity.getCalendar(activity).getTime());
            return;
        }

        // Whole days ahead, truncated, e.g. 1.9 days gives 1.
        long day = (date.getTime() - System.currentTimeMillis()) /
                TimeConstants.DAY_MILLIS;

        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(NoticeUnreadRemindActivity.getSelDate(activity));

        // Months are zero-based, so November to March of the next year gives 2 - 10 + 12 = 4.
        int month1 = cal1.get(Calendar.MONTH);
        int month2 = cal2.get(Calendar.MONTH);
        int month = month2 - month1;

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        int year = year2 - year1;
        month += year * 12;

        // 去掉年和月后比较剩余时间，不满整月则减一
        cal1.set(Calendar.YEAR, 0);
        cal2.set(Calendar.YEAR, 0);

        cal1.set(Calendar.MONTH, 0);
        cal2.set(Calendar.MONTH, 0);

        // E.g. from the 20th to the 10th of a later month the remainder is negative, so a
        // two-month gap counts as one.
        if (cal2.getTimeInMillis() - cal1.getTimeInMillis() < 0) {
            month -= 1;
        }

        String time = DateFormats.DATE_TIME_FORMAT.format(date);

        // One full month or more shows the month count with the formatted time; anything shorter
        // falls back to days, hours or minutes.
        if (month >= 1) {
            NoticeUnreadRemindActivity.getTextDate(activity).setText(month + "个月后 " + time);
        } else {
            if (day < 1) {
                // Under a day, less than 60 minutes shows whole minutes (90 seconds gives 1), less
                // than one minute shows a fixed half-minute label, and 60 minutes or more shows
                // whole hours (150 minutes gives 2).
                if ((date.getTime() - System.currentTimeMillis()) / 60000 < 60) {
                    if ((date.getTime() - System.currentTimeMillis()) / 60000 >= 1) {
                        NoticeUnreadRemindActivity.getTextDate(activity).setText(
                                (date.getTime() - System.currentTimeMillis()) /
                                        60000 + " 分钟后");
                    } else {
                        NoticeUnreadRemindActivity.getTextDate(activity).setText("半分钟后");
                    }
                } else {
                    NoticeUnreadRemindActivity.getTextDate(activity).setText(
                            (date.getTime() - System.currentTimeMillis()) /
                                    3600000 + " 小时后");
                }
            } else {
                // One day or more shows whole days plus the formatted time; labels under a day
                // leave the time out.
                NoticeUnreadRemindActivity.getTextDate(activity).setText(
                        (date.getTime() - System.currentTimeMillis()) /
                                TimeConstants.DAY_MILLIS + " 天后 " +
                                time);
            }
        }
        // The heading and label turn #0099ff for a future date and black otherwise.
        if (date.getTime() < System.currentTimeMillis()) {
            NoticeUnreadRemindActivity.getTextRemindDate(activity).setTextColor(Color.parseColor("#000000"));
            NoticeUnreadRemindActivity.getTextDate(activity).setTextColor(Color.parseColor("#000000"));
        } else {
            NoticeUnreadRemindActivity.getTextRemindDate(activity).setTextColor(Color.parseColor("#0099ff"));
            NoticeUnreadRemindActivity.getTextDate(activity).setTextColor(Color.parseColor("#0099ff"));
        }
    }
}
