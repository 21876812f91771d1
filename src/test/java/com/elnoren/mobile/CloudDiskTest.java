/*
 * Tests the cloud disk screens end to end, reaching them the way the main tab does, through the
 * router's IDalneTiaService, with an account written to shared preferences before each test.
 * openCloud starts the list screen and top takes the last fragment in it as the shown folder. rows
 * and row read and find rows after a fixed-size layout, while clickText, choose and hasText drive
 * swipe menus, popup menus and dialogs by their visible text. Results that activities pass back
 * are handed over with receiveResult. Many tests then read StandInServer.state() to confirm that a
 * change reached the server. The web-upload tests request the folder's page over HTTP, as a
 * computer's browser would.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.router.core.service.launcher.ServiceRouter;
import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.clouddisk.bean.CloudParams;
import com.elnoren.mobile.clouddisk.ui.CloudFileListActivity;
import com.elnoren.mobile.dalnetia.ui.CloudFragment;
import com.elnoren.router.dalnetia.services.IDalneTiaService;
import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupMenu;

import app.base.mobile.cloud.select.CloudSelectConfig;
import com.elnoren.mobile.clouddisk.ui.CloudCategoryListActivity;
import com.elnoren.mobile.clouddisk.ui.CloudDetailsActivity;
import com.elnoren.mobile.clouddisk.ui.CloudChooseFolderActivity;
import com.elnoren.mobile.clouddisk.ui.CloudBatchEditActivity;
import com.elnoren.mobile.clouddisk.ui.CloudEditActivity;
import com.elnoren.mobile.clouddisk.ui.CloudSharePersonListActivity;
import com.elnoren.mobile.clouddisk.ui.UploadListActivity;
import com.fanzhou.common.ImageItem;
import com.elnoren.mobile.dalnetia.bean.DalneTiaFile1;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import server.StandInServer;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The cloud disk, opened as the mine tab opens it: through the router's cloud disk service. */
public class CloudDiskTest extends AppTestBase {

    @Before
    public void signIn() {
        // Stores an account with uid 1 and puid 1001 under the account key. commit writes it
        // synchronously, so it is in place before any screen opens, and the share owner check
        // below expects this puid.
        RuntimeEnvironment.getApplication().getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putString("account", "{\"uid\":\"1\",\"puid\":\"1001\",\"name\":\"Li\"}").commit();
    }

    static CloudFileListActivity openCloud(int cloudType) throws Exception {
        // A real MainTabActivity is set up because the service opens the disk from a calling
        // activity.
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        // as the mine tab's DalneTiaOperation asks for it
        CloudParams params = new CloudParams();
        params.setFolderEnable(1);
        params.setTitleClickAble(0);
        params.setCloudType(cloudType);
        // cloudType 0 opens the personal disk, titled 云盘, and 1 opens the unit disk, titled 单位云盘,
        // as the title assertions show. The intent the service starts is then opened as the list
        // screen.
        ServiceRouter.getInstance().getService(IDalneTiaService.class).openDalneTia(main, params);
        return open(nextStarted(main));
    }

    static CloudFragment top(CloudFileListActivity screen) {
        // The last fragment in the support manager is taken as the shown folder. It is cast
        // unchecked, so a different fragment added last would throw ClassCastException.
        List<Fragment> fragments = screen.getSupportFragmentManager().getFragments();
        return (CloudFragment) fragments.get(fragments.size() - 1);
    }

    /** The names on the rows of the top folder, in order. */
    static List<String> rows(CloudFileListActivity screen) {
        return rows(top(screen).recyclerView);
    }

