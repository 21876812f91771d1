/*
 * Drives three switches and a style picker. The WeChat reminder switch sends 1 or 0 through
 * NotificationSettingsManager; on a failed answer the switch is put back silently and a toast
 * shows the error. New-message notices and do-not-disturb are ints stored through WebViewHolder
 * under a key for each user. Some changes first show a one-entry picker with a callback, and the
 * cancel paths restore the switch without firing its listener. The public statics are the entry
 * points for listener and callback classes in another package.
 */
package com.elnoren.mobile.main.branch;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;
import app.base.util.ToastUtils;
import app.common.picker.ListPickerDialog;
import app.group.ui.DisturbOpenCallback;
import app.group.ui.MessageCheckedChangeListener;
import app.group.ui.MessageNotifyListener;
import app.group.ui.MessageSettingsLoadListener;
import app.group.ui.MessageSettingsResponseListener;
import app.group.ui.MessageSettingsSaveListener;
import app.group.ui.MessageSwitchListener;
import app.group.ui.NoticeOpenCallback;
import app.group.ui.NoticeToggleCallback;
import app.group.ui.NotificationSettingsManager;
import app.group.ui.ResponseResultListener;
import app.group.ui.ToolbarActionListener;
import app.mobile.feature.user.settings.WebViewHolder;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.common.view.BottomItem;
import com.elnoren.mobile.main.branch.model.ResponseResult;
import com.elnoren.mobile.main.branch.model.WXNoticeResult;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Message settings: the WeChat reminder (kept by the message server), new-message notices and
 * do-not-disturb (kept on the device, per user), and the notification display style (kept by the
 * IM server). Turning notices off and do-not-disturb on ask first.
 */
public class MessageSettingActivity extends BaseProtectionActivity {
    /**
     * Key prefixes. The current uid is appended, so uid 42 gives msg_notice_42 and each user keeps
     * separate values.
     */
    static final String KEY_NOTICE = "msg_notice_";
    static final String KEY_DISTURB = "msg_disturb_";

