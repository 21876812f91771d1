/*
 * Shows a group's profile and sends the creator's changes to the group service. onCreate reads the
 * Group from the intent and fills the name, avatar, introduction and applicant-check switch,
 * showing the switch only to the creator (groupAuth dismiss == 1). Each change is sent from a new
 * thread, as a GET url from ApiUrls or, for the avatar, a multipart POST. The reply is handled on
 * the main looper: a result of 1 copies the changed field onto the shared group, and anything else
 * shows the service's errorMsg or a fallback string. The introduction popup reads the mode field,
 * which onPopupAction, onPopupConfirm and setMode change before the popup is rebuilt. A rename is
 * sent only from onBackPressed, and the activity then finishes with the updated group as its
 * result.
 */
package com.elnoren.mobile.group.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import a.f.n.base.BaseProtectionActivity;
import app.ApiUrls;
import app.base.util.NetworkUtils2;
import app.base.util.ToastUtils;
import app.common.json.GsonHolder;
import app.base.util.ImageLoader;
import app.group.listener.BackClickListener;
import app.group.listener.DismissDialogTask;
import app.group.listener.GroupIntroduceCopier;
import app.group.listener.PopupActionClick;
import app.group.listener.PopupConfirmClick;
import app.group.listener.PopupDismissClickListener;
import app.group.listener.PopupSelectClick;
import app.group.listener.GroupEditorCheckListener;
import app.group.listener.GroupProfileCheckListener;
import app.group.listener.GroupAvatarFragment;
import app.group.listener.GroupNameUpdater;
import app.group.listener.GroupProfileEditorActionListener;
import app.group.listener.GroupQrCodeDialog;
import app.protect.network.ServerUrlInterceptor;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.branch.GroupManager;
import com.elnoren.study.account.AccountManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;

import java.io.File;

/**
 * A group's profile (extra "group"): its avatar, with the options to take, pick or view one (a new
 * one is uploaded), its name (a new name is saved on leaving), its introduction (a popup: copy it,
 * or for its creator edit and save it) and its QR invite code. A newly
 * created group opens here.
 */
