/*
 * Checks the reminder time picked for unread notices and shows its own countdown label. It follows
 * the same path as the date check but stores the result with setRemindTime, measures months from
 * the activity's base time and writes to the time countdown view. A time in the past or more than
 * 365 days ahead triggers a toast. The stored time is then reset to 30 minutes from now, and the
 * method returns before any label changes.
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

public class UnreadRemindTimeListener implements DatePickerDialog.DateSelectListener {

    public final NoticeUnreadRemindActivity activity;

    public UnreadRemindTimeListener(NoticeUnreadRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRemindDateSelected(Date remindTime) {
        // The chosen time is stored at once. The range checks below replace it only when it is
        // rejected.
        NoticeUnreadRemindActivity.setRemindTime(activity, remindTime);
        if (remindTime.getTime() < System.currentTimeMillis()) {// 选择已经过去的时间
            new MessageToast(activity, "亲，提醒时间已过，请重新选择");
            Date nowTime = new Date();
            NoticeUnreadRemindActivity.setCalendar(activity, Calendar.getInstance());
            NoticeUnreadRemindActivity.getCalendar(activity).setTime(nowTime);
            NoticeUnreadRemindActivity.getCalendar(activity).add(Calendar.MINUTE, 30);
            NoticeUnreadRemindActivity.setRemindTime(activity, NoticeUnreadRemindActivity.getCalendar(activity).getTime());
            return;
        } else if (remindTime.getTime() - System.currentTimeMillis() > TimeConstants.DAY_MILLIS * 365) {// 不能提示超过1年
            new MessageToast(activity, "亲，提醒时间不能超过1年，请重新选择");
            Date nowTime = new Date();
            NoticeUnreadRemindActivity.setCalendar(activity, Calendar.getInstance());
            NoticeUnreadRemindActivity.getCalendar(activity).setTime(nowTime);
            NoticeUnreadRemindActivity.getCalendar(activity).add(Calendar.MINUTE, 30);
            NoticeUnreadRemindActivity.setRemindTime(activity, NoticeUnreadRemindActivity.getCalendar(activity).getTime());
            return;
        }
        // Whole days remaining, truncated toward zero. For example, 47 hours ahead gives 1.
        long days_left = (remindTime.getTime() - System.currentTimeMillis())
                / TimeConstants.DAY_MILLIS;
        Calendar nowCalendar = Calendar.getInstance();
        Calendar selectCalendar = Calendar.getInstance();
        // The month count is based on the activity's base time, while the day, hour and minute
        // figures below come from remindTime.
        selectCalendar.setTime(NoticeUnreadRemindActivity.getBaseTime(activity));
        // Months between now and the base time from the year and month fields alone. For example,
        // from November to February of the next year is −9 + 12 = 3.
        int diffMonth =
                selectCalendar.get(Calendar.MONTH) - nowCalendar.get(Calendar.MONTH) + (selectCalendar
                        .get(Calendar.YEAR) - nowCalendar.get(Calendar.YEAR)) * 12;
        // With year and month cleared, only day and time of day are compared. A base time earlier
        // in its month than now lowers the count by one. For example, from November 25 to February
        // 5, 3 becomes 2.
        nowCalendar.set(Calendar.YEAR, 0);
        selectCalendar.set(Calendar.YEAR, 0);
        nowCalendar.set(Calendar.MONTH, 0);
        selectCalendar.set(Calendar.MONTH, 0);
        if (selectCalendar.getTimeInMillis() - nowCalendar.getTimeInMillis() < 0) {// 不到一个月
            diffMonth--;
        }

        String dateTxt = DateFormats.DATE_FORMAT.format(remindTime);
        // Under a month, less than a day shows minutes below one hour or whole hours otherwise.
        // For example, 59 minutes shows "59 分钟后", 150 minutes shows "2 小时后", and under one minute
        // shows "半分钟后". A day or more shows days plus the formatted date.
        if (diffMonth < 1) {// 相差不到一个月
            if (days_left < 1) {// 相差天数小于一天，就显示小时或分钟
                if ((remindTime.getTime() - System.currentTimeMillis()) / (60 * 1000) < 60) {// 小于一小时按分钟显示
                    if ((remindTime.getTime() - System.currentTimeMillis()) / (60 * 1000) >= 1) {// 大于一分钟按分钟显示
                        NoticeUnreadRemindActivity.getTimeCountdownText(activity).setText((remindTime.getTime() - System.currentTimeMillis())
                                / (60 * 1000) + " 分钟后");
                    } else {// 不到一分钟显示“半分钟后”
                        NoticeUnreadRemindActivity.getTimeCountdownText(activity).setText("半分钟后");
                    }
                } else {
                    NoticeUnreadRemindActivity.getTimeCountdownText(activity).setText((remindTime.getTime() - System.currentTimeMillis())
                            / 3600000L + " 小时后");

                }
            } else {
                NoticeUnreadRemindActivity.getTimeCountdownText(activity).setText((remindTime.getTime() - System.currentTimeMillis())
                        / TimeConstants.DAY_MILLIS + " 天后 " + dateTxt);
            }
        } else {
            NoticeUnreadRemindActivity.getTimeCountdownText(activity).setText(diffMonth + "个月后 " + dateTxt);
        }
        // The shared remind date label and the time countdown both turn #0099ff for a time still
        // ahead, and black otherwise.
        if (remindTime.getTime() >= System.currentTimeMillis()) {
            NoticeUnreadRemindActivity.getRemindDateLabel(activity).setTextColor(Color.parseColor(
                    "#0099ff"));
            NoticeUnreadRemindActivity.getTimeCountdownText(activity).setTextColor(Color.parseColor(
                    "#0099ff"));
        } else {//已过期
            NoticeUnreadRemindActivity.getRemindDateLabel(activity).setTextColor(Color.parseColor(
                    "#000000"));
            NoticeUnreadRemindActivity.getTimeCountdownText(activity).setTextColor(Color.parseColor
                    ("#000000"));
        }
    }
}
