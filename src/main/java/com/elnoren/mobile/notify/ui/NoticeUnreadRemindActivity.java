/*
 * Lets the user choose which channels remind a notice's unread receivers and at what moment, and
 * hands the choice back as the result with RESULT_OK. onCreate restores the five switches and the
 * moment from an incoming NoticeRemindInfo whose remindTime is positive, or else starts thirty
 * minutes from now. It gives that moment to a RemindDateListener and starts the send-auth request,
 * whose result goes to NoticeSendAuthTask. The static accessors give those helpers the fields, and
 * selDate is written only through them. finishWithRemind turns the visible, checked switches and
 * selDate into the result.
 */
package com.elnoren.mobile.notify.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;
import app.ApiUrls;
import app.protect.util.PreferenceHelper;
import app.common.widget.DatePickerDialog;
import app.notice.ui.NoticeSendAuthTask;
import app.notice.ui.RemindDateListener;
import toolkit.task.JsonTask;

import com.elnoren.mobile.R;
import com.elnoren.mobile.notify.bean.NoticeRemindInfo;
import com.elnoren.mobile.notify.bean.NoticeSendAuthInfo;

import java.util.Calendar;
import java.util.Date;

/**
 * The composer's continuing reminder of unread receivers (extra and result "noticeRemindInfo"):
 * the channels the user may use (apis/notice/sendAuth, NoticeSendAuthTask shows their switches)
 * and when to remind (RemindDateListener checks it: not past, within a year).
 */
