/*
 * Exercises the two notice lists hosted through ActivityLauncher: NoticeListFragment for one
 * course, given the course home's arguments, and NoticeListFragment2 for the signed-in user's sent
 * notices. Each test logs in first, either as the teacher account with two sent notices or as the
 * account whose two folders head its list, and the counts it waits for depend on that choice.
 * Results are read from adapter items, from fragment fields such as its popups, and from the
 * intent each click starts, taken with nextStarted. The draft test makes its drafts through
 * CreateNoticeActivity2 itself before opening the list.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import a.f.n.base.ActivityLauncher;
import a.f.n.base.FragmentHostActivity;
import app.notice.ui.NoticeFolderEditFragment;
import app.notice.ui.NoticeListFragment;
import app.notice.ui.NoticeListFragment2;
import android.support.v4.app.FragmentActivity;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.ui.CreateNoticeActivity2;
import com.elnoren.mobile.notify.ui.NoticeBodyActivity;
import com.elnoren.mobile.notify.ui.NoticeEmitListActivity;
import com.elnoren.mobile.notify.ui.NoticeEmitSearchActivity;
import com.elnoren.mobile.notify.bean.Folders;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;
import com.google.gson.Gson;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** A course's notice list, opened with the arguments the course home gives it. */
public class NoticeListTest extends AppTestBase {
    @Test
    public void aCoursesNoticesListAndOpen() throws Exception {
        AccountManager.getInstance().login(new Gson().fromJson(
                "{\"uid\":\"30001\",\"puid\":\"300001\",\"fid\":\"3001\",\"name\":\"张老师\"}", Account.class));
        Clazz clazz = new Clazz();
        clazz.id = "c1";
        clazz.name = "三年二班";
        ArrayList<Clazz> classes = new ArrayList<>();
        classes.add(clazz);
        Bundle args = new Bundle();
        args.putString("kw", "");
        args.putString("courseId", "c1001");
        args.putString("courseName", "语文");
        // isMirror goes in as a Serializable Integer 0, and clazzList as a Serializable ArrayList
        // holding one class.
        args.putSerializable("isMirror", 0);
        args.putSerializable("clazzList", classes);
        Activity host = open(ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), NoticeListFragment.class, args));
        ListView list = host.findViewById(R.id.lvNotice);
        // For this account, one notice belongs to course c1001.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
        assertEquals("期中考试安排", ((NoticeInfo) list.getAdapter().getItem(0)).getTitle());
        assertEquals("通知", ((TextView) host.findViewById(R.id.tvTitle)).getText().toString());

        // A row view is built from the adapter and passed in, so the click does not depend on the
        // list having laid out its children.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent body = nextStarted(host);
        assertEquals(NoticeBodyActivity.class.getName(), body.getComponent().getClassName());
        assertEquals(12, body.getIntExtra("noticeId", 0));

        host.findViewById(R.id.btnRight).performClick();
        Intent compose = nextStarted(host);
        assertEquals(CreateNoticeActivity2.class.getName(), compose.getComponent().getClassName());
        // The composer receives the course inside a Bundle under "args", with the lower-case key
        // "courseid" rather than the list's "courseId".
        assertEquals("c1001", compose.getBundleExtra("args").getString("courseid"));
    }

    /** The sent list's menu: a new folder opens the folder editor; a notice deleted leaves the list. */
    @Test
    public void theMenuCreatesAFolderAndADeletedNoticeLeaves() throws Exception {
        AccountManager.getInstance().login(new Gson().fromJson(
                "{\"uid\":\"30001\",\"puid\":\"300001\",\"fid\":\"3001\",\"name\":\"张老师\"}", Account.class));
        FragmentActivity host = open(ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), NoticeListFragment2.class, new Bundle()));
        // The hosted fragment is the first one in the activity's fragment manager; its actionMenu
        // field is read directly.
        NoticeListFragment2 fragment = (NoticeListFragment2) host.getSupportFragmentManager().getFragments().get(0);
        ListView list = host.findViewById(R.id.lvNotice);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));

        host.findViewById(R.id.btnRight2).performClick();
        assertTrue(fragment.actionMenu.isShowing());
        ListView menu = (ListView) fragment.actionMenu.getContentView();
        assertEquals("新建文件夹", menu.getAdapter().getItem(0));
        // Menu item 0, 新建文件夹, starts FragmentHostActivity with NoticeFolderEditFragment named in
        // EXTRA_FRAGMENT.
        menu.performItemClick(null, 0, 0);
        Intent folder = nextStarted(host);
        assertEquals(NoticeFolderEditFragment.class.getName(), folder.getStringExtra(FragmentHostActivity.EXTRA_FRAGMENT));

        // A long press on the teacher's own notice asks before deleting it.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        // The confirm dialog's positive button carries out the delete.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 1));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Id 14 is left at position 0, which shows that the deleted notice was the first one.
        assertEquals(14, ((NoticeInfo) list.getAdapter().getItem(0)).getId());
    }

    /** The title's menu shows one kind of notice, and opens the draft box: a kept draft opens in the composer, delete and clear remove drafts. */
    @Test
    public void theTitleMenuFiltersAndOpensTheDraftBox() throws Exception {
        AccountManager.getInstance().login(new Gson().fromJson(
                "{\"uid\":\"30001\",\"puid\":\"300001\",\"fid\":\"3001\",\"name\":\"张老师\"}", Account.class));
        // two drafts kept by the composer on leaving
        for (String title : new String[] {"运动会安排", "家长会"}) {
            Bundle course = new Bundle();
            // Each draft gets its own course id: 1 for 运动会安排 and 2 for 家长会.
            course.putString("courseid", title.equals("家长会") ? "2" : "1");
            CreateNoticeActivity2 composer = open(new Intent(RuntimeEnvironment.getApplication(), CreateNoticeActivity2.class)
                    .putExtra("args", course));
            ((EditText) composer.findViewById(R.id.et_title)).setText(title);
            Thread.sleep(700);
            idle(0);
            // Leaving with a title typed asks whether to keep the draft, and the positive button
            // keeps it.
            composer.onBackPressed();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle(0);
        }
        FragmentActivity host = open(ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), NoticeListFragment2.class, new Bundle()));
        NoticeListFragment2 fragment = (NoticeListFragment2) host.getSupportFragmentManager().getFragments().get(0);
        ListView list = host.findViewById(R.id.lvNotice);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
        TextView title = host.findViewById(R.id.tvTitle);
        title.performClick();
        assertTrue(fragment.filterPopup.isShowing());
        ViewGroup menu = (ViewGroup) fragment.filterPopup.getContentView();
        // The filter popup's children are fixed rows: index 0 shows all kinds, index 2 is 私信 and
        // index 5 opens the draft box.
        assertEquals("私信", ((TextView) menu.getChildAt(2)).getText().toString());
        menu.getChildAt(2).performClick();
        // No sent notice is of the 私信 kind, and the title takes the chosen kind's name.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("私信", title.getText().toString());
        title.performClick();
        menu.getChildAt(0).performClick();
        // Index 0 brings back both notices.
        assertEquals(2, list.getAdapter().getCount());

        title.performClick();
        assertEquals("草稿箱", ((TextView) menu.getChildAt(5)).getText().toString());
        menu.getChildAt(5).performClick();
        // Choosing the draft box closes the popup before the box starts.
        assertTrue(!fragment.filterPopup.isShowing());
        Activity box = open(nextStarted(host));
        ListView drafts = box.findViewById(R.id.listView);
        idle(600);
        assertEquals(2, drafts.getAdapter().getCount());
        View newest = drafts.getAdapter().getView(0, null, drafts);
        // 家长会 was kept second and is listed first, as the newest.
        assertEquals("家长会", ((TextView) newest.findViewById(R.id.tvName)).getText().toString());
        drafts.performItemClick(newest, 0, 0);
        CreateNoticeActivity2 reopened = open(nextStarted(box));
        // The draft reopens in the composer with its kept title.
        assertEquals("家长会", ((EditText) reopened.findViewById(R.id.et_title)).getText().toString());

        // Deleting goes through the row's tvDelete and a confirm dialog, which leaves one draft.
        drafts.getAdapter().getView(0, null, drafts).findViewById(R.id.tvDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();
        assertEquals(1, drafts.getAdapter().getCount());
        // In the box, btnRight2 clears every draft after its own confirm.
        box.findViewById(R.id.btnRight2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();
        assertEquals(0, drafts.getAdapter().getCount());
        // The drafts are gone from DraftStore too, not only from the adapter.
        assertTrue(new app.notice.select.draft.DraftStore(box).getDrafts(0).isEmpty());
    }

    /** The user's folders, the pinned first, head his sent notices; a folder opens its own list. */
    @Test
    public void foldersHeadTheSentNotices() throws Exception {
        AccountManager.getInstance().login(new Gson().fromJson(
                "{\"uid\":\"100001\",\"puid\":\"200001\",\"fid\":\"3001\",\"name\":\"林晓\"}", Account.class));
        FragmentActivity host = open(ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), NoticeListFragment2.class, new Bundle()));
        ListView list = host.findViewById(R.id.lvNotice);
        // Four items: the two folders come first, then the two sent notices.
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 4));
        assertEquals("班级通知", ((Folders) list.getAdapter().getItem(0)).getFolderName());
        assertEquals("活动安排", ((Folders) list.getAdapter().getItem(1)).getFolderName());
        list.performItemClick(null, 0, 0);
        Intent folder = nextStarted(host);
        assertEquals(NoticeEmitListActivity.class.getName(), folder.getComponent().getClassName());
        // Folder 0 opens NoticeEmitListActivity with its id, 3, as "folderId".
        assertEquals(3, folder.getIntExtra("folderId", 0));
        ListView inFolder = open(folder).findViewById(R.id.lvNotice);
        // The folder's own list holds the one notice that is in folder 3.
        assertTrue(waitFor(() -> inFolder.getAdapter().getCount() == 1
                && "期中考试安排".equals(((NoticeInfo) inFolder.getAdapter().getItem(0)).getTitle())));
    }

    /** A long press on a folder pins it (it then heads the list) or deletes it after confirming. */
    @Test
    public void aFolderIsPinnedThenDeleted() throws Exception {
        AccountManager.getInstance().login(new Gson().fromJson(
                "{\"uid\":\"100001\",\"puid\":\"200001\",\"fid\":\"3001\",\"name\":\"林晓\"}", Account.class));
        FragmentActivity host = open(ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), NoticeListFragment2.class, new Bundle()));
        ListView list = host.findViewById(R.id.lvNotice);
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 4));
        // A long press on position 1 shows a list dialog whose first item pins the folder.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        // Once pinned, 活动安排 moves to position 0.
        assertTrue(waitFor(() -> "活动安排".equals(((Folders) list.getAdapter().getItem(0)).getFolderName())));
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        // On the pinned folder, item 0 is followed by a confirm dialog, and its positive button
        // deletes the folder.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> list.getAdapter().getCount() == 3));
        // With the pinned folder gone, three items remain and 班级通知 heads the list again.
        assertEquals("班级通知", ((Folders) list.getAdapter().getItem(0)).getFolderName());
    }

    /** The course list's search bar opens the search: what is typed searches the course's notices. */
    @Test
    public void theSearchFindsTheCoursesNoticesByTitle() throws Exception {
        AccountManager.getInstance().login(new Gson().fromJson(
                "{\"uid\":\"30001\",\"puid\":\"300001\",\"fid\":\"3001\",\"name\":\"张老师\"}", Account.class));
        Bundle args = new Bundle();
        args.putString("courseId", "c1001");
        args.putString("courseName", "语文");
        args.putSerializable("clazzList", new ArrayList<Clazz>());
        Activity host = open(ActivityLauncher.intentFor(RuntimeEnvironment.getApplication(), NoticeListFragment.class, args));
        // The search bar starts NoticeEmitSearchActivity as the next activity.
        host.findViewById(R.id.searchBarNotice).performClick();
        Activity search = open(nextStarted(host));
        assertEquals(NoticeEmitSearchActivity.class, search.getClass());
        ListView results = search.findViewById(R.id.lvNotice);
        EditText box = search.findViewById(android.R.id.input);
        box.setText("春游");
        // A count of zero already holds before the search has run, so the wait also needs the
        // loading view to be hidden.
        assertTrue(waitFor(() -> results.getAdapter().getCount() == 0 && !search.findViewById(R.id.viewLoading).isShown()));
        box.setText("期中");
        // 期中 matches the course's one notice by its title.
        assertTrue(waitFor(() -> results.getAdapter().getCount() == 1));
        assertEquals("期中考试安排", ((NoticeInfo) results.getAdapter().getItem(0)).getTitle());
    }
}
