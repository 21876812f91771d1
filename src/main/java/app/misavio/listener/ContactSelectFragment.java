/*
 * A two-level list over a single items list that the ContactAdapter shares; loadType and
 * currentTarget record which level is shown. loadList fetches the groups, whose answer is parsed
 * by parseChapters and shown by showChapters as level 0. A group tap calls loadMembers, and
 * onContactsLoaded switches to level 1 and makes rows selectable. Picks live in selectedPersons,
 * which is also given to the adapter, and are compared by puid. Every request goes through api,
 * which adds an AuthInterceptor with a retry callback and picks the parser by its class.
 */
package app.misavio.listener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.library.widget.CToolbar;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.note.TListData;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.loader.ListData;
import com.fanzhou.loader.Result;
import com.fanzhou.widget.PullToRefreshAndLoadListView;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;
import app.base.util.ToastUtils;
import app.common.api.ClassApiService;
import app.common.auth.AuthInterceptor;
import app.common.json.GsonHolder;
import app.http.config.ApiHosts;
import app.protect.network.ApiClient;
import okhttp3.Interceptor;

/**
 * The contact picker of a class: first its groups (the targets, teachingClassManage
 * getClassManageInfo), then a tapped group's members, whom the user ticks ("全选" ticks them all).
 * "确定" looks the picked persons up in the class (getContactPersons) and hands them back as
 * "selectedItems" with RESULT_OK; back from the groups hands the picks back with result code 10.
 * Arguments: "course", "class" and, optionally, "selectedItems" already picked.
 */
public class ContactSelectFragment extends BaseFragment {

    private CToolbar toolbar;
    private TextView cardView;
    private View loadingView;
    private PullToRefreshAndLoadListView listView;
    private ContactAdapter adapter;
    /**
     * Shared with the adapter, and cleared and refilled in place whenever the level changes.
     */
    private final List<ContactPersonInfo> items = new ArrayList<>();
    /**
     * Also given to the adapter to mark picked rows. It is kept across levels and groups.
     */
    private final ArrayList<ContactPersonInfo> selectedPersons = new ArrayList<>();
    /**
     * Filled by addSelectedPerson and sent back alongside the picks.
     */
    private final ArrayList<ContactPersonInfo> selectedClazzItems = new ArrayList<>();
    private Course course;
    private Clazz clazz;
    /** 0 the groups, 1 the members of currentTarget. */
    private int loadType;
    /**
     * The group whose members are shown; null at the groups level.
     */
    private ContactPersonInfo currentTarget;

    public static View getLoadingView(ContactSelectFragment f) {
        return f.loadingView;
    }

    public static CToolbar getToolbar(ContactSelectFragment f) {
        return f.toolbar;
    }

    public static ContactAdapter getAdapter(ContactSelectFragment f) {
        return f.adapter;
    }

    /** The persons the list shows now. */
    public static List<ContactPersonInfo> getSelectedItems(ContactSelectFragment f) {
        // Returns null at the groups level, where no persons are shown.
        return f.loadType == 1 ? f.items : null;
    }

    public static ArrayList<ContactPersonInfo> getSelectedPersons(ContactSelectFragment f) {
        return f.selectedPersons;
    }

    /** The groups whose members were all ticked at once. */
    public static ArrayList<ContactPersonInfo> getSelectedClazzItems(ContactSelectFragment f) {
        return f.selectedClazzItems;
    }

    public static int getLoadType(ContactSelectFragment f) {
        return f.loadType;
    }

    public static ContactPersonInfo getCurrentTarget(ContactSelectFragment f) {
        return f.currentTarget;
    }

    public static void addSelectedPerson(ContactSelectFragment f, ContactPersonInfo person) {
        // A person whose puid is already picked is not added again.
        if (!f.isPicked(person)) {
            f.selectedPersons.add(person);
        }
        // The current group is added only once, checked with contains.
        if (f.currentTarget != null && !f.selectedClazzItems.contains(f.currentTarget)) {
            f.selectedClazzItems.add(f.currentTarget);
        }
    }

    /** The card names the class, and the group shown; a tap goes back to the class's groups. */
    public static void onCardClick(ContactSelectFragment f) {
        // Only the members level reacts to a tap; the groups are fetched again from the server.
        if (f.loadType == 1) {
            loadList(f);
        }
    }

    public static void refreshSelection(ContactSelectFragment f) {
        // The count covers picks from all groups, not only the one shown.
        f.toolbar.setTitle(f.getString(R.string.contact_select_count, f.selectedPersons.size()));
    }

    public static void reloadContacts(ContactSelectFragment f) {
        // Repeats the request for whichever level is shown now.
        if (f.loadType == 1) {
            f.loadMembers(f.currentTarget);
        } else {
            loadList(f);
        }
    }

