/*
 * Shows and edits one share range: onCreate either asks the server for a new range id or, when an
 * id is given, loads the range's members through handleUsersGroupId. Members live in four typed
 * lists, and collectSelection flattens them into selectedItems, which backs both the list rows and
 * the title count. A chooser result replaces the persons or the groups list and marks it changed,
 * and save posts all four id lists only when some changed flag is set. TextTask does the network
 * read off the main thread and hands the parsed result to a listener. The public static accessors
 * let other classes in the package read and set this state.
 */
package app.filepicker.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.common.utils.HttpUtils;
import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.PersonGroup;
import com.fanzhou.task.MyAsyncTask;
import com.fanzhou.to.TData;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import a.f.n.base.ActivityLauncher;
import a.f.n.base.BaseProtectionActivity;
import app.ApiUrls;
import app.base.task.AsyncTaskListener;
import app.base.util.NetworkUtils2;
import app.common.json.GsonHolder;

/**
 * A share range ("usersGroupId"; a new one is asked of the note server when none is given): its
 * persons, groups, person groups and departments. "添加" picks persons or groups through the
 * share-target chooser (NoteShareContactFragment), a row's tap offers to take it out, "完成" sends
 * the changed range and ends with RESULT_OK and "usersGroupId".
 */
public class GroupCreateActivity extends BaseProtectionActivity implements CToolbar.OnActionClickListener {
    /**
     * Request code for the chooser; onActivityResult ignores any other code.
     */
    private static final int REQUEST_ADD = 9817;

