/*
 * Fragment offering two share targets, a group and a person, each opened as a child screen for a
 * result. initView wires the group row, person row and back button to onClick and hides the
 * combined person-group row. onClick launches GroupNoticeFragment or GroupSettingsFragment through
 * ActivityLauncher, and onActivityResult passes an OK result with data back through the host
 * activity, which then finishes. The activity set in onAttach and the selections read in
 * onActivityCreated must be in place before clicks or results arrive.
 */
package app.filepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import a.f.n.base.ActivityLauncher;

import app.base.BaseFragment;
import app.notice.ui.GroupNoticeFragment;
import app.notice.ui.GroupSettingsFragment;

import java.util.ArrayList;

@NBSInstrumented
public class NoteShareContactFragment extends BaseFragment implements View.OnClickListener {

    public Button leftButton, rightButton;
    public TextView titleView;

    /**
     * Host captured in onAttach; every result and finish path calls it.
     */
    public Activity activity;

    //群组ID
    public String groupId;
    /**
     * Filled from the "selectedItems" argument in onActivityCreated; stays null without arguments
     * and is then forwarded as null to the person picker.
     */
    public ArrayList<ContactPersonInfo> selectedPersons = null;
    public ArrayList<Group> selectedGroups = null;

    public View personGroupLayout, groupLayout, personLayout;
    public View lineView, lineView1, lineView2;
    public TextView personGroupText, groupText, personText;

    /**
     * Request codes given to ActivityLauncher and matched in onActivityResult.
     */
    public static final int REQUEST_GROUP = 9814;
    public static final int REQUEST_OTHER = 9815;
    public static final int REQUEST_PERSON = 9816;

    /**
     * Runs from onCreateView, so all views exist before onActivityCreated.
     */
    private void initView(View view) {
        rightButton = view.findViewById(R.id.btnRight);
        titleView = view.findViewById(R.id.tvTitle);
        titleView.setText(R.string.pcenter_notes_share);
        titleView.setVisibility(View.VISIBLE);
        leftButton = view.findViewById(R.id.btnLeft);
        leftButton.setVisibility(View.VISIBLE);

        personGroupLayout = view.findViewById(R.id.rlpersonGroup);
        groupLayout = view.findViewById(R.id.rlGroup);
        personLayout = view.findViewById(R.id.rlPerson);
        lineView = view.findViewById(com.fanzhou.R.id.line);
        lineView1 = view.findViewById(com.fanzhou.R.id.line1);
        lineView2 = view.findViewById(R.id.line2);

        personGroupText = view.findViewById(R.id.tv_personGroup);
        groupText = view.findViewById(R.id.tv_group);
        personText = view.findViewById(R.id.tv_person);

        groupLayout.setOnClickListener(this);
        personLayout.setOnClickListener(this);
        leftButton.setOnClickListener(this);

        // Only the group and person rows stay visible; the combined row and its divider are
        // hidden.
        personGroupLayout.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);
        groupText.setText(R.string.pcenter_notes_share_to_group);
        personText.setText(R.string.pcenter_notes_share_to_person);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.notebook_select_contact_fragment, null);
        initView(root);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without arguments, groupId and both lists keep their null defaults.
        Bundle arg = getArguments();
        if (arg != null) {
            groupId = arg.getString("usersGroupId", null);
            selectedPersons = arg.getParcelableArrayList("selectedItems");
            selectedGroups = arg.getParcelableArrayList("selectedGroupItems");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with a non-null Intent is forwarded; a cancel or missing data leaves this
        // screen open.
        if (requestCode == REQUEST_GROUP) {
            if (resultCode == Activity.RESULT_OK && null != data) {
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        }
        else if (requestCode == REQUEST_PERSON) {
            if (resultCode == Activity.RESULT_OK && null != data) {
                // The person result gets isFromGroup set to 3 before forwarding; the group result
                // is forwarded unchanged.
                data.putExtra("isFromGroup", 3);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
            }
        }
        // super runs after forwarding, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int viewId = v.getId();
        // Back cancels and closes the host activity without a result Intent.
        if (viewId == R.id.btnLeft) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        } else if (viewId == R.id.rlGroup) {
            // The group picker receives this fragment's own arguments, or an empty Bundle when
            // there are none.
            Bundle bundle = getArguments();
            if (bundle == null) {
                bundle = new Bundle();
            }
            ActivityLauncher.launch(this, GroupNoticeFragment.class, bundle, REQUEST_GROUP);
        } else if (viewId == R.id.rlPerson) {
            // The person picker receives a fresh Bundle with only the person selection and group
            // id.
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("selectedItems", selectedPersons);
            bundle.putString("usersGroupId", groupId);
            ActivityLauncher.launch(this, GroupSettingsFragment.class, bundle, REQUEST_PERSON);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
