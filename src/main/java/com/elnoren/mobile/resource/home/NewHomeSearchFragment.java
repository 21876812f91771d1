/*
 * Runs the keyword search shown over the home tab. onCreateView builds a ListView whose adapter
 * reads six shared lists (resource headers, preview and footers, then the local ones), and it
 * calls loadData, which fetches resources, groups, contacts, notebooks and notes on a single
 * background thread and hands them to callback objects on the main thread. Each text change calls
 * search, which clears the two searched flags, queues the resource filter and, once groups are
 * loaded, filters the cached groups. refreshViews rebuilds the "more" rows and hides the loading
 * view only when both flags are set again. The static accessors let those callback classes read
 * and change the fragment's lists and flags.
 */
package com.elnoren.mobile.resource.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.base.util.NetworkUtils2;
import app.base.util.ToastUtils;
import app.common.json.GsonHolder;
import app.core.mobile.model.SeparatorItem;
import app.core.mobile.study.home.SearchCallback;
import app.filepicker.ui.NoteListFragment;
import app.home.search.callbacks.ContactResultCallback;
import app.home.search.callbacks.GroupListRefreshCallback;
import app.home.search.callbacks.GroupResultCallback;
import app.home.search.callbacks.OnResultTask;
import app.home.search.callbacks.ResourceListRefreshCallback;
import app.home.search.callbacks.ResourceResultCallback;
import app.home.search.callbacks.SearchHeaderClickListener;
import app.home.search.callbacks.SearchHistoryRecordTask;
import app.home.search.callbacks.SearchResultItemClickListener;
import app.home.search.callbacks.SearchResultUpdater;
import app.home.search.callbacks.SeparatorItemClickListener;
import app.login.account.LoginInfoNavigator;
import app.resource.ui.ResourceOpener;
import app.resource.ui.ResourceParser;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.note.ui.ShowNoteActivity;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The search over the home tab: the keyword filters the user's resources (courses, classes,
 * folders) and, as local results, the groups, notes and contacts; each kind shows a preview of at
 * most five under a header, with "more" rows that open the wider searches.
 */
public class NewHomeSearchFragment extends Fragment {
    /**
     * loadData fills the single %s with the current account's puid through String.format.
     */
    public static final String DATA_URL = "https://learn.example/search/home/data?puid=%s";

    /**
     * Each footer's SeparatorItem id is the ordinal of one of these values, and addFooter compares
     * ids by ordinal, so reordering the constants changes the ids that footers carry to
     * SeparatorItemClickListener.
     */
    public enum SeparatorId {MORE_RESOURCE, MORE_COURSE, MORE_GROUP, MORE_NOTE, MORE_CONTACT, MORE_GROUP_MARKET}

    /**
     * Public flags for the loading callbacks; loadData sets both loading flags to true before its
     * request, and search filters groups only once groupsLoaded is true.
     */
    public boolean contactsLoaded;
    public boolean contactsLoading;
    public boolean groupsLoaded;
    public boolean groupsLoading;

    /**
     * This class reads and writes the full resource list and its cache only through the static
     * getters below.
     */
    private final List<Resource> allResources = new ArrayList<>();
    private final List<Resource> resourceCache = new ArrayList<>();
    /**
     * Although typed as Object, this list may hold only Resource values, because refreshViews
     * casts every element to Resource.
     */
    private final List<Object> resourceResults = new ArrayList<>();
    /**
     * The adapter built in onCreateView holds these very list instances, so they are changed in
     * place and then followed by notifyDataSetChanged.
     */
    private final List<Object> resourcePreview = new ArrayList<>();
    private final List<Object> resourceHeaders = new ArrayList<>();
    private final List<Object> resourceFooters = new ArrayList<>();
    /**
     * refreshViews sorts entries here into three kinds: Group, ContactPersonInfo, and anything
     * else, which counts as a note.
     */
    private final List<Object> localResults = new ArrayList<>();
    private final List<Object> localPreview = new ArrayList<>();
    private final List<Object> localHeaders = new ArrayList<>();
    private final List<Object> localFooters = new ArrayList<>();
    /**
     * filterLocal reads contacts and groups; filterGroups reads groupCache.
     */
    private final List<ContactPersonInfo> contacts = new ArrayList<>();
    private final List<Group> groups = new ArrayList<>();
    private final List<Group> groupCache = new ArrayList<>();
    /**
     * Holds both NoteBook and Note objects from loadData; filterLocal matches them on their
     * toString text, and openNote scans it for the note's notebook.
     */
    private final List<Object> notes = new ArrayList<>();
    /**
     * Posts background results and toasts back to the main thread, where the adapter and views are
     * read.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * With one thread, the data load, resource searches, group searches and join requests run one
     * at a time in the order they were queued; onDestroy shuts it down.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private String resourceHeader;
    private String localHeader;
    private HomeSearchAdapter adapter;
    private View loadingView;
    private TextView emptyView;
    /**
     * Starts empty; an empty keyword matches every non-null name, because contains("") is true.
     */
    private String keyword = "";
    /**
     * While true, searchResources ignores calls, so whatever finishes a resource search must clear
     * it through setSearching.
     */
    private boolean searching;
    /**
     * Both flags must be true before refreshViews hides the loading view; search sets both back to
     * false.
     */
    private boolean localSearched;
    private boolean resourceSearched;
    /**
     * Set only by newInstance, so it is null when the system recreates the fragment through its
     * no-argument constructor; every use checks for null.
     */
    private SearchCallback searchCallback;

