/*
 * Shows a paged list of a note's readers as ContactPersonInfo rows. The arguments supply the note
 * id and a starting read count, and the base list builds page URLs from that id. After each
 * refresh, the count is reset from baseReadCount, written to the header, and posted as a sticky
 * ReadCountEvent. Flower data is then fetched for readers that lack it, and when that finishes the
 * adapter redraws. Event bus registration runs from onStart to onStop so friend changes redraw the
 * list, and a friend validation that returns RESULT_OK also redraws.
 */
package app.filepicker.ui;

import app.common.util.StringUtils;
import app.mobile.contacts.friend.NoteFolderLoader;
import app.mobile.contacts.friend.adapter.ContactTaskCallbacks;
import app.mobile.contacts.friend.event.FriendInfoEvent;
import app.mobile.contacts.friend.event.FriendListEvent;
import app.mobile.contacts.friend.flower.FlowerLoader;
import app.ApiUrls;
import app.mobile.main.base.BaseListFragment;
import app.mobile.main.note.event.ReadCountEvent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.BaseAdapter;

import com.elnoren.mobile.R;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.resource.flower.FriendFlowerData;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ui.ValidateFriendActivity;
import com.fanzhou.widget.SwipeListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NoteReadersFragment extends BaseListFragment<ContactPersonInfo> implements ContactTaskCallbacks.ContactListener {

    /**
     * Request code passed to ValidateFriendActivity and matched again in onActivityResult.
     */
    public static final int REQUEST_VALIDATE = 65075;
    /**
     * Both loaders are created in onActivityCreated, after the base class setup has run.
     */
    public FlowerLoader flowerLoader;
    public NoteFolderLoader friendLoader;

    /**
     * Filled from the fragment arguments in onActivityCreated. readCount is replaced from
     * baseReadCount on each refresh.
     */
    public String noteId;
    public int readCount;

    @Override
    public BaseAdapter createAdapter() {
        // The adapter reports friend-validation requests back to this fragment through the contact
        // listener, and it receives whatever flowerLoader holds at the moment it is built.
        ContactTaskCallbacks contactAdapter = new FriendListAdapter(context, items);
        contactAdapter.setContactListener(this);
        contactAdapter.setFlowerLoader(flowerLoader); //设置赞的数据
        return contactAdapter;
    }

    @Override
    public Class<ContactPersonInfo> getItemClass() {
        return ContactPersonInfo.class;
    }

    @Override
    public void refreshList() {
        // The count from the arguments is overwritten by the base list's baseReadCount. The header
        // text and the sticky event both carry this new value, so subscribers that register later
        // still receive it.
        readCount = baseReadCount;
        updateReaderCountText();
        EventBus.getDefault().postSticky(new ReadCountEvent(readCount, noteId, 2));
        loadFlowerData();
    }

    @Override
    public String buildNoteUrl(int pageNum, int pageSize) {
        // The page number and page size come from the base list, and the note id selects whose
        // readers are returned.
        return ApiUrls.getNoteReadersUrl(context, noteId, pageNum, pageSize);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // getArguments must be non-null here. A missing readCount defaults to 0 through
        // Bundle.getInt.
        noteId = getArguments().getString("noteId");
        readCount = getArguments().getInt("readCount");
        super.onActivityCreated(savedInstanceState);
        // The header first shows the count from the arguments, before any refresh replaces it.
        updateReaderCountText();

        friendLoader = new NoteFolderLoader(context);
        flowerLoader = new FlowerLoader(context);
        // The first flower fetch runs over whatever items the base setup already holds.
        loadFlowerData();

        listView.setOnItemClickListener(new ContactItemClickListener(this));
    }

    private void updateReaderCountText() {
        String format = getString(R.string.note_reader_count);
        header.countView.setText(readCount + " " + format);
    }

    public void loadFlowerData() {
        // Only readers without flower data are sent, so rows already filled are not fetched again.
        // The same list goes to both loaders: the friend loader finishes through ListLoadTask and
        // the flower loader through AdapterRefreshTask.
        final List<ContactPersonInfo> samples = filterFriendsWithoutFlower();
        friendLoader.setPersons(samples);
        friendLoader.start(new ListLoadTask(this));
        flowerLoader.loadFlowers(samples, new AdapterRefreshTask(this));
    }

    private List<ContactPersonInfo> filterFriendsWithoutFlower() {
        ArrayList<ContactPersonInfo> samples = new ArrayList<>();
        // Iterating over a copy of items keeps the loop independent of later changes to the live
        // list.
        for (ContactPersonInfo sample : new ArrayList<>(items)) {
            if (sample.getUserFlowerData() == null) {
                samples.add(sample);
            }
        }
        return samples;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to the validate request redraws. Every other request code or
        // result is ignored here.
        if (requestCode == REQUEST_VALIDATE && resultCode == Activity.RESULT_OK) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // The flower loader is released before the base class tears down.
        flowerLoader.release();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop. EventBus throws if the same
        // subscriber registers twice without unregistering in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe
    public void updateFriendInfo(FriendInfoEvent event) {
        // Events can arrive before the adapter exists, so a null adapter is skipped.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void updateFriendList(FriendListEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void validateFriend(ContactPersonInfo personInfo, boolean isFriend) {
        // The friend flag is inverted before it is passed on. The result returns through
        // REQUEST_VALIDATE.
        ValidateFriendActivity.startForResult(getActivity(), REQUEST_VALIDATE, personInfo.getUid(), personInfo.getPuid(), !isFriend);
    }

    /**
     * Static accessors let this package's listeners and tasks reach the fragment's list state, for
     * example AdapterRefreshTask through getAdapterForRefresh.
     */
    public static SwipeListView getListView(NoteReadersFragment instance) {
        return instance.listView;
    }

    public static BaseAdapter getAdapter(NoteReadersFragment instance) {
        return instance.adapter;
    }

    public static void applyFlowerData(NoteReadersFragment instance, List data) {
        instance.applyFlowerCounts(data);
    }

    public static void openUserInfoFor(NoteReadersFragment instance, String uid, String puid) {
        instance.openUserInfo(uid, puid);
    }

    public static BaseAdapter getAdapterForRefresh(NoteReadersFragment instance) {
        return instance.adapter;
    }

    private void applyFlowerCounts(List<FriendFlowerData> flowers) {
        // For each flower entry, the first reader that matches by uid or by puid receives the
        // count, and break stops the search. For example, a flower with uid "7" that matches the
        // second reader updates only that reader, and a flower with no match changes nothing.
        List<ContactPersonInfo> friends = new ArrayList<>(items);
        for (FriendFlowerData flower : flowers) {
            for (ContactPersonInfo friend : friends) {
                if (StringUtils.isEqual(friend.getUid(), flower.getUid()) || StringUtils.isEqual(friend.getPuid(), flower.getPuid())) {
                    friend.setUserFlowerData(flower.getCount());
                    break;
                }
            }
        }
    }

    private void openUserInfo(String uid, String puid) {
        Intent intent = new Intent(context, LoginInfoActivity.class);
        // Concatenating with "" turns a null id into the text "null" instead of passing null.
        intent.putExtra("uid", "" + uid);
        intent.putExtra("puid", "" + puid);
        context.startActivity(intent);
    }
}
