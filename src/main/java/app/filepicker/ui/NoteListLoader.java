/*
 * AsyncTask that builds the content of a note list screen. doInBackground gathers notebooks and
 * notes for the host fragment from the search keyword, the current notebook and the opened-state
 * filter. It returns them in a map under "list_notebook", "list_Draft" and "mShareNoteList".
 * onPreExecute shows the loading view when the list is empty and resets the error and finished
 * flags. onPostExecute rebuilds the fragment's items, notebooks first, and starts follow-up loads.
 * All three steps return early if the host activity is destroyed.
 */
package app.filepicker.ui;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.base.util.ImageLoader;

public class NoteListLoader extends AsyncTask<Void, Integer, Map<String, List>> {


    public final NoteListFragment host;



    public NoteListLoader(NoteListFragment host) {
        this.host = host;
    }

    @Override
    public Map<String, List> doInBackground(Void... param) {
        // A null result makes onPostExecute return right after hiding the loading view.
        if (ImageLoader.isDestroyed(NoteListFragment.getHostActivity(host))) {
            return null;
        }
        List<NoteBook> noteBooks = null;
        List<Note> notes = null;
        // These stay raw lists because the result map holds lists of different element types.
        List draftNotes = new ArrayList();
        List mShareNoteList = new ArrayList<>();

        // Any non-null keyword, even an empty one, takes the search branch. This is a different
        // check from the isSearchMode call further down.
        if (NoteListFragment.getSearchKeyword(host) != null) { // 搜索模式下
            // Inside the notebook with cid "-2", the draft box this task prepends at the root,
            // only notes are searched.
            if (NoteListFragment.getNoteBook(host) != null && TextUtils.equals(NoteListFragment.getNoteBook(host).getCid(), "-2")) {
                notes = NoteListFragment.searchNotesFor(host, NoteListFragment.getSearchKeyword(host));
            } else {
                // Elsewhere, matching notebooks are found, then notes are searched in the current
                // notebook and all its sub-notebooks. With no current notebook, the search is
                // called with a null notebook.
                noteBooks = NoteListFragment.searchNoteBooksFor(host, NoteListFragment.getSearchKeyword(host));
                if (NoteListFragment.getNoteBook(host) != null) {
                    List<NoteBook> allBooks = NoteListFragment.getNoteBookManager(host).getAllSubNoteBooks(NoteListFragment.getNoteBook(host).getCid());
                    if (allBooks == null) {
                        // getAllSubNoteBooks may return null. Either way the current notebook is
                        // appended, so it is searched last.
                        allBooks = new ArrayList<>();
                    }
                    allBooks.add(NoteListFragment.getNoteBook(host));
                    if (null != allBooks && !allBooks.isEmpty()) {
                        for (NoteBook book : allBooks) {
                            List<Note> bookNotes = host.searchNotesInNoteBook(NoteListFragment.getSearchKeyword(host), book);
                            if (null != bookNotes && !bookNotes.isEmpty()) {
                                // notes stays null until some notebook gives a match; matches are
                                // joined in the order of allBooks.
                                if (notes == null) notes = new ArrayList<>();
                                notes.addAll(bookNotes);
                            }
                        }
                    }
                } else {
                    notes = host.searchNotesInNoteBook(NoteListFragment.getSearchKeyword(host), null);
                }
            }
        } else { // 非搜索模式下
            if (NoteListFragment.getNoteBook(host) != null) {
                // Sub-notebooks whose opened state differs from the parent, as
                // isChangedOpenedState decides, copy the parent's opened state, ids, tag,
                // introduce, operable and displayable values, and are saved through
                // updateNoteBook.
                List<NoteBook> subNoteBooks = NoteListFragment.getNoteBookManager(host).getSubNoteBooks(NoteListFragment.getNoteBook(host).getCid());
                for(NoteBook subNoteBook : subNoteBooks){
                    if(subNoteBook.isChangedOpenedState(NoteListFragment.getNoteBook(host))) {
                        subNoteBook.setOpenedState(NoteListFragment.getNoteBook(host).getOpenedState());
                        subNoteBook.setFriendsGroupIds(NoteListFragment.getNoteBook(host).getFriendsGroupIds());
                        subNoteBook.setCircleGroupIds(NoteListFragment.getNoteBook(host).getCircleGroupIds());
                        subNoteBook.setDeptIds(NoteListFragment.getNoteBook(host).getDeptIds());
                        subNoteBook.setTag(NoteListFragment.getNoteBook(host).getTag());
                        subNoteBook.setUsersGroupId(NoteListFragment.getNoteBook(host).getUsersGroupId());
                        subNoteBook.setIntroduce(NoteListFragment.getNoteBook(host).getIntroduce());
                        subNoteBook.setOperable(NoteListFragment.getNoteBook(host).getOperable());
                        subNoteBook.setDisplayable(NoteListFragment.getNoteBook(host).getDisplayable());
                        NoteListFragment.getNoteBookManager(host).updateNoteBook(subNoteBook);
                    }
                }
                noteBooks = subNoteBooks;
                // The draft box loads notes with status 5; any other notebook loads notes by its
                // cid.
                if (TextUtils.equals(NoteListFragment.getNoteBook(host).getCid(), "-2")) {
                    notes = NoteListFragment.getNoteDao(host).getNotesByStatus(5);
                } else {
                    notes = NoteListFragment.getNoteDao(host).getNotesByCid(NoteListFragment.getNoteBook(host).getCid());
                }
            } else {
                noteBooks = NoteListFragment.getNoteBookManager(host).getNoteBooks();
                // At the root, notebooks are filtered by the fragment's opened state unless that
                // state is -1. Any state above 0 counts as 1, so with filter 1 a book in state 2
                // stays and a book in state 0 is removed.
                if (NoteListFragment.getOpenedState(host) != -1 && noteBooks != null) {
                    // Going backwards keeps the remaining indices valid while items are removed.
                    for (int i = noteBooks.size() - 1; i >= 0; i--) {
                        NoteBook book = noteBooks.get(i);
                        int openState = book.getOpenedState();
                        if (openState > 0) {
                            openState = 1;
                        }
                        if (openState != NoteListFragment.getOpenedState(host)) {
                            noteBooks.remove(i);
                        }
                    }
                }
                // Root notes are listed only for a filter of 0 or below, -1 included. Filter 1
                // shows notebooks only.
                if (NoteListFragment.getOpenedState(host) <= 0) {
                    notes = NoteListFragment.getNoteDao(host).getRootNotes();
                } else {
                    notes = new ArrayList<>();
                }
            }
        }

        // The draft box is added only at the root outside search and shared modes, at index 0, so
        // it heads the list.
        if (!NoteListFragment.isSearchMode(host) && !NoteListFragment.isSharedMode(host) && NoteListFragment.getNoteBook(host) == null) {
            // 草稿箱
            NoteBook draftBox = new NoteBook();
            draftBox.setName(NoteListFragment.getHostActivity(host).getString(R.string.comment_draftbox));
            draftBox.setOpenedState(0);
            draftBox.setCid("-2");
            if (noteBooks == null) {
                noteBooks = new ArrayList<>();
            }
            noteBooks.add(0, draftBox);
        }

        // Draft-box notes go to draftNotes unchanged. Notes from anywhere else are converted by
        // toNoteInfosFor into mShareNoteList.
        if (null != notes && !notes.isEmpty()) {
            draftNotes.clear();
            if (NoteListFragment.getNoteBook(host) != null && TextUtils.equals(NoteListFragment.getNoteBook(host).getCid(), "-2")) {
                if (null != notes) {
                    draftNotes.addAll(notes);
                }
            } else {
                mShareNoteList.addAll(NoteListFragment.toNoteInfosFor(host, notes));
            }
        }

        // These keys are read back in onPostExecute and must match there.
        Map<String, List> map = new HashMap<>();
        map.put("list_notebook", noteBooks);
        map.put("list_Draft", draftNotes);
        map.put("mShareNoteList", mShareNoteList);
        return map;
    }

