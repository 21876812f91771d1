/*
 * Checks the reminder date picked for unread notices and shows a countdown label for it. A date in
 * the past or more than 365 days ahead triggers a toast. The activity's calendar and remind date
 * are then reset to 30 minutes from now, and the method returns without touching the countdown
 * text. Otherwise the label reads minutes, hours, days or months, and its color is set.
 */
package app.notice.ui;

import app.common.widget.DatePickerDialog;
import app.common.widget.MessageToast;
import app.common.util.DateFormats;
import app.common.util.TimeConstants;

import android.graphics.Color;

import com.elnoren.mobile.notify.ui.NoticeUnreadRemindActivity;

import java.util.Calendar;
import java.util.Date;

public class UnreadRemindDateListener implements DatePickerDialog.DateSelectListener {

    public final NoticeUnreadRemindActivity activity;

    public UnreadRemindDateListener(NoticeUnreadRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRemindDateSelected(Date remindDate) {
        // The chosen date is stored first. The two range checks below overwrite it only when it is
        // rejected.
        NoticeUnreadRemindActivity.setRemindDate(activity, remindDate);
        if (remindDate.getTime() < System.currentTimeMillis()) {// 选择已经过去的时间
            new MessageToast(activity, "亲，提醒时间已过，请重新选择");
            Date nowTime = new Date();
            NoticeUnreadRemindActivity.setCalendar(activity, Calendar.getInstance());
            NoticeUnreadRemindActivity.getCalendar(activity).setTime(nowTime);
            NoticeUnreadRemindActivity.getCalendar(activity).add(Calendar.MINUTE, 30);
            NoticeUnreadRemindActivity.setRemindDate(activity, NoticeUnreadRemindActivity.getCalendar(activity).getTime());
            return;
        } else if (remindDate.getTime() - System.currentTimeMillis() > TimeConstants.DAY_MILLIS * 365) {// 不能提示超过1年
            new MessageToast(activity, "亲，提醒时间不能超过1年，请重新选择");
            Date nowTime = new Date();
            NoticeUnreadRemindActivity.setCalendar(activity, Calendar.getInstance());
            NoticeUnreadRemindActivity.getCalendar(activity).setTime(nowTime);
            NoticeUnreadRemindActivity.getCalendar(activity).add(Calendar.MINUTE, 30);
            NoticeUnreadRemindActivity.setRemindDate(activity, NoticeUnreadRemindActivity.getCalendar(activity).getTime());
            return;
        }
        // Whole days left, rounded down. For example, 30 hours ahead gives 1.
        long days_left = (remindDate.getTime() - System.currentTimeMillis())
                / TimeConstants.DAY_MILLIS;
        Calendar nowCalendar = Calendar.getInstance();
        Calendar selectCalendar = Calendar.getInstance();
        // The month count uses the activity's base date, not the remindDate argument. The day
        // count and the texts below use remindDate.
        selectCalendar.setTime(NoticeUnreadRemindActivity.getBaseDate(activity));
        // Counts calendar months from the year and month fields. For example, from January to
        // March of the next year is 2 + 12 = 14.
        int diffMonth =
                selectCalendar.get(Calendar.MONTH) - nowCalendar.get(Calendar.MONTH) + (selectCalendar
                        .get(Calendar.YEAR) - nowCalendar.get(Calendar.YEAR)) * 12;
        // Clearing year and month leaves only day and time of day. If the base falls earlier in
        // its month than now does, the month is not complete, so one is subtracted. For example,
        // from January 20 to February 10 gives 1, then 0.
        nowCalendar.set(Calendar.YEAR, 0);
        selectCalendar.set(Calendar.YEAR, 0);
        nowCalendar.set(Calendar.MONTH, 0);
        selectCalendar.set(Calendar.MONTH, 0);
        if (selectCalendar.getTimeInMillis() - nowCalendar.getTimeInMillis() < 0) {// 不到一个月
            diffMonth--;
        }

        String dateTxt = DateFormats.DATE_FORMAT.format(remindDate);
        // Under a month, 90 minutes ahead shows "1 小时后" through integer hours. 45 minutes shows
        // "45 分钟后". 40 seconds shows "半分钟后". 10 days shows the day count followed by the formatted
        // date.
        if (diffMonth < 1) {// 相差不到一个月
            if (days_left < 1) {// 相差天数小于一天，就显示小时或分钟
                // Each comparison reads the clock again, so the shown count is the whole minutes
                // remaining when that line runs.
                if ((remindDate.getTime() - System.currentTimeMillis()) / (60 * 1000) < 60) {// 小于一小时按分钟显示
                    if ((remindDate.getTime() - System.currentTimeMillis()) / (60 * 1000) >= 1) {// 大于一分钟按分钟显示
                        NoticeUnreadRemindActivity.getCountdownText(activity).setText((remindDate.getTime() - System.currentTimeMillis())
                                / (60 * 1000) + " 分钟后");
                    } else {// 不到一分钟显示“半分钟后”
                        NoticeUnreadRemindActivity.getCountdownText(activity).setText("半分钟后");
                    }
                } else {
                    NoticeUnreadRemindActivity.getCountdownText(activity).setText((remindDate.getTime() - System.currentTimeMillis())
                            / 3600000L + " 小时后");

                }
            } else {
                NoticeUnreadRemindActivity.getCountdownText(activity).setText((remindDate.getTime() - System.currentTimeMillis())
                        / TimeConstants.DAY_MILLIS + " 天后 " + dateTxt);
            }
        } else {
            NoticeUnreadRemindActivity.getCountdownText(activity).setText(diffMonth + "个月后 " + dateTxt);
        }
        // Dates that are still ahead get the #0099ff color on both labels; earlier dates get
        // black.
        if (remindDate.getTime() >= System.currentTimeMillis()) {
            NoticeUnreadRemindActivity.getRemindDateLabel(activity).setTextColor(Color.parseColor("#0099ff"));
            NoticeUnreadRemindActivity.getCountdownText(activity).setTextColor(Color.parseColor("#0099ff"));
        } else {// 已过期
            NoticeUnreadRemindActivity.getRemindDateLabel(activity).setTextColor(Color.parseColor("#000000"));
            NoticeUnreadRemindActivity.getCountdownText(activity).setTextColor(Color.parseColor("#000000"));
        }
    }

}
