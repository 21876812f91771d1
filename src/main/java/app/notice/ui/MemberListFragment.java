/*
 * Fetches people from the server's readers URL (first page, up to 200 rows, filtered by the
 * keyword) and keeps a choice among them as a set of puids held apart from the list, so the choice
 * outlives reloads and searches. onCreateView reads the arguments, wires the list, the select-all
 * box, the search bar, the action group and the confirm button, and then starts the first load
 * through RefreshRunnable2. Each row's check mark is drawn from the puid set, so every change to
 * that set is followed by notifyDataSetChanged. The static helpers give outside listeners the
 * list, adapter, loader and choice, and carry the bar's actions. Removal asks for a confirm first,
 * then sends the chosen puids joined by commas.
 */
package app.notice.ui;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.TListData;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.to.TData;
import com.fanzhou.widget.PullToRefreshAndLoadListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ApiUrls;
import app.base.util.NetworkUtils2;
import app.base.util.ToastUtils;
import app.client.mobile.notice.widget.GroupActions;
import app.common.json.GsonHolder;

/**
 * The members of a notice who have not read it yet (argument "notice", optional "kw" and, in
 * choice mode, "selectedItems"), to choose from: the choice goes back to the caller
 * ("selectedItems"/"unselectedItems"), or the bar acts on it (share, invert, copy, all, and
 * remove from the notice's receivers after a confirm).
 */
public class MemberListFragment extends Fragment {

    /** Holds the fragment for the loader's tasks. */
    public static class ReplyLoaderHolder {
        public final MemberListFragment fragment;

        ReplyLoaderHolder(MemberListFragment fragment) {
            this.fragment = fragment;
        }
    }

    /** Loads the non-readers whose name holds the keyword, then redraws the list. */
    public class MemberLoader {
        /** Appends a further page of members, leaving out those listed already. */
        public void appendItems(List<ContactPersonInfo> list, List<?> items) {
            // The set is seeded with the puids already listed, so a person found in both pages, or
            // twice in the new page, is added once; for example list A,B plus items B,C,C gives
            // A,B,C, with existing order kept and new people at the end.
            Set<String> listed = new HashSet<>();
            for (ContactPersonInfo p : list) {
                listed.add(p.getPuid());
            }
            for (Object item : items) {
                // Each item is cast, so an item of any other type throws ClassCastException.
                ContactPersonInfo p = (ContactPersonInfo) item;
                if (listed.add(p.getPuid())) {
                    list.add(p);
                }
            }
        }