    @Override
    public void onPreExecute() {
        if (ImageLoader.isDestroyed(NoteListFragment.getHostActivity(host))) {
            return;
        }

        // The loading view appears only when the list is empty, so a reload keeps the current
        // items visible.
        if (NoteListFragment.getListItems(host).isEmpty()) {
            NoteListFragment.getLoadingView(host).setVisibility(View.VISIBLE);
        }

        NoteListFragment.setNetworkError(host, false);
        NoteListFragment.setLoadFinished(host, false);
    }

    @Override
    public void onPostExecute(Map<String, List> map) {
        if (ImageLoader.isDestroyed(NoteListFragment.getHostActivity(host))) {
            return;
        }

        // Hidden before the cancel and null checks, so neither early return leaves it showing.
        NoteListFragment.getLoadingView(host).setVisibility(View.GONE);

        if (isCancelled()) {
            return;
        }

        if (map == null) {
            return;
        }

        List mShareNoteList = map.get("mShareNoteList");
        List draftNotes = map.get("list_Draft");
        List<NoteBook> noteBooks = map.get("list_notebook");

        // Ends a pull-to-refresh if one is running. No more pages are offered, because everything
        // arrives in this one result.
        if (NoteListFragment.getListView(host).isRefreshing()) {
            NoteListFragment.getListView(host).onRefreshComplete();
        }
        NoteListFragment.getListView(host).setHasMoreData(false);

        // Items are rebuilt in order: notebooks, then either note infos or draft notes.
        NoteListFragment.getListItems(host).clear();

        if (null != noteBooks && !noteBooks.isEmpty()) {
            NoteListFragment.getListItems(host).addAll(noteBooks);

            // The observers and the notebook task start only when there are notebooks.
            host.observeNoteData();
            NoteListFragment.runNoteBookTaskFor(host, noteBooks);
        }

        // With note infos, loadNoteDetailsFor is started and the load is not marked finished here.
        // Without them, any draft notes are added, the load is marked finished and the empty view
        // is refreshed.
        if (null != mShareNoteList && !mShareNoteList.isEmpty()) {
            NoteListFragment.getListItems(host).addAll(mShareNoteList);

            NoteListFragment.loadNoteDetailsFor(host, mShareNoteList);
        } else { // 草稿
            if (null != draftNotes && !draftNotes.isEmpty()) {
                NoteListFragment.getListItems(host).addAll(draftNotes);
            }
            NoteListFragment.setLoadFinished(host, true);
            NoteListFragment.getLoadingView(host).setVisibility(View.GONE);
            NoteListFragment.refreshEmptyView(host);
        }

        // && binds tighter than ||, so this reads "no notebook, or a cid that is neither -2 nor
        // -3". Cid "-3" skips tryCancelPendingLoad, and cid "7" runs it.
        if (NoteListFragment.getNoteBook(host) == null
                || !TextUtils.equals(NoteListFragment.getNoteBook(host).getCid(), "-2")
                && !TextUtils.equals(NoteListFragment.getNoteBook(host).getCid(), "-3")) {

            NoteListFragment.tryCancelPendingLoad(host);
        }

        // Notified only after every item has been added.
        NoteListFragment.getNoteListAdapter(host).notifyDataSetChanged();

        NoteListFragment.scheduleListRefreshFor(host);
        host.loadCurrentUserFlower();
    }

}