    private CToolbar toolbar;
    private View loadingView;
    private String usersGroupId;
    /**
     * Flat list of every member, in the order persons, groups, person groups, departments. It
     * backs the rows and the title count, and only collectSelection rebuilds it.
     */
    private final List<Object> selectedItems = new ArrayList<>();
    /**
     * Not final: both this list and selectedGroups are swapped for new lists, by the chooser
     * result and by the server load.
     */
    private ArrayList<ContactPersonInfo> selectedContacts = new ArrayList<>();
    private ArrayList<Group> selectedGroups = new ArrayList<>();
    private final List<PersonGroup> selectedPersonGroups = new ArrayList<>();
    private final List<ContactsDepartmentInfo> selectedDepartments = new ArrayList<>();
    /**
     * One changed flag per member kind; save sends nothing when all four are false.
     */
    private boolean contactsChanged;
    private boolean groupsChanged;
    private boolean personGroupsChanged;
    private boolean departmentsChanged;
    private final SelectedAdapter selectedAdapter = new SelectedAdapter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_share_range);
        toolbar = findViewById(R.id.toolbar);
        toolbar.getRightAction().setText(R.string.note_share_range_done);
        toolbar.getRightAction().setVisibility(View.VISIBLE);
        toolbar.setOnActionClickListener(this);
        loadingView = findViewById(R.id.viewLoading);
        ListView list = findViewById(R.id.lv_selected);
        list.setAdapter(selectedAdapter);
        // The tapped position indexes selectedItems, the same list the adapter reads.
        list.setOnItemClickListener((parent, view, position, id) -> askRemove(selectedItems.get(position)));
        findViewById(R.id.rl_add).setOnClickListener(v -> openChooser());
        // Sets the title with a count of zero before anything loads.
        updateSelection(this);
        usersGroupId = getIntent().getStringExtra("usersGroupId");
        if (TextUtils.isEmpty(usersGroupId)) {
            // With no id given, a new range is created first. The anonymous TypeToken subclass
            // keeps the generic TData<String> type so Gson can parse into it.
            run(new TextTask<>(new TypeToken<TData<String>>() {
            }.getType()), new GroupInfoLoadTask(this), ApiUrls.getCreateUsersGroupUrl(puid()));
        } else {
            handleUsersGroupId(this);
        }
    }

    private static String puid() {
        return AccountManager.getInstance().getAccount().getPuid();
    }

    /**
     * The listener is attached before execute, so the task already has it when it finishes.
     */
    private static <R> void run(TextTask<R> task, AsyncTaskListener listener, String url) {
        task.setListener(listener);
        task.execute(url);
    }

    @Override
    public void onActionClick(CToolbar toolbar, View view) {
        // Back closes without setting a result; done saves.
        if (view == toolbar.getLeftAction()) {
            finish();
        } else if (view == toolbar.getRightAction()) {
            save();
        }
    }

    private void openChooser() {
        Bundle args = new Bundle();
        // The current persons and groups travel to the chooser under the same keys it returns them
        // in.
        args.putString("usersGroupId", usersGroupId);
        args.putParcelableArrayList("selectedItems", selectedContacts);
        args.putParcelableArrayList("selectedGroupItems", selectedGroups);
        startActivityForResult(ActivityLauncher.intentFor(this, NoteShareContactFragment.class, args), REQUEST_ADD);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the chooser that carries data counts; a cancel leaves the
        // selection unchanged.
        if (requestCode != REQUEST_ADD || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The chooser returns one kind at a time: isFromGroup 3 means persons, and any other value
        // means groups. For example, returning 2 persons replaces only selectedContacts and leaves
        // the groups as they were.
        if (data.getIntExtra("isFromGroup", 0) == 3) {
            ArrayList<ContactPersonInfo> persons = data.getParcelableArrayListExtra("selectedItems");
            // A missing list becomes an empty one, so the range then holds no persons and save
            // sends an empty uids value.
            selectedContacts = persons != null ? persons : new ArrayList<>();
            contactsChanged = true;
        } else {
            ArrayList<Group> groups = data.getParcelableArrayListExtra("selectedGroupItems");
            selectedGroups = groups != null ? groups : new ArrayList<>();
            groupsChanged = true;
        }
        collectSelection();
    }

    /**
     * Rebuilds the flat list from the four typed lists, then redraws the rows and the title. With
     * 2 persons and 1 group, row 2 is the group.
     */
    private void collectSelection() {
        selectedItems.clear();
        selectedItems.addAll(selectedContacts);
        selectedItems.addAll(selectedGroups);
        selectedItems.addAll(selectedPersonGroups);
        selectedItems.addAll(selectedDepartments);
        selectedAdapter.notifyDataSetChanged();
        updateSelection(this);
    }

    /**
     * The removal itself runs in RemoveItemClickListener with this item; cancel does nothing.
     */
    private void askRemove(Object item) {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.note_share_range_remove, nameOf(item)))
                .setPositiveButton(R.string.note_share_range_remove_ok, new RemoveItemClickListener(this, item))
                .setNegativeButton(R.string.cancel, new NoopClickListener(this))
                .show();
    }

    private static String nameOf(Object item) {
        if (item instanceof ContactPersonInfo) {
            return ((ContactPersonInfo) item).getName();
        } else if (item instanceof Group) {
            return ((Group) item).getName();
        } else if (item instanceof PersonGroup) {
            return ((PersonGroup) item).getName();
        }
        // Anything that is not one of the first three kinds is taken to be a department.
        return ((ContactsDepartmentInfo) item).getName();
    }

    /** Sends the range when something changed; the server's result 1 ends the page. */
    private void save() {
        // Without an id, done does nothing and the page stays open.
        if (TextUtils.isEmpty(usersGroupId)) {
            return;
        }
        // The result is set before the change check, so finishing without a request still hands
        // the id back.
        setResult(Activity.RESULT_OK, new Intent().putExtra("usersGroupId", usersGroupId));
        if (!(contactsChanged || groupsChanged || personGroupsChanged || departmentsChanged)) {
            finish();
            return;
        }
        // Final so that the anonymous task below can read it.
        final List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("puid", puid()));
        params.add(new BasicNameValuePair("usersGroupId", usersGroupId));
        List<String> uids = new ArrayList<>();
        for (ContactPersonInfo person : selectedContacts) {
            uids.add(person.getUid());
        }
        List<String> groupIds = new ArrayList<>();
        for (Group group : selectedGroups) {
            groupIds.add(group.getId());
        }
        List<String> personGroupIds = new ArrayList<>();
        for (PersonGroup group : selectedPersonGroups) {
            personGroupIds.add(group.getId());
        }
        List<String> deptIds = new ArrayList<>();
        for (ContactsDepartmentInfo dept : selectedDepartments) {
            deptIds.add(dept.getId());
        }
        // Each kind goes as a comma-joined id list; two persons give "u1,u2", and an empty kind
        // gives an empty string. All four kinds are always sent, not only the changed ones.
        params.add(new BasicNameValuePair("uids", TextUtils.join(",", uids)));
        params.add(new BasicNameValuePair("groupIds", TextUtils.join(",", groupIds)));
        params.add(new BasicNameValuePair("personGroupIds", TextUtils.join(",", personGroupIds)));
        params.add(new BasicNameValuePair("deptIds", TextUtils.join(",", deptIds)));
        // Shown while the post runs.
        loadingView.setVisibility(View.VISIBLE);
        // Overriding fetch makes this task post the parameters instead of doing the default GET.
        TextTask<TData<String>> task = new TextTask<TData<String>>(new TypeToken<TData<String>>() {
        }.getType()) {
            @Override
            protected String fetch(String url) {
                return NetworkUtils2.post(url, params);
            }
        };
        run(task, new FinishOnResultTask(this), ApiUrls.getSaveUsersGroupUrl());
    }

    /**
     * Accessors like this one let other classes in the package reach this activity's private
     * fields.
     */
    public static View getLoadingView(GroupCreateActivity activity) {
        return activity.loadingView;
    }

    public static Activity getHostActivity(GroupCreateActivity activity) {
        return activity;
    }

    /**
     * Once the id is set, done can save and the chooser receives the id.
     */
    public static void setUsersGroupId(GroupCreateActivity activity, String usersGroupId) {
        activity.usersGroupId = usersGroupId;
    }

    /** The range's members as the note server keeps them. */
    public static void handleUsersGroupId(final GroupCreateActivity activity) {
        // Stays visible until the reply arrives, including a failed one.
        activity.loadingView.setVisibility(View.VISIBLE);
        run(new TextTask<>(new TypeToken<TData<JsonObject>>() {
        }.getType()), new app.common.task.AsyncTaskBase() {
            @Override
            @SuppressWarnings("unchecked")
            public void onPostExecute(Object result) {
                activity.loadingView.setVisibility(View.GONE);
                TData<JsonObject> range = (TData<JsonObject>) result;
                // A failed fetch (null), a result other than 1, or missing data keeps the current
                // members.
                if (range == null || range.getResult() != 1 || range.getData() == null) {
                    return;
                }
                Gson gson = GsonHolder.get();
                JsonObject data = range.getData();
                // Persons and groups get fresh lists from Gson. The last two lists are final
                // fields, so they are cleared and refilled in place.
                activity.selectedContacts = gson.fromJson(array(data, "persons"), new TypeToken<ArrayList<ContactPersonInfo>>() {
                }.getType());
                activity.selectedGroups = gson.fromJson(array(data, "groups"), new TypeToken<ArrayList<Group>>() {
                }.getType());
                activity.selectedPersonGroups.clear();
                activity.selectedPersonGroups.addAll(gson.<List<PersonGroup>>fromJson(array(data, "personGroups"),
                        new TypeToken<List<PersonGroup>>() {
                        }.getType()));
                activity.selectedDepartments.clear();
                activity.selectedDepartments.addAll(gson.<List<ContactsDepartmentInfo>>fromJson(array(data, "departments"),
                        new TypeToken<List<ContactsDepartmentInfo>>() {
                        }.getType()));
                activity.collectSelection();
            }
        }, ApiUrls.getUsersGroupUrl(activity.usersGroupId));
    }

    /**
     * A missing key reads as an empty array, so Gson gives an empty list rather than null.
     */
    private static JsonArray array(JsonObject data, String key) {
        return data.has(key) ? data.getAsJsonArray(key) : new JsonArray();
    }

    public static List<Object> getSelectedItems(GroupCreateActivity activity) {
        return activity.selectedItems;
    }

    public static List<PersonGroup> getSelectedPersonGroups(GroupCreateActivity activity) {
        return activity.selectedPersonGroups;
    }

    public static List<Group> getSelectedGroups(GroupCreateActivity activity) {
        return activity.selectedGroups;
    }

    public static List<ContactPersonInfo> getSelectedContacts(GroupCreateActivity activity) {
        return activity.selectedContacts;
    }

    public static List<ContactsDepartmentInfo> getSelectedDepartments(GroupCreateActivity activity) {
        return activity.selectedDepartments;
    }

    /**
     * Other classes set these flags after changing a kind, so that save sends the range.
     */
    public static void setPersonGroupsChanged(GroupCreateActivity activity, boolean changed) {
        activity.personGroupsChanged = changed;
    }

    public static void setGroupsChanged(GroupCreateActivity activity, boolean changed) {
        activity.groupsChanged = changed;
    }

    public static void setContactsChanged(GroupCreateActivity activity, boolean changed) {
        activity.contactsChanged = changed;
    }

    public static void setDepartmentsChanged(GroupCreateActivity activity, boolean changed) {
        activity.departmentsChanged = changed;
    }

    public static BaseAdapter getSelectedAdapter(GroupCreateActivity activity) {
        return activity.selectedAdapter;
    }

    /** The title counts the members picked. */
    public static void updateSelection(GroupCreateActivity activity) {
        // Reads selectedItems, so the count matches the last collectSelection.
        activity.toolbar.setTitle(activity.getString(R.string.note_share_range_title, activity.selectedItems.size()));
    }

    /** Fetches a URL's text and reads it as the given type (null when it can't). */
    static class TextTask<R> extends MyAsyncTask<String, Void, R> {
        /**
         * The target type, e.g. TData<JsonObject>, fixed at construction.
         */
        private final Type type;

        TextTask(Type type) {
            this.type = type;
        }

        /**
         * The default fetch is a plain GET of the text; save overrides it with a POST.
         */
        protected String fetch(String url) {
            return HttpUtils.getText(url, false);
        }

        @Override
        protected R doInBackground(String... urls) {
            try {
                // Only the first URL is used. A Gson parse error or any other runtime error gives
                // null, which handleUsersGroupId's listener treats as a failure.
                return GsonHolder.get().fromJson(fetch(urls[0]), type);
            } catch (RuntimeException e) {
                return null;
            }
        }
    }

    private class SelectedAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return selectedItems.size();
        }

        @Override
        public Object getItem(int position) {
            return selectedItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and every field below is set again so no earlier row's
            // text remains.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(GroupCreateActivity.this).inflate(R.layout.item_notice_batch, parent, false);
            Object item = getItem(position);
            // The layout's checkbox and folder icon are not used here and are hidden.
            view.findViewById(R.id.cbSelect).setVisibility(View.GONE);
            view.findViewById(R.id.ivFolder).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.tvName)).setText(nameOf(item));
            ((TextView) view.findViewById(R.id.tvInfo)).setText(item instanceof ContactPersonInfo ? R.string.note_share_range_person
                    : item instanceof Group ? R.string.note_share_range_group
                    : item instanceof PersonGroup ? R.string.note_share_range_person_group : R.string.note_share_range_department);
            return view;
        }
    }
}
