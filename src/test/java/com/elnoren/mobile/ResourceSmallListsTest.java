package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.resource.Chapter;
import com.elnoren.mobile.resource.ChapterAdapter;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.ResourceLog;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.resource.ui.ResourceLogPresenter;
import app.resource.ui.ResourceTabsView;

/** J9: the small lists (no screen in the tree shows them): chapters, a resource's log, resource tabs. */
public class ResourceSmallListsTest extends AppTestBase {

    private final List<String> heard = new ArrayList<>();

    private View row(Activity host, android.widget.BaseAdapter adapter) {
        ListView list = new ListView(host);
        list.setAdapter(adapter);
        host.setContentView(list);
        return adapter.getView(0, null, list);
    }

    @Test
    public void eachRowViewHandsItsItemToItsAction() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Chapter chapter = new Chapter("k1", "第一章 函数", "3 节");
        ChapterAdapter chapters = new ChapterAdapter(host, Collections.singletonList(chapter), new ChapterAdapter.OnChapterListener() {
            public void onChapterClick(Chapter c) { heard.add("click " + c.getId()); }
            public void onChapterOpen(Chapter c) { heard.add("open " + c.getId()); }
            public void onChapterRemove(Chapter c) { heard.add("remove " + c.getId()); }
            public void onChapterRemoved(Chapter c) { heard.add("removed " + c.getId()); }
            public void onChapterSelected(Chapter c) { heard.add("select " + c.getId()); }
        }, new ChapterAdapter.ChapterActionListener() {
            public void onChapterDelete(Chapter c) { heard.add("delete " + c.getId()); }
            public void onChapterSecondaryClick(Chapter c) { heard.add("secondary " + c.getId()); }
        });
        View chapterRow = row(host, chapters);
        assertEquals("第一章 函数", ((TextView) chapterRow.findViewById(R.id.tv_chapter_name)).getText().toString());
        for (int id : new int[]{R.id.tv_chapter_name, R.id.tv_chapter_desc, R.id.tv_chapter_open, R.id.tv_chapter_select,
                R.id.tv_chapter_remove, R.id.iv_chapter_remove, R.id.tv_chapter_delete}) {
            chapterRow.findViewById(id).performClick();
        }
        assertEquals(Arrays.asList("click k1", "secondary k1", "open k1", "select k1", "remove k1", "removed k1", "delete k1"), heard);

        heard.clear();
        ResourceLogPresenter logs = new ResourceLogPresenter(host, Collections.singletonList(new ResourceLog("王老师", "收藏", "10:05")));
        View logRow = row(host, logs);
        logRow.findViewById(R.id.tv_chapter_name).performClick();
        logs.setListener(new ResourceLogPresenter.LogListener() {
            public void onLogClick(ResourceLog log) { heard.add("log " + log.getUserName()); }
            public void onLogAction(ResourceLog log) { heard.add("action " + log.getAction()); }
        });
        logRow.performClick();
        logRow.findViewById(R.id.tv_chapter_name).performClick();
        assertEquals(Arrays.asList("log 王老师", "action 收藏"), heard);

        heard.clear();
        ResourceTabsView tabs = new ResourceTabsView(host);
        Resource folder = new Resource();
        folder.setCataid("100000017");
        folder.setKey("f1");
        folder.setContent("{\"cfid\":1,\"folderName\":\"数学资料\"}");
        tabs.setResources(Collections.singletonList(folder));
        tabs.getChildAt(0).performClick();
        tabs.setOnResourceClickListener(resource -> heard.add("tab " + resource.getKey()));
        assertEquals("数学资料", ((TextView) tabs.getChildAt(0)).getText().toString());
        tabs.getChildAt(0).performClick();
        assertEquals(Arrays.asList("tab f1"), heard);
    }
}
