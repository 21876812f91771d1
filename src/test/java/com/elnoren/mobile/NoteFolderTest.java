/*
 * Opens FolderDetailActivity for a note's FOLDER item and checks its listing, in-place navigation
 * into a subfolder and back, the toast shown when the server is unreachable, and paging. open
 * builds the item with resource id f1 and passes it as a Serializable extra; names reads the
 * loaded resources in list order.
 */
package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.selnevio.garvotor.activity.FolderDetailActivity;
import com.selnevio.garvotor.entity.NetResource;
import com.selnevio.garvotor.entity.VoiceNoteItem;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A note's cloud-disk folder, opened from its FOLDER item. */
public class NoteFolderTest extends AppTestBase {

    private static FolderDetailActivity open() {
        VoiceNoteItem item = new VoiceNoteItem();
        item.setFileType(VoiceNoteItem.Type.FOLDER);
        item.setResId("f1");
        item.setFileName("课件");
        // The cast selects the Serializable overload of putExtra for the item.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolderDetailActivity.class).putExtra("item", (Serializable) item);
        return Robolectric.buildActivity(FolderDetailActivity.class, intent).setup().get();
    }

    private static List<String> names(FolderDetailActivity screen) {
        List<String> names = new ArrayList<>();
        for (NetResource resource : FolderDetailActivity.getResourceList(screen)) {
            names.add(resource.getResourceName());
        }
        return names;
    }

    @Test
    public void subFolderOpensInPlaceAndUpGoesBack() throws Exception {
        FolderDetailActivity screen = open();
        // Folder f1 holds one subfolder and one file, with the folder listed first.
        assertTrue(waitFor(() -> names(screen).size() == 2));
        assertEquals("[我的分享, week1.pdf]", names(screen).toString());
        assertTrue(FolderDetailActivity.getResourceList(screen).get(0).isFolder());

        View list = FolderDetailActivity.getRecyclerView(screen);
        // Measure and layout create the rows, so child 0 can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Tapping the subfolder loads it into the same screen: the current folder becomes s3, and
        // since it is empty the empty view shows.
        FolderDetailActivity.getRecyclerView(screen).getChildAt(0).performClick();
        assertTrue(waitFor(() -> FolderDetailActivity.getEmptyView(screen).getVisibility() == View.VISIBLE));
        assertEquals("s3", FolderDetailActivity.getCurrentFolderId(screen));

        // Back returns to f1 and lists the same two entries again, rather than closing the screen.
        screen.findViewById(R.id.note_folder_back).performClick();
        assertTrue(waitFor(() -> FolderDetailActivity.getRecyclerView(screen).getVisibility() == View.VISIBLE));
        assertEquals("f1", FolderDetailActivity.getCurrentFolderId(screen));
        assertEquals("[我的分享, week1.pdf]", names(screen).toString());

        // Close, unlike back, finishes the screen.
        screen.findViewById(R.id.note_folder_close).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unreachableServerIsToldToTheUser() throws Exception {
        System.setProperty("server.url", "http://127.0.0.1:1");
        open();
        assertTrue(waitFor(() -> "网络好像断开咯，快去检查一下吧！".equals(AccountTestSupport.toast())));
    }

    @Test
    public void pageThatFailedIsAskedAgainOnTheNextLoadMore() throws Exception {
        // With 25 more files added to f1, the first page holds 20 entries; after the failed page
        // is asked again, the list reaches 27 (2 seeded entries plus 25), with the 25th file at
        // index 26.
        addCloudFiles("f1", 25);
        FolderDetailActivity screen = open();
        assertTrue(waitFor(() -> names(screen).size() == 20));
        loadMoreAfterOneFailure(FolderDetailActivity.getRecyclerView(screen));
        assertTrue(waitFor(() -> names(screen).size() == 27));
        assertEquals("第25课.pdf", names(screen).get(26));
    }
}