public class GroupProfileEditorActivity extends BaseProtectionActivity {
    /**
     * The one Group this screen edits; every successful reply copies its changed field onto this
     * object, and the object goes back to the caller after a rename.
     */
    private Group group;
    private GroupAvatarFragment avatarFragment;
    /** The introduction's popup: 0 shows it, 1 edits it (its creator). */
    private int mode;
    /**
     * Points at the editor in the most recently built popup; onPopupConfirm reads the text to save
     * from here.
     */
    private EditText introduceText;
    /**
     * Stays null until the first introduction save; getDialog returns it.
     */
    private ProgressDialog savingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_profile_editor);
        // Every later step reads this group, so the "group" extra is required.
        group = (Group) getIntent().getParcelableExtra("group");
        findViewById(R.id.btnBack).setOnClickListener(new BackClickListener(this));
        EditText etName = findViewById(R.id.etGroupName);
        etName.setText(group.getName());
        etName.setOnEditorActionListener(new GroupProfileEditorActionListener(this));
        // Looked up by container id first, so a recreated activity reuses the fragment already in
        // the fragment manager instead of adding a second one.
        avatarFragment = (GroupAvatarFragment) getSupportFragmentManager().findFragmentById(R.id.flAvatar);
        if (avatarFragment == null) {
            avatarFragment = new AvatarFragment();
            // commitNow attaches the fragment synchronously, so it is in place before the avatar
            // click below can reach it.
            getSupportFragmentManager().beginTransaction().add(R.id.flAvatar, avatarFragment).commitNow();
        }
        showAvatar();
        // The options get the current logo url, which may be null when the group has no avatar.
        findViewById(R.id.ivGroupAvatar).setOnClickListener(v -> avatarFragment.showAvatarOptions(group.getLogo_img()));
        findViewById(R.id.llQrCode).setOnClickListener(this::showQrCode);
        showIntroduce();
        findViewById(R.id.tvGroupIntroduce).setOnClickListener(v -> showIntroducePopup());
        CompoundButton check = findViewById(R.id.swCheck);
        // isCheck is an int flag, where 1 means applicants are checked.
        check.setChecked(group.getIsCheck() == 1);
        check.setVisibility(isCreator() ? View.VISIBLE : View.GONE);
        GroupProfileCheckListener shown = new GroupProfileCheckListener(this);
        GroupEditorCheckListener saved = new GroupEditorCheckListener(this);
        // A switch holds only one OnCheckedChangeListener, so this lambda forwards each change to
        // both listeners, in this order.
        check.setOnCheckedChangeListener((button, checked) -> {
            shown.onCheckedChanged(button, checked);
            saved.onCheckedChanged(button, checked);
        });
        // Sets the hint for the switch's starting state, since setChecked above ran before any
        // listener was attached.
        updateVisibility(this);
    }

    /** The switch's hint (applicants wait for the creator's check) shows while the switch is on. */
    public static void updateVisibility(GroupProfileEditorActivity activity) {
        CompoundButton check = activity.findViewById(R.id.swCheck);
        // The switch is gone for non-creators, so they never see the hint.
        activity.findViewById(R.id.tvCheckHint).setVisibility(check.getVisibility() == View.VISIBLE && check.isChecked() ? View.VISIBLE : View.GONE);
    }

    private boolean isCreator() {
        // A missing groupAuth counts as not the creator.
        return group.getGroupAuth() != null && group.getGroupAuth().getDismiss() == 1;
    }

    /** The creator's switch: whether the group checks its applicants, saved with the group service. */
    public static void onSettingChanged(GroupProfileEditorActivity activity) {
        CompoundButton check = activity.findViewById(R.id.swCheck);
        int isCheck = check.isChecked() ? 1 : 0;
        // A switch that already matches the saved flag has nothing to send; this also ends the
        // round after a failed save sets the switch back below.
        if (isCheck == activity.group.getIsCheck()) {
            return;
        }
        String url = ApiUrls.getGroupCheckUrl(AccountManager.getInstance().getAccount().getPuid(), activity.group.getId(), isCheck);
        // Replies are posted to the main looper because views and toasts must be touched on the UI
        // thread.
        Handler handler = new Handler(Looper.getMainLooper());
        // The request runs on its own thread because Android forbids network calls on the main
        // thread.
        new Thread(() -> {
            JsonObject answer = NetworkUtils2.getJson(url);
            handler.post(() -> {
                // Only a result of 1 changes the saved flag; a null reply or any other result goes
                // to the failure branch.
                if (answer != null && answer.get("result").getAsInt() == 1) {
                    activity.group.setCheck(isCheck);
                    ToastUtils.show(activity, answer.get("msg").getAsString());
                } else {
                    ToastUtils.show(activity, answer != null && answer.has("errorMsg") ? answer.get("errorMsg").getAsString()
                            : activity.getString(R.string.group_setting_failed));
                    // back to the saved state; the listener sees no change to send
                    check.setChecked(activity.group.getIsCheck() == 1);
                }
            });
        }).start();
    }

    /** Leaving with a new name: the group's creator renames the group, then the profile closes. */
    @Override
    public void onBackPressed() {
        String name = ((EditText) findViewById(R.id.etGroupName)).getText().toString().trim();
        // No request when the trimmed name is empty, unchanged, or the user is not the creator;
        // back then works as usual. For example, " Math " is trimmed to "Math" and is sent only if
        // the current name differs.
        if (name.isEmpty() || name.equals(group.getName()) || group.getGroupAuth() == null || group.getGroupAuth().getDismiss() != 1) {
            super.onBackPressed();
            return;
        }
        // The activity stays open until the reply arrives, so the rename must succeed before the
        // screen closes.
        String url = ApiUrls.getRenameGroupUrl(AccountManager.getInstance().getAccount().getPuid(), group.getId(), name);
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JsonObject answer = NetworkUtils2.getJson(url);
            handler.post(() -> {
                // On failure the activity stays open, and the next back press sends the same
                // rename again.
                if (answer == null || answer.get("result").getAsInt() != 1) {
                    ToastUtils.show(this, answer != null && answer.has("errorMsg") ? answer.get("errorMsg").getAsString()
                            : getString(R.string.group_rename_failed));
                    return;
                }
                // The reply's data is parsed into a Group, but only its name is copied onto this
                // screen's group.
                Group renamed = GsonHolder.get().fromJson(answer.get("data"), Group.class);
                group.setName(renamed.getName());
                // The manager's loaded groups are also given the reply's group, together with a
                // GroupNameUpdater built for this activity.
                GroupManager.update(GroupManager.getInstance(this).getGroups(), renamed, new GroupNameUpdater(this));
                ToastUtils.show(this, answer.get("msg").getAsString());
                // The caller receives the renamed group under the same "group" key that this
                // screen was opened with.
                setResult(RESULT_OK, new Intent().putExtra("group", group));
                finish();
            });
        }).start();
    }

    private void showIntroduce() {
        // A null or empty introduction shows the placeholder string instead.
        String introduce = group.getIntroduce();
        ((TextView) findViewById(R.id.tvGroupIntroduce)).setText(introduce == null || introduce.isEmpty()
                ? getString(R.string.group_introduce_none) : introduce);
    }

    /** The introduction in a popup: to copy, or for the group's creator to edit and save. */
    private void showIntroducePopup() {
        // A new popup is inflated on every call, so the buttons below are set up again for the
        // current mode.
        View content = LayoutInflater.from(this).inflate(R.layout.popup_group_introduce, null);
        // The popup is focusable, so its EditText can take keyboard input.
        PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        introduceText = content.findViewById(R.id.etIntroduce);
        introduceText.setText(group.getIntroduce());
        // The text can be edited only in mode 1.
        introduceText.setEnabled(mode == 1);
        View edit = content.findViewById(R.id.btnIntroduceEdit);
        // Mode 0 shows copy, plus edit for the creator; mode 1 shows only save; cancel is
        // available in both modes.
        edit.setVisibility(mode == 0 && isCreator() ? View.VISIBLE : View.GONE);
        edit.setOnClickListener(new PopupActionClick(this, popup));
        View save = content.findViewById(R.id.btnIntroduceSave);
        save.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        save.setOnClickListener(new PopupConfirmClick(this, popup));
        View copy = content.findViewById(R.id.btnIntroduceCopy);
        copy.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        copy.setOnClickListener(new PopupDismissClickListener(this, popup));
        content.findViewById(R.id.btnIntroduceCancel).setOnClickListener(new PopupSelectClick(this, popup));
        // Anchored to the introduction view's window and placed at the bottom of the screen.
        popup.showAtLocation((View) findViewById(R.id.tvGroupIntroduce), Gravity.BOTTOM, 0, 0);
    }

    /** "编辑": the popup again, to edit. */
    public static void onPopupAction(GroupProfileEditorActivity activity) {
        // Setting mode before the rebuild makes the new popup open with editing enabled and only
        // the save button.
        activity.mode = 1;
        activity.showIntroducePopup();
    }

    /** "保存": the introduction typed goes to the group service; the loaded groups take it. */
    public static void onPopupConfirm(GroupProfileEditorActivity activity) {
        // mode goes back to 0 before the request, so the next popup opens in showing mode whether
        // or not the save succeeds.
        activity.mode = 0;
        activity.savingDialog = ProgressDialog.show(activity, null, activity.getString(R.string.group_introduce_saving));
        // The text goes as typed, without trimming, so an empty introduction is sent too.
        String url = ApiUrls.getGroupIntroduceUrl(AccountManager.getInstance().getAccount().getPuid(), activity.group.getId(),
                activity.introduceText.getText().toString());
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            JsonObject answer = NetworkUtils2.getJson(url);
            handler.post(() -> {
                if (answer == null || answer.get("result").getAsInt() != 1) {
                    ToastUtils.show(activity, answer != null && answer.has("errorMsg") ? answer.get("errorMsg").getAsString()
                            : activity.getString(R.string.group_introduce_failed));
                } else {
                    // Only the introduction is copied from the reply's group; the shared manager
                    // list gets the reply's group through GroupIntroduceCopier.
                    Group changed = GsonHolder.get().fromJson(answer.get("data"), Group.class);
                    activity.group.setIntroduce(changed.getIntroduce());
                    GroupManager.update(GroupManager.getInstance(activity).getGroups(), changed, new GroupIntroduceCopier(activity));
                    activity.showIntroduce();
                    ToastUtils.show(activity, answer.get("msg").getAsString());
                }
            });
            // Posted after the result handler, so the saving dialog is dismissed after the reply
            // is handled, on success and on failure alike.
            handler.post(new DismissDialogTask(activity));
        }).start();
    }

    /** "复制": the introduction to the clipboard. */
    public static void handlePopupClick(GroupProfileEditorActivity activity) {
        ((ClipboardManager) activity.getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("introduce",
                activity.group.getIntroduce() == null ? "" : activity.group.getIntroduce()));
        // A null introduction has been copied as an empty string, and the toast shows in both
        // cases.
        ToastUtils.show(activity, activity.getString(R.string.topic_body_copied));
    }

    /**
     * Chooses the popup that the next showIntroducePopup call builds: 0 to show the introduction,
     * 1 to edit it.
     */
    public static void setMode(GroupProfileEditorActivity activity, int mode) {
        activity.mode = mode;
    }

    public static Dialog getDialog(GroupProfileEditorActivity activity) {
        return activity.savingDialog;
    }

    private void showAvatar() {
        // With no logo, the view keeps what the layout gives it; a logo url is passed through
        // ServerUrlInterceptor.rewrite before loading.
        if (group.getLogo_img() != null) {
            ImageLoader.load(this, ServerUrlInterceptor.rewrite(group.getLogo_img()), (ImageView) findViewById(R.id.ivGroupAvatar));
        }
    }

    public Group getGroup() {
        return group;
    }

    /** The group's new avatar, uploaded by the group's creator; the profile shows it when it is in. */
    public static class AvatarFragment extends GroupAvatarFragment {
        @Override
        public void uploadAvatar(String avatarPath) {
            // The fragment assumes it is hosted by GroupProfileEditorActivity, because it reads
            // that activity's group.
            GroupProfileEditorActivity host = (GroupProfileEditorActivity) getActivity();
            ProgressDialog loading = ProgressDialog.show(host, null, getString(R.string.group_avatar_uploading));
            String url = ApiUrls.getUploadGroupLogoUrl(AccountManager.getInstance().getAccount().getPuid(), host.group.getId());
            // The picture is sent as the single multipart part named "file".
            HttpEntity entity = MultipartEntityBuilder.create().addBinaryBody("file", new File(avatarPath)).build();
            Handler handler = new Handler(Looper.getMainLooper());
            new Thread(() -> {
                JsonObject reply = null;
                // Any RuntimeException while posting or parsing leaves reply null, and the failure
                // branch below then handles it.
                try {
                    reply = new JsonParser().parse(NetworkUtils2.post(url, entity)).getAsJsonObject();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // The lambda needs an effectively final variable, so the result is copied here.
                JsonObject answer = reply;
                handler.post(() -> {
                    // The progress dialog closes before the result is checked, whatever the
                    // outcome.
                    loading.dismiss();
                    if (answer == null || answer.get("result").getAsInt() != 1) {
                        ToastUtils.show(host, answer != null && answer.has("errorMsg") ? answer.get("errorMsg").getAsString()
                                : getString(R.string.group_avatar_upload_failed));
                        return;
                    }
                    Group updated = GsonHolder.get().fromJson(answer.get("data"), Group.class);
                    // Only the new logo url is taken from the reply, then the avatar view is
                    // reloaded from it.
                    host.group.setLogo_img(updated.getLogo_img());
                    host.showAvatar();
                    ToastUtils.show(host, answer.get("msg").getAsString());
                });
            }).start();
        }
    }

    private void showQrCode(View v) {
        GroupQrCodeDialog dialog = new GroupQrCodeDialog(this);
        // The dialog is shown before the group is set on it.
        dialog.show();
        dialog.setGroup(group);
    }
}
