package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.selnevio.garvotor.activity.SyncDrawBoardManageActivity;
import com.selnevio.garvotor.activity.ViewImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** P15 J16: the synchronised draw board's pages (SyncDrawBoardManageActivity). */
public class SyncDrawBoardTest extends AppTestBase {

    private static HashMap<String, Object> page(String image, int duration) {
        HashMap<String, Object> page = new HashMap<>();
        page.put("imagePath", image);
        page.put("duration", duration);
        return page;
    }

    private static void lay(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 720, 1280);
    }

    @Test
    public void pagesAreViewedRemovedInTypesettingAndPicked() {
        ArrayList<Map> pages = new ArrayList<>();
        pages.add(page("/sdcard/board1.png", 12));
        pages.add(page("/sdcard/board2.png", 30));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SyncDrawBoardManageActivity.class)
                .putExtra("allList", pages).putExtra("noteId", "n1");
        SyncDrawBoardManageActivity screen = Robolectric.buildActivity(SyncDrawBoardManageActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.p15d_board_list);
        lay(list);
        assertEquals("第2页 · 录音30秒", ((android.widget.TextView) ((ViewGroup) list.getChildAt(1)).getChildAt(1)).getText().toString());

        list.getChildAt(1).findViewById(R.id.p15d_board_page_image).performClick();
        Intent viewed = shadowOf(screen).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), viewed.getComponent().getClassName());
        assertEquals("/sdcard/board2.png", viewed.getStringArrayListExtra("images").get(0));

        screen.findViewById(R.id.p15d_board_manage).performClick();
        ((ViewGroup) SyncDrawBoardManageActivity.getPopupMenu(screen).getContentView()).getChildAt(1).performClick();
        lay(list);
        list.getChildAt(0).findViewById(R.id.p15d_board_page_delete).performClick();
        lay(list);
        assertEquals(1, list.getChildCount());

        list.getChildAt(0).performClick();
        assertEquals(-1, shadowOf(screen).getResultCode());
        Intent picked = shadowOf(screen).getResultIntent();
        assertEquals(0, picked.getIntExtra("editPosition", -1));
        assertEquals("/sdcard/board2.png", ((Map) picked.getSerializableExtra("voiceMap")).get("imagePath"));
    }
}