    public static NewHomeSearchFragment newInstance(SearchCallback callback) {
        NewHomeSearchFragment fragment = new NewHomeSearchFragment();
        fragment.searchCallback = callback;
        return fragment;
    }

    /**
     * Static accessors through which the callback classes share this fragment's state; each
     * returns the live object, not a copy.
     */
    public static List<Resource> getAllResources(NewHomeSearchFragment fragment) {
        return fragment.allResources;
    }

    public static List<Resource> getResourceCache(NewHomeSearchFragment fragment) {
        return fragment.resourceCache;
    }

    public static List<Object> getResourceResults(NewHomeSearchFragment fragment) {
        return fragment.resourceResults;
    }

    public static List<Object> getResourcePreview(NewHomeSearchFragment fragment) {
        return fragment.resourcePreview;
    }

    public static List<Object> getResourceHeaders(NewHomeSearchFragment fragment) {
        return fragment.resourceHeaders;
    }

    public static List<Object> getResourceFooters(NewHomeSearchFragment fragment) {
        return fragment.resourceFooters;
    }

    public static String getResourceHeader(NewHomeSearchFragment fragment) {
        return fragment.resourceHeader;
    }

    public static List<Object> getLocalResults(NewHomeSearchFragment fragment) {
        return fragment.localResults;
    }

    public static List<Object> getLocalPreview(NewHomeSearchFragment fragment) {
        return fragment.localPreview;
    }

    public static List<Object> getLocalHeaders(NewHomeSearchFragment fragment) {
        return fragment.localHeaders;
    }

    public static List<Object> getLocalFooters(NewHomeSearchFragment fragment) {
        return fragment.localFooters;
    }

    public static String getLocalHeader(NewHomeSearchFragment fragment) {
        return fragment.localHeader;
    }

    public static List<ContactPersonInfo> getContacts(NewHomeSearchFragment fragment) {
        return fragment.contacts;
    }

    public static List<Group> getGroups(NewHomeSearchFragment fragment) {
        return fragment.groups;
    }

    public static List<Group> getGroupCache(NewHomeSearchFragment fragment) {
        return fragment.groupCache;
    }

    public static HomeSearchAdapter getAdapter(NewHomeSearchFragment fragment) {
        return fragment.adapter;
    }

    public static Handler getHandler(NewHomeSearchFragment fragment) {
        return fragment.handler;
    }

    public static String getKeyword(NewHomeSearchFragment fragment) {
        return fragment.keyword;
    }

    public static View getLoadingView(NewHomeSearchFragment fragment) {
        return fragment.loadingView;
    }

    public static Activity getAttachedActivity(NewHomeSearchFragment fragment) {
        return fragment.getActivity();
    }

    /**
     * Clearing this flag is what lets the next searchResources call queue a new task.
     */
    public static void setSearching(NewHomeSearchFragment fragment, boolean searching) {
        fragment.searching = searching;
    }

    public static void setLocalSearched(NewHomeSearchFragment fragment, boolean searched) {
        fragment.localSearched = searched;
    }

    public static void setResourceSearched(NewHomeSearchFragment fragment, boolean searched) {
        fragment.resourceSearched = searched;
    }

