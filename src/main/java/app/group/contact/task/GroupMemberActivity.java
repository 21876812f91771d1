/*
 * Shows the members of one group and lets the user manage them. The list first shows the members
 * cached in MemberDao, then a background request replaces the list and the cache. Its results are
 * posted back to the main thread through one Handler. Every network call in the class, including
 * member removal, the join-check switch and loading or deleting join applications, works the same
 * way: a plain thread parses the reply, treats any RuntimeException as a failure, and then touches
 * views only inside the posted block. The changed flag gathers additions and successful removals
 * and is returned to the opener on close.
 */
package app.group.contact.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.ApiUrls;
import app.base.util.NetworkUtils2;
import app.base.util.ToastUtils;
import app.common.dialog.ConfirmDialog;
import app.group.listener.DialogDismissListener;
import app.group.listener.GroupMemberPanel;
import app.group.listener.GroupMemberItemClickListener;
import app.group.listener.RemoveMemberListener;
import app.common.json.GsonHolder;

import com.elnoren.mobile.R;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.GroupMessage;
import com.elnoren.mobile.group.ui.AddFriendsActivity;
import com.elnoren.mobile.group.ui.HeaderGroupProfile;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.to.TData;
import com.fanzhou.to.TMsg;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The other members of a group (extra "group"), kept on the device and loaded again from the group
 * service; the title counts them with the user. A member opens the member's profile. The group's
 * creator removes a member with a long
 * press, after a confirm (DeleteContactTask). Who may add members adds contacts ("添加",
 * AddFriendsActivity); the creator sees the applications to join above them (GroupMemberPanel:
 * the applicant opens, "删除" deletes one). Above them the group (HeaderGroupProfile): its name
 * opens its profile, its creator's switch chooses whether joining needs a check. Back reports
 * whether members changed.
 */
public class GroupMemberActivity extends AppCompatActivity {
    /**
     * Request code for AddFriendsActivity, checked again in onActivityResult.
     */
    private static final int REQUEST_ADD = 1;
    /**
     * This list is static, so every instance of the activity shares it and it outlives any one of
     * them.
     */
    public static List<ContactPersonInfo> selectedPersons = new ArrayList<>();
    private static boolean deleteGroup;