    /** Loads the class's groups. */
    public static void loadList(ContactSelectFragment f) {
        // The level changes only when showChapters runs on the answer, so until then the members
        // stay shown.
        f.api(new ContactRefreshCallback(f), new ChapterListParser(f))
                .getContactTargets(f.course.id, f.clazz.id, "t")
                .observe(f, new ChapterListObserver(f));
    }

    /** The groups of a getClassManageInfo answer, each as a target with its member count. */
    public static Result<ListData> parseChapters(ContactSelectFragment f, String body) {
        Result<ListData> result = new Result<>();
        try {
            JSONObject json = new JSONObject(body);
            // Status and message are set before the groups are read, so a failure inside the
            // groups keeps them.
            result.setStatus(json.optInt("result"));
            result.setMessage(json.optString("msg"));
            ListData data = new ListData();
            JSONObject info = json.optJSONObject("data");
            // A missing data or group entry gives an empty list, not an error: {"result":1} yields
            // status 1 and no groups.
            JSONArray groups = info == null ? null : info.optJSONArray("group");
            for (int i = 0; groups != null && i < groups.length(); i++) {
                JSONObject group = groups.getJSONObject(i);
                ContactPersonInfo target = new ContactPersonInfo();
                // Each group becomes a ContactPersonInfo: the id from groupId, the name from
                // groupName and resCount from groupStudentCount.
                target.setId(group.optInt("groupId"));
                target.setName(group.optString("groupName"));
                target.setResCount(group.optInt("groupStudentCount"));
                data.getList().add(target);
            }
            result.setData(data);
        } catch (JSONException e) {
            // On a JSONException the message becomes the parse-error text and no data is set.
            result.setMessage(f.getString(R.string.contact_select_parse_error));
        }
        return result;
    }

    public static void showChapters(ContactSelectFragment f, ListData data) {
        // Resets the level, so the next tap loads members and addSelectedPerson records no group.
        f.loadType = 0;
        f.currentTarget = null;
        f.adapter.setSelectable(false);
        // The second left action is shown only at the members level.
        f.toolbar.getLeftAction2().setVisibility(View.GONE);
        f.cardView.setText(f.clazz.name);
        f.items.clear();
        f.items.addAll(data.getList());
        f.adapter.notifyDataSetChanged();
        f.listView.stopRefresh();
        // The groups come in one page: no load-more reload may race a group's members.
        f.listView.loadMoreFinish(false, false);
    }

    /** Loads the members of a group. */
    public void loadMembers(ContactPersonInfo target) {
        // Set before the request, so the card text and reloadContacts refer to this group.
        currentTarget = target;
        // Members are requested by group id with no uid filter; confirm uses the same call the
        // other way round.
        api(new ContactRefreshCallback(this), new ApiClient.TextParser<TListData<ContactPersonInfo>>() {
            @Override
            public TListData<ContactPersonInfo> parse(String rawData) {
                return GsonHolder.get().fromJson(rawData, new TypeToken<TListData<ContactPersonInfo>>() {
                }.getType());
            }
        }).getContactPersons(course.id, clazz.id, String.valueOf(target.getId()), null)
                .observe(this, new ContactListObserver(this));
    }

    public static void onContactsLoaded(ContactSelectFragment f, TListData<ContactPersonInfo> data) {
        // A result other than 1 only toasts, leaving the level and the list as they were.
        if (data.getResult() != 1) {
            ToastUtils.show(f.getActivity(), data.getErrorMsg());
            return;
        }
        // The level switches only on a successful answer.
        f.loadType = 1;
        f.adapter.setSelectable(true);
        f.toolbar.getLeftAction2().setVisibility(View.VISIBLE);
        // A null class or group name shows as empty text.
        f.cardView.setText(f.getString(R.string.contact_select_card, f.clazz.name == null ? "" : f.clazz.name,
                f.currentTarget == null ? "" : f.currentTarget.getName()));
        f.items.clear();
        f.items.addAll(data.getData());
        f.adapter.notifyDataSetChanged();
        f.listView.stopRefresh();
    }

    public void confirmSelection() {
        // With nothing picked, a toast is shown and no request is sent.
        if (selectedPersons.isEmpty()) {
            ToastUtils.show(getActivity(), getString(R.string.contact_select_none));
            return;
        }
        confirm(this);
    }