    /**
     * Starts the resource filter unless one is running; a running one restarts itself when it
     * sees that the keyword changed.
     */
    public static void searchResources(NewHomeSearchFragment fragment, String keyword) {
        if (fragment.searching) {
            return;
        }
        // Set before queuing, so a second call arriving on the main thread before the task runs is
        // dropped.
        fragment.searching = true;
        // The task receives the keyword as it was when queued.
        fragment.executor.execute(new OnResultTask(fragment, keyword));
    }

    /**
     * Queued on the same executor, so it runs only after any pending data load or resource search.
     */
    public static void searchGroups(NewHomeSearchFragment fragment, String keyword) {
        fragment.executor.execute(new SearchResultUpdater(fragment, keyword));
    }

    /**
     * Runs on the caller's thread; example: keyword "bio" keeps a group named "Biology Club",
     * since matching ignores case.
     */
    public static void filterGroups(NewHomeSearchFragment fragment, String keyword) {
        List<Group> matched = new ArrayList<>();
        for (Group group : fragment.groupCache) {
            if (matches(group.getName(), keyword)) {
                matched.add(group);
            }
        }
        // The callback is told even when nothing matched, so an empty result still reaches it.
        new GroupResultCallback(fragment).onLoaded(matched);
    }

    /** The groups found, then the notes and contacts that match the keyword. */
    public static List<Object> filterLocal(NewHomeSearchFragment fragment, String keyword) {
        // Starts from a copy of groups, so adding notes and contacts does not change the
        // fragment's own list.
        List<Object> result = new ArrayList<Object>(fragment.groups);
        for (Object note : fragment.notes) {
            if (matches(String.valueOf(note), keyword)) {
                result.add(note);
            }
        }
        for (ContactPersonInfo contact : fragment.contacts) {
            if (matches(contact.getName(), keyword)) {
                result.add(contact);
            }
        }
        return result;
    }

    /**
     * Case-insensitive containment using the default locale: text "Chem 101" with keyword "em"
     * compares "CHEM 101" with "EM" and matches; null text never matches.
     */
    private static boolean matches(String text, String keyword) {
        return text != null && text.toUpperCase().contains(keyword.toUpperCase());
    }

