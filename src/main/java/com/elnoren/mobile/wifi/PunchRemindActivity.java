/*
 * Lists the signed-in user's punch reminders and lets the user add or delete one. The seven
 * weekday toggles at the top hold the day choice for new reminders. The toolbar's right action
 * opens a time picker, and confirming it builds a reminder from that time and the selected days.
 * Inserts and deletes run through change on an I/O thread; load then fetches the list again from
 * the repository and refreshes the adapter and the empty text.
 */
package com.elnoren.mobile.wifi;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;
import app.attendance.data.ReminderRepository;
import app.attendance.data.RemindRepository;
import app.attendance.util.DateUtil;
import app.wifi.punch.dialog.TimePickerDialog;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.wifi.bean.RemindInfo;
import com.elnoren.mobile.wifi.bean.WeekBean;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The signed-in user's punch reminders: each a time of day on the chosen weekdays. New reminders
 * take the weekdays chosen at the top; the time comes from the time picker.
 */
public class PunchRemindActivity extends BaseProtectionActivity {

    /**
     * The label at index i stands for the stored week number i + 1. That mapping is used both when
     * the toggles are built and when a saved repeat string is turned back into text.
     */
    private static final String[] WEEKDAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * Selection state of the toggles, one bean per label in label order. addRemind reads it, so
     * this order fixes the order of numbers in a repeat string.
     */
    private final List<WeekBean> weeks = new ArrayList<>();
    /**
     * Backing list of the adapter, replaced in full on each finished load.
     */
    private final List<RemindInfo> reminds = new ArrayList<>();
    private final ReminderRepository reminderRepository = new ReminderRepository();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private TextView emptyView;
    private String puid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_punch_remind);
        // The user id is read once, and every load and new reminder uses it.
        puid = AccountManager.getInstance().getAccount().getPuid();
        CToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.getTitleView().setText(R.string.attendance_remind_title);
        toolbar.getRightAction().setText(R.string.attendance_add);
        toolbar.getRightAction().setVisibility(View.VISIBLE);
        toolbar.setOnActionClickListener((bar, view) -> {
            if (view == bar.getLeftAction()) {
                finish();
            } else if (view == bar.getRightAction()) {
                pickTime();
            }
        });
        emptyView = findViewById(R.id.emptyTv);
        bindWeeks(findViewById(R.id.weekLayout));
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before load runs, because the load callback notifies it.
        adapter = new RemindAdapter();
        list.setAdapter(adapter);
        load();
    }

    private void bindWeeks(LinearLayout layout) {
        for (int i = 0; i < WEEKDAYS.length; i++) {
            WeekBean week = new WeekBean();
            week.setWeek(i + 1);
            week.setName(WEEKDAYS[i]);
            // The first five days start selected, so a reminder added without touching the toggles
            // repeats on week numbers 1 to 5.
            week.setSelected(i < 5);
            weeks.add(week);
            TextView view = (TextView) getLayoutInflater().inflate(R.layout.item_remind_week, layout, false);
            view.setText(week.getName());
            view.setSelected(week.isSelected());
            // The click flips the bean and the view together, so what is shown stays in step with
            // what addRemind reads.
            view.setOnClickListener(v -> {
                week.setSelected(!week.isSelected());
                v.setSelected(week.isSelected());
            });
            layout.addView(view);
        }
    }

    private void load() {
        reminderRepository.loadReminders(this, puid).observe(this, resource -> {
            // Loading and null results are skipped. Any finished result clears the list, so a
            // failure shows the empty text rather than stale rows.
            if (resource == null || resource.isLoading()) {
                return;
            }
            reminds.clear();
            if (resource.isSuccess() && resource.data != null) {
                reminds.addAll(resource.data.getRemindInfoList());
            }
            adapter.notifyDataSetChanged();
            emptyView.setVisibility(reminds.isEmpty() ? View.VISIBLE : View.GONE);
        });
    }

    /** Runs the change off the main thread, then shows the list again. */
    private void change(Runnable change) {
        // Only the change runs on the I/O scheduler; load is called back on the main thread once
        // the change completes.
        Completable.fromRunnable(change).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::load);
    }

    private void pickTime() {
        // A one-slot array lets the listener reach the dialog, which is only assigned after the
        // builder that takes the listener returns.
        TimePickerDialog[] dialog = new TimePickerDialog[1];
        dialog[0] = new TimePickerDialog.TimePickerBuilder(this)
                .setDefaultTime(new int[]{8, 30})
                .setSelectedTime(new int[]{0, 0})
                .setConfirmListener(v -> {
                    // Any click in the dialog closes it; only the submit button adds a reminder.
                    dialog[0].dismiss();
                    if (v.getId() == R.id.btnSubmit) {
                        addRemind(dialog[0].getCurrentTime());
                    }
                }).build();
        dialog[0].show();
    }

    private void addRemind(int[] time) {
        StringBuilder repeat = new StringBuilder();
        for (WeekBean week : weeks) {
            if (week.isSelected()) {
                // Week numbers are joined with commas in toggle order. For example, days 1, 3 and
                // 5 selected give "1,3,5"; with no day selected the string is empty.
                repeat.append(repeat.length() > 0 ? "," : "").append(week.getWeek());
            }
        }
        // The reminder time is today's date with the picked hour (time[0]), the picked minute
        // (time[1]) and zero seconds.
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, time[0]);
        at.set(Calendar.MINUTE, time[1]);
        at.set(Calendar.SECOND, 0);
        RemindInfo remind = new RemindInfo();
        remind.setPuid(puid);
        remind.setTitle(getString(R.string.attendance_remind_title));
        remind.setContent(getString(R.string.attendance_remind_content));
        remind.setRemindTime(at.getTimeInMillis());
        remind.setHappenTime(System.currentTimeMillis());
        remind.setLooperType(1);
        remind.setRepeat(repeat.toString());
        remind.setOpen(1);
        // The insert goes through change, so the list is reloaded after it.
        change(() -> RemindRepository.getInstance(this).insertRemind(remind));
    }

    private String weekdays(String repeat) {
        StringBuilder text = new StringBuilder();
        // Reverses addRemind's format: "1,3" becomes the labels at index 0 and 2 joined by a
        // space, and null or empty gives an empty string. Each entry has to be a number from 1 to
        // 7, or parsing or indexing throws.
        for (String day : repeat == null || repeat.isEmpty() ? new String[0] : repeat.split(",")) {
            text.append(text.length() > 0 ? " " : "").append(WEEKDAYS[Integer.parseInt(day) - 1]);
        }
        return text.toString();
    }

    private class RemindAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // ViewHolder is abstract, so an empty anonymous subclass is made here; rows look up
            // their views on each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_punch_remind, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            RemindInfo remind = reminds.get(position);
            ((TextView) holder.itemView.findViewById(R.id.timeTv)).setText(DateUtil.formatTime(remind.getRemindTime()));
            ((TextView) holder.itemView.findViewById(R.id.repeatTv)).setText(weekdays(remind.getRepeat()));
            // The listener captures this row's reminder, so the delete uses its id even if
            // positions shift before the click. The list is reloaded afterwards.
            holder.itemView.findViewById(R.id.deleteTv).setOnClickListener(v ->
                    change(() -> RemindRepository.getInstance(PunchRemindActivity.this).deleteRemind(remind.getRemindId())));
        }

        @Override
        public int getItemCount() {
            return reminds.size();
        }
    }
}