        public void load(boolean refresh, Object unused) {
            // The request is built the same way on every call: page 1, 200 rows, current keyword;
            // neither argument changes it.
            final String url = ApiUrls.getNoticeReadersUrl(getContext(), notice.getId(), notice.getIdCode(), 0,
                    keyword, 1, 200);
            // The refresh task is created here, before the background work starts, and is handed
            // the reply once it ends.
            final AdapterRefreshTask done = new AdapterRefreshTask(holder);
            new AsyncTask<Void, Void, TListData<ContactPersonInfo>>() {
                @Override
                protected TListData<ContactPersonInfo> doInBackground(Void... voids) {
                    // Runs off the main thread; a reply Gson cannot parse becomes null instead of
                    // an exception.
                    String data = NetworkUtils2.get(url, false);
                    try {
                        return GsonHolder.get().fromJson(data,
                                TypeToken.getParameterized(TListData.class, ContactPersonInfo.class).getType());
                    } catch (RuntimeException e) {
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(TListData<ContactPersonInfo> reply) {
                    // The fragment may have been detached while the request ran; the result is
                    // then dropped rather than touching a dead view.
                    if (!isAdded()) {
                        return;
                    }
                    listView.onRefreshComplete();
                    // A null or list-less reply keeps the people shown before, so a failed reload
                    // does not blank the screen. A good one replaces them wholesale, while the
                    // puid set is left alone, so people still listed stay checked.
                    if (reply != null && reply.getList() != null) {
                        members.clear();
                        members.addAll(reply.getList());
                    }
                    // The refresh task gets the reply even when it is null.
                    done.onPostExecute(reply);
                }
            }.execute();
        }
    }

    /**
     * One holder for the fragment's lifetime, shared by RefreshRunnable2 and AdapterRefreshTask.
     */
    private final ReplyLoaderHolder holder = new ReplyLoaderHolder(this);
    /** The confirm was tapped: the unread list's host reminds the chosen (a removal does not). */
    public boolean confirmed;
    public final MemberLoader loader = new MemberLoader();
    public ArrayAdapter<ContactPersonInfo> adapter;
    /**
     * The adapter's backing list, cleared and refilled in place so the adapter never has to be
     * rebuilt.
     */
    private final List<ContactPersonInfo> members = new ArrayList<>();
    /**
     * Puids, not positions or objects, so a choice holds across reloads and survives people
     * dropping out of a filtered list.
     */
    private final Set<String> chosen = new HashSet<>();
    private NoticeInfo notice;
    private String keyword;
    private PullToRefreshAndLoadListView listView;
    private CheckBox selectAll;
    private View searchBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_notice_member_list, container, false);
        Bundle args = getArguments();
        // getArguments is used without a null check, so the arguments and the notice must be
        // supplied; every request needs the notice's id and code.
        notice = args.getParcelable("notice");
        // A missing keyword becomes the empty string, which lists everyone.
        keyword = args.getString("kw", "");
        List<ContactPersonInfo> selected = args.getParcelableArrayList("selectedItems");
        // Preselected people only seed the puid set; each is checked once a load lists them.
        if (selected != null) {
            for (ContactPersonInfo p : selected) {
                chosen.add(p.getPuid());
            }
        }
        listView = v.findViewById(R.id.lv_members);
        adapter = new ArrayAdapter<ContactPersonInfo>(getContext(), android.R.layout.simple_list_item_multiple_choice, members) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
                ContactPersonInfo person = getItem(position);
                row.setText(person.getName());
                // The check mark comes from the puid set, not from the ListView's own choice
                // state.
                row.setChecked(chosen.contains(person.getPuid()));
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Position counts the pull-to-refresh header rows; subtracting them gives the index
            // into members, and taps on headers or footers fall outside the range and are ignored.
            int index = position - listView.getHeaderViewsCount();
            if (index < 0 || index >= members.size()) {
                return;
            }
            String puid = members.get(index).getPuid();
            // Toggle: remove returns false when the puid was not chosen, and it is then added.
            if (!chosen.remove(puid)) {
                chosen.add(puid);
            }
            adapter.notifyDataSetChanged();
        });
        listView.setOnRefreshListener(new RefreshListener2(this));
        selectAll = v.findViewById(R.id.cb_member_select_all);
        // Only the box is set from "allSelect"; no puid is chosen here.
        selectAll.setChecked(args.getBoolean("allSelect"));
        selectAll.setOnClickListener(view -> {
            // The click has already flipped the box, so its new state decides: checked chooses
            // every listed person, unchecked clears the whole set, including puids not listed now.
            if (selectAll.isChecked()) {
                addMembers();
            } else {
                clearChoice();
            }
        });
        searchBar = v.findViewById(R.id.tv_member_search);
        // The search screen hosts this list in choice mode and has its own keyword box.
        if (args.getBoolean("choiceModel")) {
            searchBar.setVisibility(View.GONE);
        } else {
            searchBar.setOnClickListener(new UnreadersSearchClickListener(this));
        }
        ((GroupActions) v.findViewById(R.id.group_actions)).setCallback(new GroupActionCallback(this));
        v.findViewById(R.id.bt_member_confirm).setOnClickListener(new SelectionConfirmListener(this));
        new RefreshRunnable2(holder).run();
        return v;
    }

    /** Searches again with the keyword; an empty one lists all. */
    public void search(String text) {
        // A null keyword becomes empty, listing everyone.
        keyword = text == null ? "" : text;
        loader.load(true, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search screen hands its choice back whatever the result code.
        if (requestCode == 2 && data != null) {
            List<ContactPersonInfo> selected = data.getParcelableArrayListExtra("selectedItems");
            List<ContactPersonInfo> unselected = data.getParcelableArrayListExtra("unselectedItems");
            // Unselected puids are removed before selected ones are added, so a puid in both lists
            // ends up chosen.
            if (unselected != null) {
                for (ContactPersonInfo p : unselected) {
                    chosen.remove(p.getPuid());
                }
            }
            if (selected != null) {
                for (ContactPersonInfo p : selected) {
                    chosen.add(p.getPuid());
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Filters members in list order by whether their puid is chosen; a chosen puid whose person is
     * not listed now is never returned. For example, members A,B,C with chosen {B,X}: true gives
     * [B], false gives [A,C].
     */
    private ArrayList<ContactPersonInfo> pick(boolean selected) {
        ArrayList<ContactPersonInfo> list = new ArrayList<>();
        for (ContactPersonInfo p : members) {
            if (chosen.contains(p.getPuid()) == selected) {
                list.add(p);
            }
        }
        return list;
    }

    private String names() {
        List<String> names = new ArrayList<>();
        for (ContactPersonInfo p : pick(true)) {
            names.add(p.getName());
        }
        // Names are joined with "、", e.g. "A、B".
        return TextUtils.join("、", names);
    }

    /**
     * Shows the toast and returns true when nothing listed is chosen; callers then return early.
     */
    private boolean noneChosen() {
        if (pick(true).isEmpty()) {
            ToastUtils.show(getContext(), R.string.member_none_selected);
            return true;
        }
        return false;
    }

    /**
     * Each getter builds a new list, so a caller may keep or change it without touching the
     * choice.
     */
    public static ArrayList<ContactPersonInfo> getSelectedItems(MemberListFragment f) {
        return f.pick(true);
    }

    public static ArrayList<ContactPersonInfo> getUnselectedItems(MemberListFragment f) {
        return f.pick(false);
    }

    public static ArrayList<ContactPersonInfo> getSelectedMembers(MemberListFragment f) {
        return f.pick(true);
    }

    public static ArrayList<ContactPersonInfo> getUnselectedMembers(MemberListFragment f) {
        return f.pick(false);
    }

    public static MemberLoader getListHelper(MemberListFragment f) {
        return f.loader;
    }

    /**
     * The live backing list: changing it changes what the adapter shows after the next notify.
     */
    public static List<ContactPersonInfo> getMemberList(MemberListFragment f) {
        return f.members;
    }

    public static ArrayAdapter<ContactPersonInfo> getMemberAdapter(MemberListFragment f) {
        return f.adapter;
    }

    /** The search bar, hidden when the search is left (DismissClickListener). */
    public static View getDismissView(MemberListFragment f) {
        return f.searchBar;
    }

    /** Leaves the search: all members are listed again. */
    public static void handleDismiss(MemberListFragment f) {
        // The keyword is cleared first so the load that follows asks for everyone.
        exitSearch(f);
        showMemberList(f);
    }

    /** The remove confirmed (its confirm listeners' several names): the chosen are taken off. */
    public static void onConfirm(MemberListFragment f) {
        deleteSelectedMembers(f);
    }

    public static void confirmDelete(MemberListFragment f) {
        deleteSelectedMembers(f);
    }

    /** The remove cancelled or dismissed: the choice is cleared. */
    public static void cancelDelete(MemberListFragment f) {
        // Clears the whole set and unchecks the box.
        f.clearChoice();
    }

    public static void dismissDelete(MemberListFragment f) {
        f.clearChoice();
    }

    public static CheckBox getSelectAllCheckBox(MemberListFragment f) {
        return f.selectAll;
    }

    public static void refreshMembers(MemberListFragment f) {
        f.loader.load(true, null);
    }

    public static void exitSearch(MemberListFragment f) {
        // Only clears the keyword; nothing is reloaded until a load is called.
        f.keyword = "";
    }

    public static void showMemberList(MemberListFragment f) {
        f.loader.load(true, null);
    }

    /** Shares the chosen members' names as text. */
    public static void shareMembers(MemberListFragment f) {
        if (f.noneChosen()) {
            return;
        }
        // The chooser is given a null title.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, f.names());
        f.startActivity(Intent.createChooser(send, null));
    }

    /** Inverts the choice. */
    public static void moveMembers(MemberListFragment f) {
        // Inverts over listed people only; chosen puids of people not listed stay chosen.
        for (ContactPersonInfo p : f.members) {
            if (!f.chosen.remove(p.getPuid())) {
                f.chosen.add(p.getPuid());
            }
        }
        // The box is checked only when every listed person is now chosen; for example A chosen and
        // B,C not becomes B,C chosen and the box unchecked.
        f.selectAll.setChecked(f.pick(false).isEmpty());
        f.adapter.notifyDataSetChanged();
    }

    /** Copies the chosen members' names. */
    public static void removeMembers(MemberListFragment f) {
        if (f.noneChosen()) {
            return;
        }
        // The clip gets a null label and the joined names.
        ClipboardManager clipboard = (ClipboardManager) f.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, f.names()));
        ToastUtils.show(f.getContext(), R.string.member_copied);
    }

    /** Chooses every member listed. */
    public void addMembers() {
        // Adds listed people only; earlier choices of people not listed are kept.
        for (ContactPersonInfo p : members) {
            chosen.add(p.getPuid());
        }
        selectAll.setChecked(true);
        adapter.notifyDataSetChanged();
    }

    /** Clears the choice. */
    private void clearChoice() {
        // Empties the set, including puids of people not listed now.
        chosen.clear();
        selectAll.setChecked(false);
        adapter.notifyDataSetChanged();
    }

    /** Asks before taking the chosen members off the notice's receivers. */
    public void removeMembersAction() {
        if (noneChosen()) {
            return;
        }
        // The positive button goes to ConfirmListener and the negative to
        // GroupDialogCancelListener.
        new AlertDialog.Builder(getContext())
                .setMessage(R.string.member_remove_confirm)
                .setPositiveButton(R.string.member_confirm, new ConfirmListener(this))
                .setNegativeButton(R.string.member_action_cancel, new GroupDialogCancelListener(this))
                .show();
    }

    /** Takes the chosen members off the notice's receivers; ClazzPostTask shows the answer. */
    public static void deleteSelectedMembers(MemberListFragment f) {
        // Built from pick(true), so only chosen people who are listed now are removed.
        List<String> puids = new ArrayList<>();
        for (ContactPersonInfo p : f.pick(true)) {
            puids.add(p.getPuid());
        }
        // Puids are joined by commas, e.g. "p1,p2".
        final String url = ApiUrls.getRemoveReceiversUrl(f.notice.getId(), f.notice.getIdCode(), TextUtils.join(",", puids));
        final ClazzPostTask answer = new ClazzPostTask(f);
        // The failure text is read here on the main thread, while the fragment is attached; the
        // background step cannot rely on that.
        final String failed = f.getString(R.string.notice_load_failed);
        new AsyncTask<Void, Void, TData<Object>>() {
            @Override
            protected TData<Object> doInBackground(Void... voids) {
                String data = NetworkUtils2.get(url, false);
                TData<Object> reply = null;
                try {
                    reply = GsonHolder.get().fromJson(data, TypeToken.getParameterized(TData.class, Object.class).getType());
                } catch (RuntimeException ignored) {
                }
                // An unreadable or empty answer becomes a TData that carries the load-failed
                // message, so ClazzPostTask is never handed null.
                if (reply == null) {
                    reply = new TData<>();
                    reply.setErrorMsg(failed);
                }
                return reply;
            }

            @Override
            protected void onPostExecute(TData<Object> reply) {
                // A detached fragment drops the answer.
                if (f.isAdded()) {
                    answer.onPostExecute(reply);
                }
            }
        }.execute();
    }
}