    /**
     * Adds the "more" rows and shows the list, or the empty note, once both searches are done.
     */
    public static void refreshViews(NewHomeSearchFragment fragment) {
        // Footers are rebuilt from nothing each time; addFooter keeps one per kind, so three
        // resources (two courses and one folder) give one MORE_COURSE row and one MORE_RESOURCE
        // row, both titled with home_search_more_resource.
        fragment.resourceFooters.clear();
        for (Object item : fragment.resourceResults) {
            Object content = ((Resource) item).getContents();
            // Course or Clazz contents choose MORE_COURSE; any other contents, including null,
            // choose MORE_RESOURCE.
            SeparatorId id = content instanceof Course || content instanceof Clazz ? SeparatorId.MORE_COURSE : SeparatorId.MORE_RESOURCE;
            addFooter(fragment, fragment.resourceFooters, id, R.string.home_search_more_resource);
        }
        fragment.localFooters.clear();
        // Groups, contacts and every other entry each give at most one footer of their own kind.
        for (Object item : fragment.localResults) {
            if (item instanceof Group) {
                addFooter(fragment, fragment.localFooters, SeparatorId.MORE_GROUP, R.string.home_search_more_group);
            } else if (item instanceof ContactPersonInfo) {
                addFooter(fragment, fragment.localFooters, SeparatorId.MORE_CONTACT, R.string.home_search_more_contact);
            } else {
                addFooter(fragment, fragment.localFooters, SeparatorId.MORE_NOTE, R.string.home_search_more_note);
            }
        }
        // The list is redrawn even while a search is still pending, so partial results show at
        // once.
        fragment.adapter.notifyDataSetChanged();
        // Only when both searches have reported does the loading view go and the empty note get
        // decided.
        if (fragment.localSearched && fragment.resourceSearched) {
            fragment.loadingView.setVisibility(View.GONE);
            fragment.emptyView.setVisibility(fragment.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Linear scan over at most six footers; every entry is cast to SeparatorItem, so only
     * SeparatorItem values may be in these lists.
     */
    private static void addFooter(NewHomeSearchFragment fragment, List<Object> footers, SeparatorId id, int title) {
        for (Object footer : footers) {
            if (((SeparatorItem) footer).getId() == id.ordinal()) {
                return;
            }
        }
        footers.add(new SeparatorItem(id.ordinal(), fragment.getString(title)));
    }

    public static void handleHeaderClick(NewHomeSearchFragment fragment) {
        // A separator with the MORE_GROUP_MARKET ordinal and no title is built, so a header click
        // goes through the same listener as footer clicks.
        new SeparatorItemClickListener(fragment).onSeparatorClick(new SeparatorItem(SeparatorId.MORE_GROUP_MARKET.ordinal(), null));
    }

    public static void openResource(NewHomeSearchFragment fragment, Resource resource) {
        new ResourceOpener().open(fragment.getContext(), fragment, resource);
    }

    /** A found group opens its topics, as a row of the group search does. */
    public static void openGroup(NewHomeSearchFragment fragment, Group group) {
        app.group.listeners.GroupTopicFragment.open(fragment.getActivity(), group);
    }

    /** A found note opens its page, as a row of the note list does, in its notebook. */
    public static void openNote(NewHomeSearchFragment fragment, Note note) {
        Intent intent = new Intent(fragment.getActivity(), ShowNoteActivity.class);
        intent.putExtra("noteId", note.getCid());
        intent.putExtra("notebookCid", note.getNotebookCid());
        // The loop does not stop at the first match, so if several notebooks share the cid the
        // last one names the extra; with none, no notebookName extra is set.
        for (Object item : fragment.notes) {
            if (item instanceof NoteBook && TextUtils.equals(((NoteBook) item).getCid(), note.getNotebookCid())) {
                intent.putExtra("notebookName", ((NoteBook) item).getName());
            }
        }
        fragment.startActivity(intent);
    }

    /** A found notebook opens its note list. */
    public static void openNoteBook(NewHomeSearchFragment fragment, NoteBook noteBook) {
        NoteListFragment.openNoteBookList(fragment.getActivity(), noteBook);
    }

    /** A found contact opens the person's info. */
    public static void openContact(NewHomeSearchFragment fragment, ContactPersonInfo contact) {
        LoginInfoNavigator.startLoginInfo(fragment.getActivity(), contact.getUid(), contact.getPuid());
    }

    /** Asks to join a group that needs approval. */
    public static void applyJoinGroup(NewHomeSearchFragment fragment, Group group) {
        // The activity is captured on the main thread so the background task and the toast can use
        // it later.
        Activity activity = fragment.getActivity();
        String url = "https://learn.example/group/apply?id=" + group.getId() + "&puid=" + AccountManager.getInstance().getAccount().getPuid();
        // The request runs on the shared executor, after any queued search or load.
        fragment.executor.execute(() -> {
            String json = NetworkUtils2.get(url, false);
            // This default message stays when the response fails to parse as JSON, including a
            // null response, or has no "msg" field.
            String message = activity.getString(R.string.home_search_apply_failed);
            try {
                message = new JSONObject(json).optString("msg", message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Copied into a variable that is never reassigned, as the lambda requires.
            String shown = message;
            fragment.handler.post(() -> ToastUtils.show(activity, shown));
        });
    }

    public static void recordSearchHistory(NewHomeSearchFragment fragment, int type) {
        // Runs at once on the caller's thread rather than on the executor.
        new SearchHistoryRecordTask(fragment, type).run();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home_search, container, false);
        resourceHeader = getString(R.string.home_search_header_resource);
        localHeader = getString(R.string.home_search_header_local);
        loadingView = root.findViewById(R.id.home_search_loading);
        emptyView = root.findViewById(R.id.home_search_empty);
        ListView list = root.findViewById(R.id.home_search_list);
        // The header view is added before setAdapter and is not selectable; its clicks go only to
        // its own listener.
        TextView marketHeader = (TextView) inflater.inflate(R.layout.item_home_search_header, list, false);
        marketHeader.setOnClickListener(new SearchHeaderClickListener(this));
        list.addHeaderView(marketHeader, null, false);
        // The sections are shown in the order of the first list; the two header lists are also
        // passed on their own.
        adapter = new HomeSearchAdapter(getContext(), Arrays.<List<?>>asList(resourceHeaders, resourcePreview, resourceFooters,
                localHeaders, localPreview, localFooters), Arrays.asList(resourceHeaders, localHeaders));
        adapter.setOnSeparatorClickListener(new SeparatorItemClickListener(this));
        list.setAdapter(adapter);
        // ListView counts the header view in the positions it passes to this listener.
        list.setOnItemClickListener(new SearchResultItemClickListener(this));
        EditText input = root.findViewById(R.id.home_search_input);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change reruns the search on the trimmed text, so typing only spaces
                // searches for "", which matches every name.
                search(s.toString().trim());
            }
        });
        // The search key only records history, because the text watcher has already run the
        // search; returning true consumes the action.
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                recordSearchHistory(this, 1);
                return true;
            }
            return false;
        });
        root.findViewById(R.id.home_search_cancel).setOnClickListener(v -> {
            if (searchCallback != null) {
                searchCallback.onClose();
            }
        });
        // Called last, once adapter and loadingView are set, because the callbacks it posts use
        // them.
        loadData();
        return root;
    }

    private void search(String text) {
        // The keyword is stored before the tasks start, so the getKeyword accessor returns the
        // latest text.
        keyword = text;
        if (searchCallback != null) {
            searchCallback.onQueryChanged(text);
        }
        loadingView.setVisibility(View.VISIBLE);
        localSearched = false;
        resourceSearched = false;
        searchResources(this, keyword);
        // Before groups have loaded there is nothing cached to filter, so this step is skipped.
        if (groupsLoaded) {
            filterGroups(this, keyword);
        }
    }

    /** Loads the user's resources, groups, notes and contacts, the lists that the search filters. */
    private void loadData() {
        // Both loading flags are raised before the request is even queued.
        groupsLoading = true;
        contactsLoading = true;
        String url = String.format(DATA_URL, AccountManager.getInstance().getAccount().getPuid());
        executor.execute(() -> {
            String json = NetworkUtils2.get(url, false);
            // On a null response nothing is posted, so no callback runs and the loading flags keep
            // their value.
            if (json == null) {
                return;
            }
            try {
                JSONObject object = new JSONObject(json);
                List<Resource> resources = new ArrayList<>();
                ResourceParser.fillResources(resources, object.optJSONArray("resources"));
                // A missing array reaches Gson as the text "null", which Gson reads as null; for
                // notebooks or notes that makes addAll throw, which sends the load down the
                // empty-list branch below.
                List<Group> groupList = GsonHolder.get().fromJson(String.valueOf(object.optJSONArray("groups")), new TypeToken<List<Group>>() {
                }.getType());
                List<ContactPersonInfo> contactList = GsonHolder.get().fromJson(String.valueOf(object.optJSONArray("contacts")),
                        new TypeToken<List<ContactPersonInfo>>() {
                        }.getType());
                List<Object> noteList = new ArrayList<>();
                noteList.addAll(GsonHolder.get().<List<NoteBook>>fromJson(String.valueOf(object.optJSONArray("notebooks")),
                        new TypeToken<List<NoteBook>>() {
                        }.getType()));
                noteList.addAll(GsonHolder.get().<List<Note>>fromJson(String.valueOf(object.optJSONArray("notes")),
                        new TypeToken<List<Note>>() {
                        }.getType()));
                // All results are applied in one main-thread post: notes first, then contacts,
                // resources (to two callbacks) and groups.
                handler.post(() -> {
                    notes.clear();
                    notes.addAll(noteList);
                    new ContactResultCallback(this).onLoaded(contactList);
                    new ResourceResultCallback(this).onLoaded(resources);
                    new ResourceListRefreshCallback(this).onLoaded(resources);
                    new GroupListRefreshCallback(this).onLoaded(groupList);
                });
            } catch (Exception e) {
                e.printStackTrace();
                // On any parse failure the same four callbacks each get an empty list.
                handler.post(() -> {
                    new ContactResultCallback(this).onLoaded(new ArrayList<ContactPersonInfo>());
                    new ResourceResultCallback(this).onLoaded(new ArrayList<Resource>());
                    new ResourceListRefreshCallback(this).onLoaded(new ArrayList<Resource>());
                    new GroupListRefreshCallback(this).onLoaded(new ArrayList<Group>());
                });
            }
        });
    }

    @Override
    public void onDestroy() {
        // shutdownNow drops queued tasks and interrupts the running one before the fragment goes
        // away.
        executor.shutdownNow();
        super.onDestroy();
    }
}
