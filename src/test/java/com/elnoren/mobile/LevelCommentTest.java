package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.drawnote.presenter.NoteSyncPresenter;
import app.note.view.PhraseView;
import app.recorder.note.task.CommentPageModelImpl;

/** P15 J17: the level comments of a rank, rendered as HTML, and the chosen comment template. */
public class LevelCommentTest extends AppTestBase {
    private final List<String> events = new ArrayList<>();
    private JSONArray shown;

    private final PhraseView view = new PhraseView() {
        public void showPhraseList(JSONArray phraseArray) {
            shown = phraseArray;
            events.add("list");
        }

        public void showLoading() {
            events.add("loading");
        }

        public void hideLoading() {
            events.add("hidden");
        }
    };

    @Test
    public void levelCommentsComeRenderedAndAtMostThreeKeysALevel() throws Exception {
        new NoteSyncPresenter(view, new CommentPageModelImpl()).sync("rank-a");
        assertTrue(waitFor(() -> events.contains("hidden")));
        assertEquals(List.of("loading", "list", "hidden"), events);
        String first = shown.getJSONObject(0).getString("html");
        assertTrue(first, first.contains("<h5>课堂表现</h5><strong><font color='#999999'>积极发言</font></strong>"));
        assertTrue(first, first.contains("&lt;认真&gt;"));
        assertTrue(first, first.contains("<h5>质量</h5>"));
        String second = shown.getJSONObject(1).getString("html");
        assertTrue(second, second.endsWith("<br/>...") && !second.contains("<h5>d</h5>"));
    }

    @Test
    public void unknownRankOnlyHidesLoading() throws Exception {
        new NoteSyncPresenter(view, new CommentPageModelImpl()).sync("rank-none");
        assertTrue(waitFor(() -> events.contains("hidden")));
        assertEquals(List.of("loading", "hidden"), events);
    }

    @Test
    public void chosenTemplateIsKeptUntilReplaced() {
        NoteSyncPresenter presenter = new NoteSyncPresenter(view, new CommentPageModelImpl());
        assertEquals(null, presenter.load(RuntimeEnvironment.getApplication()));
        JSONObject template = new JSONObject();
        template.put("name", "课堂");
        presenter.save(RuntimeEnvironment.getApplication(), template);
        presenter.save(RuntimeEnvironment.getApplication(), null);
        assertEquals("课堂", presenter.load(RuntimeEnvironment.getApplication()).getString("name"));
    }
}