    public Context context;
    public View loadingView;
    public TextView titleView;
    public ContactPersonAdapter memberAdapter;
    public MemberDao memberDao;
    public GroupDao groupDao;
    private Group group;
    private View progressImg;
    private GroupMemberPanel messagePanel;
    /**
     * Set after a successful addition or removal. close reports it as "isChanged".
     */
    private boolean changed;
    /**
     * Bound to the main looper so that the worker threads can post their UI updates back to the
     * main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member);
        context = this;
        // The group may be missing. In that case the list stays empty and no request is made.
        group = getIntent().getParcelableExtra("group");
        findViewById(R.id.btnBack).setOnClickListener(v -> close(this));
        titleView = findViewById(R.id.tvTitle);
        loadingView = findViewById(R.id.viewLoading);
        progressImg = findViewById(R.id.pbLoading);
        memberDao = new MemberDao(this);
        groupDao = new GroupDao(this);
        // Starts with the members cached from the last successful load, so the list shows
        // something before the network answers.
        memberAdapter = new ContactPersonAdapter(this, group == null ? new ArrayList<>() : memberDao.getMembers(group.getId()));
        ListView list = findViewById(R.id.lvMembers);
        list.setAdapter(memberAdapter);
        list.setOnItemClickListener(new GroupMemberItemClickListener(this));
        // confirmDelete returns false when the user may not remove members. The long press is then
        // left unconsumed.
        list.setOnItemLongClickListener((parent, view, position, id) -> confirmDelete(memberAdapter.getItem(position)));
        // Called before loading so the title counts the cached members at once. loadMembers calls
        // it again after the list is refreshed.
        showTitle();
        if (group != null) {
            loadMembers();
            HeaderGroupProfile header = findViewById(R.id.headerGroupProfile);
            // The header's second argument uses the same dismiss == 1 test that unlocks the
            // application panel and member removal.
            header.setGroup(group, group.getGroupAuth() != null && group.getGroupAuth().getDismiss() == 1);
            header.setOnToggleListener(this::saveCheck);
            if (group.getGroupAuth() != null && group.getGroupAuth().getDismiss() == 1) {
                messagePanel = findViewById(R.id.groupMessagePanel);
                // The callback ignores the action. Every panel callback sends the
                // delete-application request, and its reply is parsed as the new application list.
                messagePanel.setMessageCallback((message, action) -> loadMessages(
                        ApiUrls.getDeleteGroupApplicationUrl(AccountManager.getInstance().getAccount().getPuid(), group.getId(), message.getPersonId())));
                // The panel is only looked up in this branch, and loadMessages is only reached
                // from here. messagePanel is therefore set whenever a reply arrives.
                loadMessages(ApiUrls.getGroupApplicationsUrl(AccountManager.getInstance().getAccount().getPuid(), group.getId()));
            }
            // The add button stays hidden unless addMem == 1.
            if (group.getGroupAuth() != null && group.getGroupAuth().getAddMem() == 1) {
                View add = findViewById(R.id.btnAddMember);
                add.setVisibility(View.VISIBLE);
                add.setOnClickListener(v -> startActivityForResult(new Intent(this, AddFriendsActivity.class).putExtra("group", group), REQUEST_ADD));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when AddFriendsActivity reports RESULT_OK. A cancelled add leaves the list
        // and the flag as they were.
        if (requestCode == REQUEST_ADD && resultCode == RESULT_OK) {
            changed = true;
            loadMembers();
        }
    }

    /** The creator's choice (the header's switch) whether joining needs a check. */
    private void saveCheck(boolean checked) {
        // The switch state is sent as 1 or 0. For example, turning the switch on sends 1, and a
        // reply with result 1 sets the group's check to 1.
        String url = ApiUrls.getGroupCheckUrl(AccountManager.getInstance().getAccount().getPuid(), group.getId(), checked ? 1 : 0);
        new Thread(() -> {
            TMsg<String> msg = null;
            try {
                // A reply that fails to parse, or a request that throws a RuntimeException, leaves
                // msg null.
                msg = GsonHolder.get().fromJson(NetworkUtils2.get(url, false), new TypeToken<TMsg<String>>() {
                }.getType());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            TMsg<String> answer = msg;
            // Runs on the main thread because it updates the group and shows a toast.
            handler.post(() -> {
                if (answer != null && answer.getResult() == 1) {
                    group.setCheck(checked ? 1 : 0);
                }
                // A null reply shows the generic failure string. Result 1 shows the server's
                // message, and any other result shows its error message.
                ToastUtils.show(this, answer == null ? getString(R.string.group_check_failed) : answer.getResult() == 1 ? answer.getMsg() : answer.getErrorMsg());
            });
        }).start();
    }

    /** The applications to join, as the call (the list, or a deletion) answers them. */
    private void loadMessages(String url) {
        new Thread(() -> {
            TData<List<GroupMessage>> reply = null;
            try {
                reply = GsonHolder.get().fromJson(NetworkUtils2.get(url, false), new TypeToken<TData<List<GroupMessage>>>() {
                }.getType());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            TData<List<GroupMessage>> answer = reply;
            handler.post(() -> {
                // The panel is only updated on a successful reply with data, and only while the
                // activity is not finishing. Otherwise the panel keeps its old list.
                if (answer != null && answer.getResult() == 1 && answer.getData() != null && !isFinishing()) {
                    messagePanel.setMessages(answer.getData());
                }
            });
        }).start();
    }

    private void showTitle() {
        // The +1 counts the user, who is not in the list. For example, four listed members in
        // group "Team" give "Team(5)".
        titleView.setText(group == null ? "" : group.getName() + "(" + (memberAdapter.getCount() + 1) + ")");
    }

    /** The members but the user, from the group service. */
    private void loadMembers() {
        // The user's puid and the group id build the request URL.
        String url = ApiUrls.getGroupMembersUrl(AccountManager.getInstance().getAccount().getPuid(), group.getId());
        new Thread(() -> {
            List<ContactPersonInfo> members = null;
            try {
                JsonObject reply = new JsonParser().parse(NetworkUtils2.get(url, false)).getAsJsonObject();
                // The data field is only parsed when result is 1. Any other result, a missing
                // field, or malformed JSON leaves members null.
                if (reply.get("result").getAsInt() == 1) {
                    members = GsonHolder.get().fromJson(reply.get("data"), new TypeToken<List<ContactPersonInfo>>() {
                    }.getType());
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            List<ContactPersonInfo> loaded = members;
            handler.post(() -> {
                // On failure nothing changes, so the cached list stays on screen.
                if (loaded != null && !isFinishing()) {
                    // The cache is rewritten before the adapter, so the next visit starts from
                    // this same list.
                    memberDao.saveMembers(group.getId(), loaded);
                    refreshList(loaded);
                    showTitle();
                }
            });
        }).start();
    }

    /** The profile of the listed member with this uid. */
    public void openMemberProfile(String uid) {
        // Searches the adapter's current list for the uid. A null uid, or a uid that is not
        // listed, opens nothing.
        for (ContactPersonInfo person : memberAdapter.getList_person()) {
            if (uid != null && uid.equals(person.getUid())) {
                // Passes both the uid and the matching member's puid to the profile screen.
                startActivity(new Intent(this, LoginInfoActivity.class).putExtra("uid", uid).putExtra("puid", person.getPuid()));
                return;
            }
        }
    }

    /** A row's own taps: the member's profile, or his removal (after a confirm). */
    public void onMemberClick(ContactPersonInfo person) {
        openMemberProfile(person.getUid());
    }

    public void onRemoveMember(ContactPersonInfo person) {
        confirmDelete(person);
    }

    public static GroupMemberActivity getListener(GroupMemberActivity activity) {
        return activity;
    }

    public static List<ContactPersonInfo> getMembers(GroupMemberActivity activity) {
        return activity.memberAdapter.getList_person();
    }

    public static void removeMember(GroupMemberActivity activity, ContactPersonInfo person) {
        activity.deleteMember(person);
    }

    /**
     * Only a group whose auth has dismiss == 1 gets the dialog. In every other case, including a
     * missing group, the method returns false and nothing is removed.
     */
    private boolean confirmDelete(ContactPersonInfo person) {
        if (group == null || group.getGroupAuth() == null || group.getGroupAuth().getDismiss() != 1) {
            return false;
        }
        ConfirmDialog dialog = new ConfirmDialog(this);
        // The OK button hands the person to RemoveMemberListener. The cancel listener gets the
        // dialog so that it can close it.
        dialog.setMessage(getString(R.string.group_member_delete_confirm, person.getName()))
                .setPositiveButton(R.string.ui_ok, new RemoveMemberListener(this, person))
                .setNegativeButton(R.string.ui_cancel, new DialogDismissListener(this, dialog))
                .show();
        // Returning true consumes the long press.
        return true;
    }

    private void deleteMember(ContactPersonInfo person) {
        // The task's steps are called directly: its pre step runs here on the main thread before
        // the request starts.
        DeleteContactTask task = new DeleteContactTask(this, person);
        task.onPreExecute();
        String url = ApiUrls.getRemoveGroupMemberUrl(AccountManager.getInstance().getAccount().getPuid(), group.getId(), person.getPuid());
        new Thread(() -> {
            TMsg<String> msg = null;
            try {
                msg = GsonHolder.get().fromJson(NetworkUtils2.get(url, false), new TypeToken<TMsg<String>>() {
                }.getType());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            TMsg<String> result = msg;
            handler.post(() -> {
                // Only a result of 1 marks the list as changed. A null or failed reply leaves the
                // flag alone.
                if (result != null && result.getResult() == 1) {
                    changed = true;
                }
                // The post step always runs on the main thread, and it gets a null result when the
                // request or parsing failed.
                task.onPostExecute(result);
            });
        }).start();
    }

    public void refreshList(List<ContactPersonInfo> list) {
        // The adapter takes the new list, and notifyDataSetChanged makes the ListView redraw with
        // it.
        memberAdapter.setItems(list);
        memberAdapter.notifyDataSetChanged();
    }

    public static Group getGroup(GroupMemberActivity activity) {
        return activity.group;
    }

    public static View getProgressImg(GroupMemberActivity activity) {
        return activity.progressImg;
    }

    public static void setChanged(GroupMemberActivity activity, boolean changed) {
        activity.changed = changed;
    }

    public static void setDeleteGroup(boolean deleted) {
        deleteGroup = deleted;
    }

    /** Leaves, telling the opener whether members changed. */
    public static void close(GroupMemberActivity activity) {
        // The result is always RESULT_OK. Whether anything changed travels only in the "isChanged"
        // extra.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("isChanged", activity.changed));
        activity.finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes through close so that the opener still gets the changed flag.
        close(this);
    }
}