    static List<String> rows(RecyclerView list) {
        // Lays out the list itself at 480 by 800, not the window. Only rows bound within that
        // height are read, and rows without tv_name are skipped.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    static View row(CloudFileListActivity screen, String name) {
        // Only rows that are already bound are searched, so callers read rows first, which lays
        // the list out.
        RecyclerView list = top(screen).recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_name);
            // contentEquals compares the characters of any CharSequence, so a styled label still
            // matches its plain name.
            if (text != null && name.contentEquals(text.getText())) {
                // the row inside its swipe-menu frame
                return (View) text.getParent();
            }
        }
        // A missing name fails the test at once, instead of returning null for a later step to
        // trip on.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void browseListsRootAndOpensFolder() throws Exception {
        CloudFileListActivity screen = openCloud(0);
        // Waits for notes.txt, the last root entry, before reading the whole order, in which
        // folders come before files.
        assertTrue(waitFor(() -> rows(screen).contains("notes.txt")));
        assertEquals("云盘", top(screen).toolbar.getTitleView().getText().toString());
        assertEquals("[课件, 共享资料, 旧分享, notes.txt]", rows(screen).toString());

        // On this screen, a folder opens in place: the top fragment's title becomes 课件.
        row(screen, "课件").performClick();
        assertTrue(waitFor(() -> rows(screen).contains("week1.pdf")));
        assertEquals("课件", top(screen).toolbar.getTitleView().getText().toString());

        row(screen, "week1.pdf").performClick();
        // A file opens CloudDetailsActivity, which shows the file's size formatted as 2.0KB.
        CloudDetailsActivity details = open(nextStarted(screen));
        assertEquals("2.0KB", ((TextView) details.findViewById(R.id.tv_size)).getText().toString());
    }

    /** Clicks the view that shows this text, inside the given view. */
    static boolean clickText(View view, String text) {
        // Searches depth-first for a TextView showing this text and clicks its parent, which is
        // where a menu button's listener sits. It returns performClick's result, and when that is
        // false the search goes on through later siblings.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return ((View) view.getParent()).performClick();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void choose(PopupMenu menu, String title) {
        // Runs the click listener of the first item with this title, through the shadow, since a
        // shown PopupMenu is never tapped here. A missing title fails the test.
        for (int i = 0; i < menu.getMenu().size(); i++) {
            if (title.contentEquals(menu.getMenu().getItem(i).getTitle())) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(i));
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }

    @Test
    public void swipeMenuDeletesOwnFileAfterConfirm() throws Exception {
        CloudFileListActivity screen = openCloud(0);
        assertTrue(waitFor(() -> rows(screen).contains("notes.txt")));
        View swipeRow = row(screen, "notes.txt");
        // Climbs from the row to the RecyclerView's direct child, the swipe frame, whose menu
        // buttons hold 删除.
        while (swipeRow.getParent() != top(screen).recyclerView) {
            swipeRow = (View) swipeRow.getParent();
        }
        assertTrue(clickText(swipeRow, "删除"));
        // The confirm is a custom dialog whose positive button is found by its id.
        ShadowDialog.getLatestDialog().findViewById(R.id.ui_dialog_positive).performClick();
        assertTrue(waitFor(() -> !rows(screen).contains("notes.txt")));
        assertEquals("[课件, 共享资料, 旧分享]", rows(screen).toString());
        // The whole server state, read as a string, no longer holds the name, so the file is gone
        // from the server and not only from the list.
        assertFalse(StandInServer.state().toString().contains("notes.txt"));
    }

    /** 新建文件夹 from the list's menu: the name typed, 确定, the folder handed back to the list. */
    private static void newFolder(CloudFileListActivity screen, String name) throws Exception {
        // RightAction2 opens the list's popup menu.
        top(screen).toolbar.getRightAction2().performClick();
        choose(ShadowPopupMenu.getLatestPopupMenu(), "新建文件夹");
        // The intent is kept so the editor's result can be delivered back against the same
        // request, as a real activity result would be.
        Intent request = nextStarted(screen);
        CloudEditActivity edit = open(request);
        ((EditText) edit.findViewById(R.id.et_name)).setText(name);
        edit.findViewById(R.id.ctb_right_action).performClick();
        assertTrue(waitFor(edit::isFinishing));
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
    }

    @Test
    public void newFolderIsCreatedAndShownFirst() throws Exception {
        CloudFileListActivity screen = openCloud(0);
        assertTrue(waitFor(() -> rows(screen).contains("notes.txt")));
        newFolder(screen, "作业");
        // The new folder comes first, ahead of the folders already there.
        assertEquals("[作业, 课件, 共享资料, 旧分享, notes.txt]", rows(screen).toString());
    }

    @Test
    public void newFolderWithTakenNameShowsServerWord() throws Exception {
        // Opened directly with mode 0, the editor creates a folder. 课件 already exists in the root,
        // so the server's message is toasted and the editor stays open.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudEditActivity.class).putExtra("mode", 0);
        CloudEditActivity edit = open(intent);
        ((EditText) edit.findViewById(R.id.et_name)).setText("课件");
        edit.findViewById(R.id.ctb_right_action).performClick();
        assertTrue(waitFor(() -> "已存在同名文件夹".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(edit.isFinishing());
    }

    @Test
    public void pickerHandsPickedFilesToCaller() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        List<List<DalneTiaFile1>> results = new ArrayList<>();
        // selectFilesFromActivity returns an observable value; observing it with main as the owner
        // collects every delivery in results.
        ServiceRouter.getInstance().getService(IDalneTiaService.class)
                .selectFilesFromActivity(main, new CloudSelectConfig()).observe(main, results::add);
        CloudFileListActivity picker = open(nextStarted(main));
        assertTrue(waitFor(() -> rows(picker).contains("notes.txt")));
        row(picker, "notes.txt").performClick();
        // The confirm action shows the pick count, so waiting for 确定(1) makes sure the tick has
        // landed before confirming.
        assertTrue(waitFor(() -> "确定(1)".equals(top(picker).toolbar.getRightAction2().getText().toString())));
        top(picker).toolbar.getRightAction2().performClick();
        // Exactly one delivery arrives, holding the single picked file, and the picker then
        // finishes.
        assertTrue(waitFor(() -> results.size() == 1));
        assertEquals("notes.txt", results.get(0).get(0).getName());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void pickerStopsAtMaxCount() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ServiceRouter.getInstance().getService(IDalneTiaService.class)
                .selectFilesFromActivity(main, new CloudSelectConfig().setMaxCount(1));
        CloudFileListActivity picker = open(nextStarted(main));
        assertTrue(waitFor(() -> rows(picker).contains("notes.txt")));
        row(picker, "课件").performClick();
        // In the picker, a folder opens as a new CloudFileListActivity rather than in place.
        CloudFileListActivity folder = open(nextStarted(picker));
        assertTrue(waitFor(() -> rows(folder).contains("week1.pdf")));
        row(folder, "week1.pdf").performClick();
        row(picker, "notes.txt").performClick();
        assertEquals("最多只能选择1个文件哦", ShadowToast.getTextOfLatestToast());
        // rows lays the list out again, so the refused row is rebound before its checkbox is read.
        rows(picker);
        assertFalse(((CheckBox) row(picker, "notes.txt").findViewById(R.id.cb_selector)).isChecked());
    }

    @Test
    public void searchFromTheSearchBarListsMatches() throws Exception {
        CloudFileListActivity screen = openCloud(0);
        assertTrue(waitFor(() -> rows(screen).contains("notes.txt")));
        top(screen).searchBar.performClick();
        CloudFileListActivity search = open(nextStarted(screen));
        // A search with empty text lists nothing. idle gives the request time to answer first,
        // because a wait on an empty list would pass at once.
        search.findViewById(R.id.btn_search).performClick();
        idle(500);
        assertEquals("[]", rows(search).toString());
        ((EditText) search.findViewById(R.id.et_search)).setText("week");
        search.findViewById(R.id.btn_search).performClick();
        assertTrue(waitFor(() -> rows(search).contains("week1.pdf")));
        assertEquals("[week1.pdf]", rows(search).toString());
    }

    @Test
    public void titleCategoryListsThatKindAndOpensAFile() throws Exception {
        CloudFileListActivity screen = openCloud(0);
        assertTrue(waitFor(() -> rows(screen).contains("notes.txt")));
        top(screen).toolbar.getTitleView().performClick();
        // Tapping the title shows a category menu. 文档 lists documents from every folder: notes.txt
        // from the root and week1.pdf from 课件.
        choose(ShadowPopupMenu.getLatestPopupMenu(), "文档");
        CloudCategoryListActivity docs = open(nextStarted(screen));
        RecyclerView list = docs.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> rows(list).size() == 2));
        assertEquals("[notes.txt, week1.pdf]", rows(list).toString());
        // Child 1 is week1.pdf, and the details intent carries it under cloudFile.
        list.getChildAt(1).performClick();
        Intent details = nextStarted(docs);
        assertEquals(CloudDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("week1.pdf", ((DalneTiaFile1) details.getParcelableExtra("cloudFile")).getName());
    }

    @Test
    public void albumPicturesAreUploadedAndListedAfterFolders() throws Exception {
        CloudFileListActivity screen = openCloud(0);
        assertTrue(waitFor(() -> rows(screen).contains("notes.txt")));
        top(screen).toolbar.getRightAction2().performClick();
        // 上传文件 opens a second popup menu, which the next choose picks from.
        choose(ShadowPopupMenu.getLatestPopupMenu(), "上传文件");
        choose(ShadowPopupMenu.getLatestPopupMenu(), "相册");
        Intent album = nextStarted(screen);
        ArrayList<ImageItem> picked = new ArrayList<>();
        for (String name : new String[]{"board.png", "copy.png"}) {
            ImageItem item = new ImageItem();
            // CloudUploadTest.file makes each picture on disk; copy.png holds hello and board.png
            // holds whiteboard.
            item.setImagePath(CloudUploadTest.file(name, name.equals("copy.png") ? "hello" : "whiteboard").getPath());
            picked.add(item);
        }
        // The album's answer is given as an ImageItem list under selectedBmp.
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("selectedBmp", picked));
        // idle gives the list time to start UploadListActivity with the chosen pictures.
        idle(200);
        Intent upload = nextStarted(screen);
        UploadListActivity uploading = open(upload);
        assertTrue(waitFor(uploading::isFinishing));
        shadowOf(screen).receiveResult(upload, Activity.RESULT_OK, shadowOf(uploading).getResultIntent());
        // Once the uploader's result is delivered, the new files appear after the folders, and
        // board.png and copy.png come before notes.txt by name.
        assertEquals("[课件, 共享资料, 旧分享, board.png, copy.png, notes.txt]", rows(screen).toString());
    }

    @Test
    public void aPictureFromTheRealAlbumIsUploaded() throws Exception {
        CloudFileListActivity screen = openCloud(0);
        assertTrue(waitFor(() -> rows(screen).contains("notes.txt")));
        top(screen).toolbar.getRightAction2().performClick();
        choose(ShadowPopupMenu.getLatestPopupMenu(), "上传文件");
        choose(ShadowPopupMenu.getLatestPopupMenu(), "相册");
        Intent albumIntent = nextStarted(screen);
        com.elnoren.mobile.group.ui.AlbumActivity album = open(albumIntent);
        // AlbumActivity itself asks the system gallery. That request is answered with a content
        // Uri whose stream is a 40 by 30 PNG registered with the shadow resolver, so the album
        // reads real image bytes.
        Intent gallery = shadowOf(album).getNextStartedActivityForResult().intent;
        android.net.Uri picked = android.net.Uri.parse("content://media/external/images/8");
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(album.getContentResolver()).registerInputStream(picked, new java.io.ByteArrayInputStream(png.toByteArray()));
        shadowOf(album).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picked));
        // the album's own answer goes back to the cloud disk, which uploads the picture
        shadowOf(screen).receiveResult(albumIntent, Activity.RESULT_OK, shadowOf(album).getResultIntent());
        idle(200);
        Intent upload = nextStarted(screen);
        UploadListActivity uploading = open(upload);
        assertTrue(waitFor(uploading::isFinishing));
        shadowOf(screen).receiveResult(upload, Activity.RESULT_OK, shadowOf(uploading).getResultIntent());
        // The uploaded name is not fixed, so only its album_ prefix is checked.
        assertTrue(rows(screen).stream().anyMatch(name -> name.startsWith("album_")));
    }

    @Test
    public void shareIconSharesTheOpenFolder() throws Exception {
        CloudFileListActivity screen = openCloud(0);
        assertTrue(waitFor(() -> rows(screen).contains("课件")));
        row(screen, "课件").performClick();
        assertTrue(waitFor(() -> rows(screen).contains("week1.pdf")));
        // RightAction shares the open folder. Its share info then names owner 1001, the signed-in
        // puid, and the server's share list names resid f1.
        top(screen).toolbar.getRightAction().performClick();
        assertTrue(waitFor(() -> top(screen).folder.getShareInfo() != null));
        assertEquals("1001", top(screen).folder.getShareInfo().getOwner());
        String shares = StandInServer.state().getAsJsonObject("cloud").get("shares").toString();
        assertTrue(shares, shares.contains("\"resids\":\"f1\""));
    }

    @Test
    public void inviteShareShowsItsCodeAndAnExpiredOneIsEnded() throws Exception {
        CloudFileListActivity screen = openCloud(0);
        assertTrue(waitFor(() -> rows(screen).contains("共享资料")));
        row(screen, "共享资料").performClick();
        idle(100);
        // Inside 共享资料, tapping the title opens a dialog that shows the share's invite code.
        top(screen).toolbar.getTitleView().performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(hasText(dialog, "邀请码：A1B2"));
        screen.onBackPressed();
        idle(100);
        // Opening 旧分享 ends that share: its name leaves the server state.
        row(screen, "旧分享").performClick();
        assertTrue(waitFor(() -> !StandInServer.state().toString().contains("旧分享")));
    }

    /** In a share's entry, "全部保存到云盘" copies the share's files, a folder with what it holds, into the user's own disk. */
    @Test
    public void savingAShareCopiesItsFilesIntoTheUsersDisk() throws Exception {
        // Before the disk opens, the server's files gain a folder 实验 that holds lab1.pdf, plus
        // 复习.txt, both owned by puid 3003. This gives the share two entries, one of them a nested
        // folder.
        com.google.gson.JsonArray files = StandInServer.state().getAsJsonObject("cloud").getAsJsonArray("files");
        files.add(new com.google.gson.JsonParser().parse("{\"resid\":\"s10\",\"name\":\"实验\",\"isfile\":false,\"puid\":\"3003\",\"parentId\":\"s1\",\"cloud\":\"personal\"}"));
        files.add(new com.google.gson.JsonParser().parse("{\"resid\":\"s11\",\"name\":\"lab1.pdf\",\"isfile\":true,\"puid\":\"3003\",\"parentId\":\"s10\",\"cloud\":\"personal\",\"size\":300,\"suffix\":\"pdf\"}"));
        files.add(new com.google.gson.JsonParser().parse("{\"resid\":\"s12\",\"name\":\"复习.txt\",\"isfile\":true,\"puid\":\"3003\",\"parentId\":\"s1\",\"cloud\":\"personal\",\"size\":20,\"suffix\":\"txt\"}"));
        CloudFileListActivity screen = openCloud(0);
        assertTrue(waitFor(() -> rows(screen).contains("共享资料")));
        DalneTiaFile1 share = top(screen).fileList.stream().filter(f -> "共享资料".equals(f.getName())).findFirst().get();
        // The share's entry as the cloud disk service's openFolder builds it: nothing in the tree opens it.
        CloudFileListActivity entry = open(new Intent(screen, CloudFileListActivity.class).putExtra("editMode", 0)
                .putExtra("folder", share).putExtra("folderEnable", 1).putExtra("comeFrom", CloudFragment.COME_FROM_SHARE));
        assertTrue(waitFor(() -> rows(entry).size() == 2));
        top(entry).toolbar.getRightAction().performClick();
        choose(ShadowPopupMenu.getLatestPopupMenu(), "全部保存到云盘");
        assertTrue(waitFor(() -> "成功".equals(ShadowToast.getTextOfLatestToast())));

        // A fresh personal disk shows 复习.txt at the root and 实验 with lab1.pdf inside it, so a
        // saved folder keeps what it holds.
        CloudFileListActivity mine = openCloud(0);
        assertTrue(waitFor(() -> rows(mine).contains("复习.txt")));
        row(mine, "实验").performClick();
        assertTrue(waitFor(() -> rows(mine).contains("lab1.pdf")));
    }

    /**
     * "电脑上传" opens the folder's web page, a shared folder's too: a computer's browser shows its
     * name and sends a file into it; a form with no file is refused.
     */
    @Test
    public void pcUploadPageTakesAFileIntoTheFolder() throws Exception {
        CloudFileListActivity screen = openCloud(0);
        assertTrue(waitFor(() -> rows(screen).contains("课件")));
        row(screen, "课件").performClick();
        assertTrue(waitFor(() -> rows(screen).contains("week1.pdf")));
        Intent page = pcUpload(screen);
        // loadedUrl gives the address the page's WebView was asked to load, which is then fetched
        // the way a browser would fetch it.
        String url = loadedUrl(open(page));
        String html = browse(url, null);
        // A plain GET shows the folder's name as a heading and a file input.
        assertTrue(html, html.contains("<h3>课件</h3>") && html.contains("type=\"file\""));
        assertTrue(browse(url, "plan.docx").contains("已上传：plan.docx"));
        // An empty filename sends an empty part, and the page answers 没有文件. The later check for an
        // empty row name confirms that nothing was added.
        assertTrue(browse(url, "").contains("<p>没有文件</p>"));
        // The page returns RESULT_OK with no data, and that alone makes the list reload and show
        // plan.docx.
        shadowOf(screen).receiveResult(page, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> rows(screen).contains("plan.docx")));
        assertTrue(!rows(screen).contains(""));

        row(screen, "我的分享").performClick();
        assertTrue(waitFor(() -> top(screen).folder != null && top(screen).folder.getShareInfo() != null));
        Intent sharePage = pcUpload(screen);
        String shareUrl = loadedUrl(open(sharePage));
        // A shared folder's page address carries both its resid and its shareid.
        assertTrue(shareUrl, shareUrl.contains("page/folder/share?resid=s3&shareid=sh3"));
        assertTrue(browse(shareUrl, null).contains("<h3>我的分享</h3>"));
        assertTrue(browse(shareUrl, "notes.txt").contains("已上传：notes.txt"));
        shadowOf(screen).receiveResult(sharePage, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> rows(screen).contains("notes.txt")));
    }

    @Test
    public void unitPcUploadPageTakesAFileIntoTheUnitFolder() throws Exception {
        CloudFileListActivity unit = openCloud(1);
        assertTrue(waitFor(() -> rows(unit).contains("学院通知")));
        String rootUrl = loadedUrl(open(pcUpload(unit)));
        // At the unit root the page address uses resid=0 and the page is headed 根目录.
        assertTrue(rootUrl, rootUrl.contains("page/folder/unit?resid=0"));
        assertTrue(browse(rootUrl, null).contains("<h3>根目录</h3>"));
        row(unit, "学院通知").performClick();
        assertTrue(waitFor(() -> top(unit).folder != null && "学院通知".equals(top(unit).folder.getName())));
        Intent page = pcUpload(unit);
        String url = loadedUrl(open(page));
        assertTrue(browse(url, null).contains("<h3>学院通知</h3>"));
        assertTrue(browse(url, "plan.docx").contains("已上传：plan.docx"));
        assertTrue(browse(url, "").contains("<p>没有文件</p>"));
        shadowOf(unit).receiveResult(page, Activity.RESULT_OK, null);
        assertTrue(waitFor(() -> rows(unit).contains("plan.docx")));
        // Only plan.docx is inside 学院通知, so the upload went into that folder alone.
        assertEquals("[plan.docx]", rows(unit).toString());
        // a folder made in a unit folder is the unit's too: its page takes a file
        newFolder(unit, "教研组");
        assertTrue(waitFor(() -> rows(unit).contains("教研组")));
        row(unit, "教研组").performClick();
        assertTrue(waitFor(() -> top(unit).folder != null && "教研组".equals(top(unit).folder.getName())));
        assertTrue(browse(loadedUrl(open(pcUpload(unit))), "week2.pdf").contains("已上传：week2.pdf"));
    }

    /** The page that the folder's "电脑上传" starts. */
    private static Intent pcUpload(CloudFileListActivity screen) {
        // RightAction2 opens the folder's menu, and 电脑上传 starts the web viewer on its page.
        top(screen).toolbar.getRightAction2().performClick();
        choose(ShadowPopupMenu.getLatestPopupMenu(), "电脑上传");
        return nextStarted(screen);
    }

    private static String loadedUrl(com.elnoren.mobile.webapp.ui.WebAppViewerActivity viewer) {
        // Reads, through the Robolectric WebView shadow, the URL that the web_viewer_content
        // fragment's WebView was last told to load.
        return shadowOf(((com.elnoren.mobile.webapp.ui.WebAppViewerFragment) viewer.getSupportFragmentManager()
                .findFragmentById(R.id.web_viewer_content)).getWebView()).getLastLoadedUrl();
    }

    /** The page as a computer's browser gets it, or the answer to its form sending that file. */
    private static String browse(String url, String file) throws Exception {
        // A null file makes a plain GET. Otherwise setDoOutput makes HttpURLConnection POST a
        // hand-built multipart body, with boundary b0 and one part named file, whose content is
        // plan unless the filename is empty. A non-2xx answer makes getInputStream throw.
        java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        if (file != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0");
            try (java.io.OutputStream out = connection.getOutputStream()) {
                out.write(("--b0\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file
                        + "\"\r\n\r\n" + (file.isEmpty() ? "" : "plan") + "\r\n--b0--\r\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        return new String(connection.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * Reports whether any TextView in the tree shows exactly this text, using the same depth-first
     * walk as clickText but without clicking.
     */
    static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void ownerTakesAMemberOutOfAnInviteShare() throws Exception {
        CloudFileListActivity screen = openCloud(0);
        assertTrue(waitFor(() -> rows(screen).contains("课件")));
        row(screen, "课件").performClick();
        assertTrue(waitFor(() -> rows(screen).contains("我的分享")));
        row(screen, "我的分享").performClick();
        assertTrue(waitFor(() -> top(screen).folder != null && top(screen).folder.getShareInfo() != null));
        top(screen).toolbar.getRightAction2().performClick();
        // 共享成员 lists the share's two members. 删除 on row 0 removes Wang, leaving only Zhao, and
        // Wang is gone from the server state too.
        choose(ShadowPopupMenu.getLatestPopupMenu(), "共享成员");
        CloudSharePersonListActivity members = open(nextStarted(screen));
        RecyclerView list = members.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> rows(list).size() == 2));
        assertTrue(clickText(list.getChildAt(0), "删除"));
        assertTrue(waitFor(() -> rows(list).size() == 1));
        assertEquals("[Zhao]", rows(list).toString());
        assertFalse(StandInServer.state().toString().contains("Wang"));
    }

    @Test
    public void swipeMenuMovesAFileIntoAnotherFolder() throws Exception {
        CloudFileListActivity screen = openCloud(0);
        assertTrue(waitFor(() -> rows(screen).contains("notes.txt")));
        View swipeRow = row(screen, "notes.txt");
        while (swipeRow.getParent() != top(screen).recyclerView) {
            swipeRow = (View) swipeRow.getParent();
        }
        // The row's 移动 button opens CloudChooseFolderActivity.
        assertTrue(clickText(swipeRow, "移动"));
        CloudChooseFolderActivity chooser = open(nextStarted(screen));
        RecyclerView folders = chooser.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> rows(folders).contains("课件")));
        // Tapping 课件 in the chooser enters it, where 我的分享 is the only folder; RightAction2 then
        // moves notes.txt into the folder entered.
        folders.getChildAt(rows(folders).indexOf("课件")).performClick();
        assertTrue(waitFor(() -> rows(folders).equals(java.util.Arrays.asList("我的分享"))));
        ((CToolbar) chooser.findViewById(R.id.title_bar)).getRightAction2().performClick();
        assertTrue(waitFor(chooser::isFinishing));
        // notes.txt leaves the root while 课件 stays, and it then shows up inside 课件.
        assertTrue(waitFor(() -> !rows(screen).contains("notes.txt") && rows(screen).contains("课件")));
        row(screen, "课件").performClick();
        assertTrue(waitFor(() -> rows(screen).contains("notes.txt")));
    }

    @Test
    public void batchEditDeletesTickedFilesAndHandsBackTheRest() throws Exception {
        CloudFileListActivity screen = openCloud(0);
        assertTrue(waitFor(() -> rows(screen).contains("notes.txt")));
        top(screen).toolbar.getRightAction2().performClick();
        choose(ShadowPopupMenu.getLatestPopupMenu(), "批量编辑");
        Intent request = nextStarted(screen);
        CloudBatchEditActivity batch = open(request);
        RecyclerView list = batch.findViewById(R.id.recycler_view);
        // Ticks notes.txt, and RightAction2 deletes the ticked files on the batch screen.
        list.getChildAt(rows(list).indexOf("notes.txt")).performClick();
        ((CToolbar) batch.findViewById(R.id.title_bar)).getRightAction2().performClick();
        assertTrue(waitFor(() -> !rows(list).contains("notes.txt")));
        // Back ends with RESULT_CANCELED, yet the result intent still updates the list, which then
        // drops notes.txt.
        batch.onBackPressed();
        shadowOf(screen).receiveResult(request, Activity.RESULT_CANCELED, shadowOf(batch).getResultIntent());
        assertEquals("[课件, 共享资料, 旧分享]", rows(screen).toString());
        assertFalse(StandInServer.state().toString().contains("notes.txt"));
    }

    @Test
    public void pickerSearchHandsPickedMatchToCaller() throws Exception {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        List<List<DalneTiaFile1>> results = new ArrayList<>();
        ServiceRouter.getInstance().getService(IDalneTiaService.class)
                .selectFilesFromActivity(main, new CloudSelectConfig()).observe(main, results::add);
        CloudFileListActivity picker = open(nextStarted(main));
        assertTrue(waitFor(() -> rows(picker).contains("notes.txt")));
        top(picker).searchBar.performClick();
        CloudFileListActivity search = open(nextStarted(picker));
        ((EditText) search.findViewById(R.id.et_search)).setText("week");
        search.findViewById(R.id.btn_search).performClick();
        assertTrue(waitFor(() -> rows(search).contains("week1.pdf")));
        row(search, "week1.pdf").performClick();
        // btn_search_ok confirms the pick made on the search screen. The pick reaches the caller,
        // and both the search screen and the picker finish.
        search.findViewById(R.id.btn_search_ok).performClick();
        assertTrue(waitFor(() -> results.size() == 1));
        assertEquals("week1.pdf", results.get(0).get(0).getName());
        assertTrue(search.isFinishing() && picker.isFinishing());
    }

    @Test
    public void swipeMenuRenamesAFolder() throws Exception {
        CloudFileListActivity screen = openCloud(0);
        assertTrue(waitFor(() -> rows(screen).contains("课件")));
        View swipeRow = row(screen, "课件");
        while (swipeRow.getParent() != top(screen).recyclerView) {
            swipeRow = (View) swipeRow.getParent();
        }
        assertTrue(clickText(swipeRow, "重命名"));
        CloudEditActivity edit = open(nextStarted(screen));
        // The editor opens with the folder's current name filled in.
        assertEquals("课件", ((EditText) edit.findViewById(R.id.et_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.et_name)).setText("课件二");
        edit.findViewById(R.id.ctb_right_action).performClick();
        assertTrue(waitFor(edit::isFinishing));
        assertTrue(waitFor(() -> rows(screen).contains("课件二")));
        assertTrue(StandInServer.state().toString().contains("课件二"));
    }

    @Test
    public void unitCloudTakesFilesPickedFromThePersonalCloud() throws Exception {
        CloudFileListActivity unit = openCloud(1);
        assertTrue(waitFor(() -> rows(unit).contains("学院通知")));
        assertEquals("单位云盘", top(unit).toolbar.getTitleView().getText().toString());
        top(unit).toolbar.getRightAction2().performClick();
        // 从个人云盘上传 opens the personal disk as a picker.
        choose(ShadowPopupMenu.getLatestPopupMenu(), "从个人云盘上传");
        Intent pick = nextStarted(unit);
        CloudFileListActivity picker = open(pick);
        assertTrue(waitFor(() -> rows(picker).contains("notes.txt")));
        row(picker, "notes.txt").performClick();
        assertTrue(waitFor(() -> "确定(1)".equals(top(picker).toolbar.getRightAction2().getText().toString())));
        top(picker).toolbar.getRightAction2().performClick();
        // No result is delivered here, yet after the confirm the unit root lists notes.txt after
        // 学院通知.
        assertTrue(waitFor(() -> rows(unit).contains("notes.txt")));
        assertEquals("[学院通知, notes.txt]", rows(unit).toString());
    }
}