public class NoticeUnreadRemindActivity extends BaseProtectionActivity {
    private Switch smsSwitch;
    private Switch emailSwitch;
    private Switch voiceSwitch;
    private Switch appSwitch;
    private Switch wxSwitch;
    private TextView textDate;
    private TextView textRemindDate;
    /**
     * The single chosen remind moment. Within this class only the static setters assign it, and
     * finishWithRemind calls getTime on it, so it must be non-null before done is tapped.
     */
    private Date selDate;
    /**
     * Assigned in onCreate only on the default path (now plus thirty minutes); when a saved
     * reminder arrives it stays null until setCalendar is called.
     */
    private Calendar calendar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_unread_remind);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.notice_remind_title);
        findViewById(R.id.tv_left).setOnClickListener(v -> onBackPressed());
        TextView done = findViewById(R.id.tv_right);
        done.setText(R.string.notice_picker_done);
        done.setOnClickListener(v -> finishWithRemind());
        smsSwitch = findViewById(R.id.sw_remind_sms);
        emailSwitch = findViewById(R.id.sw_remind_email);
        voiceSwitch = findViewById(R.id.sw_remind_voice);
        appSwitch = findViewById(R.id.sw_remind_app);
        wxSwitch = findViewById(R.id.sw_remind_wx);
        textDate = findViewById(R.id.tv_remind_date);
        textRemindDate = findViewById(R.id.tv_remind_date_label);

        NoticeRemindInfo info = getIntent().getParcelableExtra("noticeRemindInfo");
        Date date;
        // A remindTime of 0 or less counts as no saved reminder. The switches then keep their
        // layout state and the moment defaults to now plus thirty minutes, so opening at 10:00
        // proposes 10:30.
        if (info != null && info.remindTime > 0) {
            // A channel flag turns its switch on only when it is exactly 1; any other value leaves
            // it off.
            smsSwitch.setChecked(info.sms == 1);
            emailSwitch.setChecked(info.email == 1);
            voiceSwitch.setChecked(info.voice == 1);
            appSwitch.setChecked(info.app == 1);
            wxSwitch.setChecked(info.wx == 1);
            date = new Date(info.remindTime);
        } else {
            calendar = Calendar.getInstance();
            calendar.add(Calendar.MINUTE, 30);
            date = calendar.getTime();
        }
        RemindDateListener dateListener = new RemindDateListener(this);
        // The starting moment reaches the listener here, before the picker can be opened.
        dateListener.onRemindDateSelected(date);
        // selDate is read when the row is tapped, not when the listener is built, so the picker
        // always opens on the latest choice.
        findViewById(R.id.ll_remind_date).setOnClickListener(v -> new DatePickerDialog(this, selDate, dateListener).show());

        // As the readers' remind button asks: the channel key "14" only with the "ds" preference.
        String channel = TextUtils.isEmpty(PreferenceHelper.getString(this, "ds", null)) ? null : "14";
        new JsonTask<>(this, ApiUrls.getSendAuthUrl(this, channel, ""), NoticeSendAuthInfo.class,
                new NoticeSendAuthTask(this)).execute();
    }

    /**
     * A channel counts only when its switch is both visible and checked. A hidden switch therefore
     * yields 0 even if it was restored as checked from the incoming info.
     */
    private static int on(Switch channel) {
        return channel.getVisibility() == View.VISIBLE && channel.isChecked() ? 1 : 0;
    }

    /**
     * Builds a fresh NoticeRemindInfo from the current screen state, so flags from the incoming
     * extra never pass through unchanged.
     */
    private void finishWithRemind() {
        NoticeRemindInfo info = new NoticeRemindInfo();
        info.sms = on(smsSwitch);
        info.email = on(emailSwitch);
        info.voice = on(voiceSwitch);
        info.app = on(appSwitch);
        info.wx = on(wxSwitch);
        info.remindTime = selDate.getTime();
        setResult(RESULT_OK, new Intent().putExtra("noticeRemindInfo", info));
        finish();
    }

    /**
     * setSelDate, setRemindDate and setRemindTime all write the same selDate field. A date choice
     * and a time choice therefore replace one shared moment instead of being kept apart.
     */
    public static void setSelDate(NoticeUnreadRemindActivity activity, Date date) {
        activity.selDate = date;
    }

    public static Date getSelDate(NoticeUnreadRemindActivity activity) {
        return activity.selDate;
    }

    /** The date and time listeners keep the one remind moment too. */
    public static void setRemindDate(NoticeUnreadRemindActivity activity, Date date) {
        activity.selDate = date;
    }

    public static void setRemindTime(NoticeUnreadRemindActivity activity, Date date) {
        activity.selDate = date;
    }

    /**
     * getBaseDate, getBaseTime and getSelDate all return the same selDate.
     */
    public static Date getBaseDate(NoticeUnreadRemindActivity activity) {
        return activity.selDate;
    }

    public static Date getBaseTime(NoticeUnreadRemindActivity activity) {
        return activity.selDate;
    }

    public static Calendar getCalendar(NoticeUnreadRemindActivity activity) {
        return activity.calendar;
    }

    public static void setCalendar(NoticeUnreadRemindActivity activity, Calendar calendar) {
        activity.calendar = calendar;
    }

    /**
     * getTextDate, getCountdownText and getTimeCountdownText all hand out the same textDate view,
     * so text set through any of them shows in one place.
     */
    public static TextView getTextDate(NoticeUnreadRemindActivity activity) {
        return activity.textDate;
    }

    public static TextView getCountdownText(NoticeUnreadRemindActivity activity) {
        return activity.textDate;
    }

    public static TextView getTimeCountdownText(NoticeUnreadRemindActivity activity) {
        return activity.textDate;
    }

    /**
     * Both this and getRemindDateLabel return textRemindDate.
     */
    public static TextView getTextRemindDate(NoticeUnreadRemindActivity activity) {
        return activity.textRemindDate;
    }

    public static TextView getRemindDateLabel(NoticeUnreadRemindActivity activity) {
        return activity.textRemindDate;
    }

    /** A channel's switch carries its label. */
    public static View getSmsLabel(NoticeUnreadRemindActivity activity) {
        return activity.smsSwitch;
    }

    public static View getSmsSwitch(NoticeUnreadRemindActivity activity) {
        return activity.smsSwitch;
    }

    /**
     * Divider views are looked up with findViewById on every call rather than kept in fields.
     */
    public static View getSmsDivider(NoticeUnreadRemindActivity activity) {
        return activity.findViewById(R.id.divider_remind_sms);
    }

    public static View getEmailLabel(NoticeUnreadRemindActivity activity) {
        return activity.emailSwitch;
    }

    public static View getEmailSwitch(NoticeUnreadRemindActivity activity) {
        return activity.emailSwitch;
    }

    public static View getEmailDivider(NoticeUnreadRemindActivity activity) {
        return activity.findViewById(R.id.divider_remind_email);
    }

    public static View getVoiceLabel(NoticeUnreadRemindActivity activity) {
        return activity.voiceSwitch;
    }

    public static View getVoiceSwitch(NoticeUnreadRemindActivity activity) {
        return activity.voiceSwitch;
    }

    public static View getVoiceDivider(NoticeUnreadRemindActivity activity) {
        return activity.findViewById(R.id.divider_remind_voice);
    }

    public static View getAppLabel(NoticeUnreadRemindActivity activity) {
        return activity.appSwitch;
    }

    public static View getAppSwitch(NoticeUnreadRemindActivity activity) {
        return activity.appSwitch;
    }

    public static View getAppDivider(NoticeUnreadRemindActivity activity) {
        return activity.findViewById(R.id.divider_remind_app);
    }

    public static View getWxLabel(NoticeUnreadRemindActivity activity) {
        return activity.wxSwitch;
    }

    public static View getWxSwitch(NoticeUnreadRemindActivity activity) {
        return activity.wxSwitch;
    }
}
