/*
 * Collects a notice's receivers (classes, groups and persons) in one SelPersonInfo and returns it
 * with RESULT_OK when done is tapped. The selection comes from the "selPersonInfo" extra or starts
 * empty. Back and type-selection listeners are chosen by whether this is a SelReceiverScActivity.
 * Each static open method handles one receiver type: three start a picker for a result, seeded
 * with a copy of the current list, and the others only show a toast. onActivityResult replaces the
 * matching list with the picker's answer and showSelected redraws the joined names.
 */
package com.elnoren.mobile.notify.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import a.f.n.base.ActivityLauncher;
import a.f.n.base.BaseProtectionActivity;
import app.notice.ui.GroupNoticeFragment;
import app.notice.ui.GroupSettingsFragment;
import app.notice.ui.ReceiverTypeSelector;
import app.notice.ui.SelReceiverBackClickListener;
import app.notice.ui.SelectCourseFragment;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.notify.widget.SelReceiverHeader;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.SelPersonInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a notice's receivers by type (extra and result "selPersonInfo"): classes through the class
 * picker (SelectCourseFragment), groups (GroupNoticeFragment), persons by their groups
 * (GroupSettingsFragment). The other types have no picker in the app and are not offered.
 */
public class SelReceiverActivity extends BaseProtectionActivity {
    /**
     * These request codes tell onActivityResult which of the three lists a returning picker's
     * answer replaces.
     */
    private static final int REQUEST_CLAZZ = 1;
    private static final int REQUEST_GROUP = 2;
    private static final int REQUEST_PERSON = 3;

    private SelPersonInfo selPersonInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sel_receiver);
        selPersonInfo = getIntent().getParcelableExtra("selPersonInfo");
        // Without an incoming selection all three lists start empty, so showSelected and done both
        // work from the first screen.
        if (selPersonInfo == null) {
            selPersonInfo = new SelPersonInfo();
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.sel_receiver_title);
        TextView done = findViewById(R.id.tv_right);
        done.setText(R.string.notice_picker_done);
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("selPersonInfo", selPersonInfo));
            finish();
        });
        // One class serves both pickers. The instanceof check gives the subclass its own back
        // listener and type selector while everything else stays shared.
        findViewById(R.id.tv_left).setOnClickListener(this instanceof SelReceiverScActivity
                ? new app.notice.ui.SelReceiverScBackClickListener((SelReceiverScActivity) this)
                : new SelReceiverBackClickListener(this));
        SelReceiverHeader header = findViewById(R.id.receiver_header);
        header.setTypes(R.string.pcenter_message_SendWeChat_myclass, R.string.pcenter_message_SendWeChat_SelectGroup,
                com.fanzhou.R.string.pcenter_message_my_Persongroup);
        header.setOnTypeSelectedListener(this instanceof SelReceiverScActivity
                ? new app.notice.ui.ReceiverTypeSelectorSc((SelReceiverScActivity) this)
                : new ReceiverTypeSelector(this));
        showSelected();
    }

    /**
     * Joins class names, then group names, then person names, with "、" before every name except
     * the first. For example, class A plus group B gives "A、B". With all lists empty the "none"
     * string is shown instead.
     */
    private void showSelected() {
        StringBuilder names = new StringBuilder();
        for (Clazz clazz : selPersonInfo.list_clazz) {
            names.append(names.length() == 0 ? "" : "、").append(clazz.name);
        }
        for (Group group : selPersonInfo.list_group) {
            names.append(names.length() == 0 ? "" : "、").append(group.getName());
        }
        for (ContactPersonInfo person : selPersonInfo.list_person) {
            names.append(names.length() == 0 ? "" : "、").append(person.getName());
        }
        ((TextView) findViewById(R.id.tv_selected)).setText(names.length() == 0 ? getString(R.string.sel_receiver_none) : names);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing data intent leaves the selection as it was.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // Each answer replaces its list wholesale (clear, then addAll), so removals made inside a
        // picker carry over. Only the list that matches the request code changes.
        if (requestCode == REQUEST_CLAZZ) {
            selPersonInfo.list_clazz.clear();
            selPersonInfo.list_clazz.addAll((List<Clazz>) data.getSerializableExtra("selectedClazzItems"));
        } else if (requestCode == REQUEST_GROUP) {
            selPersonInfo.list_group.clear();
            selPersonInfo.list_group.addAll(data.<Group>getParcelableArrayListExtra("selectedGroupItems"));
        } else if (requestCode == REQUEST_PERSON) {
            selPersonInfo.list_person.clear();
            selPersonInfo.list_person.addAll(data.<ContactPersonInfo>getParcelableArrayListExtra("selectedItems"));
        }
        showSelected();
    }

    /**
     * The picker receives a copy of the current classes, under the same key that onActivityResult
     * reads back, so it opens with them preselected.
     */
    public static void openMyClass(SelReceiverActivity activity) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("selectedClazzItems", new ArrayList<>(activity.selPersonInfo.list_clazz));
        activity.startActivityForResult(ActivityLauncher.intentFor(activity, SelectCourseFragment.class, args), REQUEST_CLAZZ);
    }

    /**
     * The current groups go out as a copy under "selectedGroupItems", the key the answer is read
     * from.
     */
    public static void openSelectGroup(SelReceiverActivity activity) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("selectedGroupItems", new ArrayList<>(activity.selPersonInfo.list_group));
        activity.startActivityForResult(ActivityLauncher.intentFor(activity, GroupNoticeFragment.class, args), REQUEST_GROUP);
    }

    /**
     * The current persons go out as a copy under "selectedItems"; the answer comes back under that
     * key.
     */
    public static void openPersonGroup(SelReceiverActivity activity) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("selectedItems", new ArrayList<>(activity.selPersonInfo.list_person));
        activity.startActivityForResult(ActivityLauncher.intentFor(activity, GroupSettingsFragment.class, args), REQUEST_PERSON);
    }

    /** A type whose picker the app does not have. */
    private static void unsupported(SelReceiverActivity activity) {
        Toast.makeText(activity, "暂不支持该功能", Toast.LENGTH_SHORT).show();
    }

    /**
     * This and the other seven remaining types all end in the same toast and leave the selection
     * untouched.
     */
    public static void openOrganizationContacts(SelReceiverActivity activity) {
        unsupported(activity);
    }

    public static void openMyContacts(SelReceiverActivity activity) {
        unsupported(activity);
    }

    public static void openMyGroupChat(SelReceiverActivity activity) {
        unsupported(activity);
    }

    public static void openMyAttention(SelReceiverActivity activity) {
        unsupported(activity);
    }

    public static void openAttentionMe(SelReceiverActivity activity) {
        unsupported(activity);
    }

    public static void openManagedGroup(SelReceiverActivity activity) {
        unsupported(activity);
    }

    public static void openManagedClass(SelReceiverActivity activity) {
        unsupported(activity);
    }

    public static void openRootContacts(SelReceiverActivity activity) {
        unsupported(activity);
    }
}