    /** Looks the picked persons up in the class and hands back those still in it. */
    public static void confirm(ContactSelectFragment f) {
        // Puids are joined with commas, for example "a,b" for two picks.
        List<String> uids = new ArrayList<>();
        for (ContactPersonInfo person : f.selectedPersons) {
            uids.add(person.getPuid());
        }
        f.api(new ConfirmActionListener(f), new ApiClient.TextParser<TListData<ContactPersonInfo>>() {
            @Override
            public TListData<ContactPersonInfo> parse(String rawData) {
                return GsonHolder.get().fromJson(rawData, new TypeToken<TListData<ContactPersonInfo>>() {
                }.getType());
            }
        }).getContactPersons(f.course.id, f.clazz.id, null, TextUtils.join(",", uids))
                .observe(f, resource -> {
                    // The loading view follows each state of the request.
                    f.loadingView.setVisibility(resource.isLoading() ? View.VISIBLE : View.GONE);
                    // The server's list takes the place of the local picks in the result, while
                    // selectedClazzItems is passed along unchanged.
                    if (resource.isSuccess() && resource.data != null && resource.data.getResult() == 1) {
                        Intent data = new Intent();
                        data.putParcelableArrayListExtra("selectedItems", new ArrayList<>(resource.data.getData()));
                        data.putExtra("selectedClazzItems", f.selectedClazzItems);
                        f.getActivity().setResult(Activity.RESULT_OK, data);
                        f.getActivity().finish();
                    } else if (resource.isSuccess() && resource.data != null) {
                        ToastUtils.show(f.getActivity(), resource.data.getErrorMsg());
                    }
                });
    }

    private ClassApiService api(app.common.callback.ActionCallback retry, Object parser) {
        // A fresh client is built on every call, with retry handed to the AuthInterceptor.
        ApiClient client = ApiClient.getInstance()
                .interceptors(new Interceptor[]{new AuthInterceptor(getContext(), this, retry)})
                .baseUrl(ApiHosts.BASE_URL);
        // The groups use ChapterListParser; any other parser has to be a TextParser, or the cast
        // throws.
        if (parser instanceof ChapterListParser) {
            client.parser((ChapterListParser) parser);
        } else {
            client.parser((ApiClient.TextParser<?>) parser);
        }
        return client.create(ClassApiService.class);
    }

    private boolean isPicked(ContactPersonInfo person) {
        for (ContactPersonInfo picked : selectedPersons) {
            // Compared by puid, so two objects for the same person count as one.
            if (picked.getPuid().equals(person.getPuid())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onBackPressed() {
        // At the members level, back returns to the groups and is consumed.
        if (loadType == 1) {
            loadList(this);
            return true;
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra("selectedItems", new ArrayList<>(selectedPersons));
        data.putExtra("selectedClazzItems", selectedClazzItems);
        // Code 10 instead of RESULT_OK marks a return by back, still carrying the picks and the
        // groups.
        getActivity().setResult(10, data);
        // Returning false leaves the back press unconsumed.
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        course = args == null ? null : args.getParcelable("course");
        clazz = args == null ? null : args.getParcelable("class");
        // Without a course and a class the activity closes and no view is made.
        if (course == null || clazz == null) {
            getActivity().finish();
            return null;
        }
        ArrayList<ContactPersonInfo> picked = args.getParcelableArrayList("selectedItems");
        if (picked != null) {
            // Earlier picks are added before the adapter is made, so they show ticked from the
            // first bind.
            selectedPersons.addAll(picked);
        }
        View root = inflater.inflate(R.layout.fragment_contact_select, container, false);
        toolbar = root.findViewById(R.id.contact_select_toolbar);
        loadingView = root.findViewById(R.id.contact_select_loading);
        listView = root.findViewById(R.id.contact_select_list);
        adapter = new ContactAdapter(getContext(), items);
        adapter.setSelectedContacts(selectedPersons);
        listView.setAdapter(adapter);
        listView.setOnLoadListener(new PullRefreshListener(this));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Object item = parent.getItemAtPosition(position);
            if (!(item instanceof ContactPersonInfo)) {
                return;
            }
            ContactPersonInfo person = (ContactPersonInfo) item;
            // At the groups level a tap opens the group instead of ticking it.
            if (loadType == 0) {
                loadMembers(person);
            } else if (isPicked(person)) {
                // Walks backwards so a removal does not shift entries not yet visited, and removes
                // every entry with that puid.
                for (int i = selectedPersons.size() - 1; i >= 0; i--) {
                    if (selectedPersons.get(i).getPuid().equals(person.getPuid())) {
                        selectedPersons.remove(i);
                    }
                }
                adapter.notifyDataSetChanged();
                refreshSelection(this);
            } else {
                // isPicked has just returned false, so this adds no duplicate.
                selectedPersons.add(person);
                adapter.notifyDataSetChanged();
                refreshSelection(this);
            }
        });
        cardView = root.findViewById(R.id.contact_select_card);
        cardView.setOnClickListener(new CourseCardClickListener(this));
        toolbar.setOnActionClickListener(new ContactSelectToolbarListener(this));
        refreshSelection(this);
        // The screen always starts at the groups level.
        loadList(this);
        return root;
    }
}