    private CToolbar toolbar;
    private CompoundButton messageSwitch;
    private CompoundButton notifySwitch;
    private CompoundButton disturbSwitch;
    private TextView styleView;
    private final NotificationSettingsManager manager = new NotificationSettingsManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_setting);
        toolbar = findViewById(R.id.topBar);
        toolbar.setOnActionClickListener(new ToolbarActionListener(this));
        messageSwitch = findViewById(R.id.messageSwitch);
        notifySwitch = findViewById(R.id.notifySwitch);
        disturbSwitch = findViewById(R.id.disturbSwitch);
        styleView = findViewById(R.id.tvDisplayStyle);
        // Defaults to on when nothing is stored for this user, because the default passed is 1.
        notifySwitch.setChecked(WebViewHolder.getInt(this, KEY_NOTICE + uid(), 1) == 1);
        disturbSwitch.setChecked(WebViewHolder.getInt(this, KEY_DISTURB + uid()) == 1);
        // Listeners go on after the stored states, so restoring those states does not trigger
        // prompts or writes.
        messageSwitch.setOnCheckedChangeListener(new MessageCheckedChangeListener(this));
        notifySwitch.setOnCheckedChangeListener(new MessageNotifyListener(this));
        disturbSwitch.setOnCheckedChangeListener(new MessageSwitchListener(this));
        findViewById(R.id.rlDisplayStyle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickDisplayStyle();
            }
        });
        // Two independent requests, one for the reminder state and one for the notification
        // config; each answer goes to its own listener, which is given this activity.
        manager.loadNotifyStatus(new MessageSettingsResponseListener(this));
        manager.loadNotifyConfig(this, new MessageSettingsLoadListener(this));
    }

    /**
     * Read on every call, so the keys always follow the account signed in at that moment.
     */
    private static String uid() {
        return AccountManager.getInstance().getAccount().getUid();
    }

    private void showStyle() {
        String[] styles = getResources().getStringArray(R.array.msg_display_styles);
        // Clamps the stored index into the array: with three styles, 5 shows entry 2 and -1 shows
        // entry 0. The array must not be empty, or index 0 is out of range.
        styleView.setText(styles[Math.max(0, Math.min(WebViewHolder.displayStyle, styles.length - 1))]);
    }

    private void pickDisplayStyle() {
        final String[] styles = getResources().getStringArray(R.array.msg_display_styles);
        showChoice(styles, new ListPickerDialog.ChoiceDialogListener() {
            @Override
            public void onSelected(String choice) {
                // Maps the chosen title back to its index by text; every entry with equal text
                // sends its own request.
                for (int i = 0; i < styles.length; i++) {
                    if (styles[i].equals(choice)) {
                        manager.loadNotifyConfigForType(MessageSettingActivity.this, i,
                                new MessageSettingsSaveListener(MessageSettingActivity.this));
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void showChoice(String[] choices, ListPickerDialog.ChoiceDialogListener listener) {
        List<BottomItem> items = new ArrayList<>();
        for (String choice : choices) {
            BottomItem item = new BottomItem();
            item.setTitle(choice);
            items.add(item);
        }
        ListPickerDialog picker = new ListPickerDialog();
        picker.init(this, items, "", true);
        picker.setChoiceDialogListener(listener);
        // Anchored to the toolbar, so this must run after onCreate has set toolbar.
        picker.showAtLocation(toolbar, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Detaches the listener while the state changes, so a change made in code does not start a
     * request or prompt; afterwards the listener instance passed in is installed.
     */
    private static void setSilently(CompoundButton button, boolean checked, CompoundButton.OnCheckedChangeListener listener) {
        button.setOnCheckedChangeListener(null);
        button.setChecked(checked);
        button.setOnCheckedChangeListener(listener);
    }

    private static void fail(MessageSettingActivity activity, ResponseResult result) {
        String msg = result == null ? null : result.getErrorMsg();
        // Picks the text in this order: a non-empty error message, then a non-empty msg, then the
        // fixed fallback. An empty errorMsg with msg "timeout" shows "timeout".
        msg = msg == null || msg.isEmpty() ? (result == null ? null : result.getMsg()) : msg;
        ToastUtils.show(activity, msg == null || msg.isEmpty() ? "操作失败" : msg);
    }

    public static CToolbar getToolbar(MessageSettingActivity activity) {
        return activity.toolbar;
    }

    // WeChat reminder

    public static void handleMessageChecked(MessageSettingActivity activity, boolean checked) {
        applySwitch(activity, checked);
    }

    public static void handleMessageUnchecked(MessageSettingActivity activity, boolean checked) {
        // Turning the reminder off first shows a one-entry picker, whose callback is handed the
        // requested state.
        activity.showChoice(new String[]{activity.getString(R.string.msg_notice_close)}, new NoticeToggleCallback(activity, checked));
    }

    /** Sends the reminder state; the answer is handled against the state asked for. */
    public static void applySwitch(MessageSettingActivity activity, boolean enabled) {
        // Sends 1 for on and 0 for off. The listener carries enabled, so the answer can be checked
        // against the state that was asked for.
        activity.manager.loadNotifyStatusForType(enabled ? 1 : 0, new ResponseResultListener(activity, enabled));
    }

    public static void resetSwitch(MessageSettingActivity activity, boolean checked) {
        setSilently(activity.messageSwitch, checked, new MessageCheckedChangeListener(activity));
    }

    public static void handleResult(MessageSettingActivity activity, ResponseResult result, boolean enabled) {
        if (result == null || result.getResult() != 1) {
            // A null answer or any result other than 1 puts the switch back to its state before
            // the tap, without firing its listener, and shows the error; on success the switch
            // stays as it is.
            resetSwitch(activity, !enabled);
            fail(activity, result);
        }
    }

    public static void handleResponse(MessageSettingActivity activity, ResponseResult result) {
        // Only a successful answer with data moves the switch, which is on when remindState is 1;
        // other answers leave it untouched.
        if (result != null && result.getResult() == 1 && result.getData() != null) {
            resetSwitch(activity, ((WXNoticeResult) result.getData()).getRemindState() == 1);
        }
    }

    // new-message notices

    public static void handleNotifyChecked(MessageSettingActivity activity, boolean checked) {
        WebViewHolder.putInt(activity, KEY_NOTICE + uid(), 1);
    }

    public static void handleNotifyUnchecked(MessageSettingActivity activity, boolean checked) {
        activity.showChoice(new String[]{activity.getString(R.string.msg_notice_close)}, new NoticeOpenCallback(activity, checked));
    }

    public static void confirmNoticeClose(MessageSettingActivity activity, boolean enabled) {
        WebViewHolder.putInt(activity, KEY_NOTICE + uid(), enabled ? 1 : 0);
    }

    /**
     * Backing out of the close prompt turns the switch on again silently; nothing is stored.
     */
    public static void cancelNoticeClose(MessageSettingActivity activity) {
        setSilently(activity.notifySwitch, true, new MessageNotifyListener(activity));
    }

    // do-not-disturb

    public static void handleSwitchChecked(MessageSettingActivity activity, boolean checked) {
        activity.showChoice(new String[]{activity.getString(R.string.msg_disturb_open)}, new DisturbOpenCallback(activity, checked));
    }

    public static void handleSwitchUnchecked(MessageSettingActivity activity, boolean checked) {
        WebViewHolder.putInt(activity, KEY_DISTURB + uid(), 0);
    }

    public static void confirmDisturbOpen(MessageSettingActivity activity, boolean enabled) {
        WebViewHolder.putInt(activity, KEY_DISTURB + uid(), enabled ? 1 : 0);
    }

    public static void cancelDisturbOpen(MessageSettingActivity activity) {
        // Backing out of the prompt turns the switch off again silently; nothing is stored.
        setSilently(activity.disturbSwitch, false, new MessageSwitchListener(activity));
    }

    // display style

    public static void handleLoadResult(MessageSettingActivity activity, ResponseResult result) {
        // result must not be null here. On failure the label stays as it was.
        if (result.getResult() == 1) {
            activity.showStyle();
        }
    }

    public static void handleSaveResult(MessageSettingActivity activity, ResponseResult result) {
        if (result.getResult() == 1) {
            // showStyle shows whatever WebViewHolder.displayStyle holds at that moment, not the
            // index that was just sent.
            activity.showStyle();
        } else {
            fail(activity, result);
        }
    }
}
