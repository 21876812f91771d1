package com.elnoren.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elnoren.mobile.note.bean.NoteRecyclebinResouceCount;
import com.elnoren.mobile.note.bean.RecycleBean;
import com.fanzhou.to.TData;
import com.fanzhou.to.TDataList;
import com.selnevio.garvotor.R;
import com.selnevio.garvotor.entity.NetResource;
import com.selnevio.garvotor.entity.NoteInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import android.content.Context;

import app.core.common.net.HttpClient;
import app.drawnote.presenter.NoteSyncPresenter;
import app.note.view.PhraseView;
import app.recorder.note.task.RecordCallbacks;
import app.recorder.note.task.StatisticsController;
import app.core.common.net.request.HttpRequest;
import app.listeners.ResultCallback;
import app.note.adapter.FolderAdapter;
import app.note.adapter.NetResourceAdapter;
import app.note.adapter.PhraseAdapter;
import app.note.callback.DataCallback;
import app.note.callback.NoteRepository;
import app.note.request.NoteRequests;
import note.recyclebin.api.RecycleBinApi;
import note.recyclebin.count.RecycleBinRepository;
import app.protect.network.ApiClient;
import reader.epub.ui.Resource2;
import server.StandInServer;

/** P17 notes data: beans, resource and phrase lists, voice-note repository, recycle bin (the list's upload: VoiceNoteListTest). */
public class NotesDataTest extends AccountTestSupport {

    private static RecyclerView list(RecyclerView.Adapter adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView view = new RecyclerView(activity);
        view.setLayoutManager(new LinearLayoutManager(activity));
        view.setAdapter(adapter);
        activity.setContentView(view);
        relayout(view);
        return view;
    }

    private static void relayout(RecyclerView view) {
        idle(0);
        view.measure(1080, 1920);
        view.layout(0, 0, 1080, 1920);
    }

    private static NetResource resource(String name, boolean folder) {
        NetResource resource = new NetResource();
        resource.setResourceName(name);
        resource.setResourceIcon(R.drawable.cloud_picture);
        resource.setFolder(folder);
        return resource;
    }

    private static <T> T result(final AtomicReference<T> ref) throws Exception {
        assertTrue(waitFor(() -> ref.get() != null));
        return ref.get();
    }

    private static ResultCallback<Object> into(final AtomicReference<Object> ref) {
        return new ResultCallback<Object>() {
            public void onSuccess(Object data) {
                ref.set(data);
            }

            public void onError(String msg) {
                ref.set("error: " + msg);
            }
        };
    }

    @Test
    public void resourceTravelsInAnIntentThroughItsCreator() {
        NetResource resource = resource("讲义.pdf", false);
        resource.setPreview("https://pan.example/p/1.png");
        Intent intent = new Intent().putExtra("item", resource);
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent back = Intent.CREATOR.createFromParcel(parcel);
        back.setExtrasClassLoader(NetResource.class.getClassLoader());
        NetResource read = back.getParcelableExtra("item");
        assertEquals("讲义.pdf", read.getResourceName());
        assertEquals("https://pan.example/p/1.png", read.getPreview());
        assertEquals(R.drawable.cloud_picture, read.getResourceIcon());

        android.os.Parcelable[] beans = {new com.selnevio.garvotor.entity.AudioTask(), new com.selnevio.garvotor.entity.CacheNoteInfo(),
                new com.selnevio.garvotor.entity.ElnorenPair(), new com.selnevio.garvotor.entity.MajorResource(),
                new com.selnevio.garvotor.entity.NoteResource(), new com.selnevio.garvotor.entity.PhraseBean(),
                new com.selnevio.garvotor.entity.PreviewItem(), new com.selnevio.garvotor.entity.SubjectResource(),
                new com.selnevio.garvotor.entity.UploadTask(), new com.selnevio.garvotor.entity.VoiceNoteItem()};
        for (android.os.Parcelable bean : beans) {
            Parcel p = Parcel.obtain();
            p.writeParcelable(bean, 0);
            p.setDataPosition(0);
            assertEquals(bean.getClass(), p.readParcelable(bean.getClass().getClassLoader()).getClass());
            p.recycle();
        }
    }

    @Test
    public void folderRowsOpenFoldersAndFileRowsGoToTheItemListener() {
        final List<String> taps = new ArrayList<>();
        FolderAdapter adapter = new FolderAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(resource("课件", true), resource("作业.doc", false)), p -> taps.add("folder " + p));
        adapter.setItemListener(p -> taps.add("item " + p));
        RecyclerView view = list(adapter);
        assertEquals("课件", ((TextView) view.getChildAt(0).findViewById(R.id.net_resource_name)).getText().toString());
        assertEquals(android.view.View.GONE, view.getChildAt(1).findViewById(R.id.right_arrow).getVisibility());
        view.getChildAt(0).performClick();
        view.getChildAt(1).performClick();
        assertEquals(Arrays.asList("folder 0", "item 1"), taps);
    }

    @Test
    public void netResourceCheckAreaSelectsAndRightAreaOpens() {
        final List<String> taps = new ArrayList<>();
        NetResource picked = resource("图片.png", false);
        picked.setSelected(true);
        NetResourceAdapter adapter = new NetResourceAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList(resource("资料", true), picked), p -> taps.add("folder " + p));
        adapter.setItemListener(p -> taps.add("item " + p));
        RecyclerView view = list(adapter);
        assertTrue(((CheckBox) view.getChildAt(1).findViewById(R.id.radio_btn)).isChecked());
        view.getChildAt(0).findViewById(R.id.ll_checkBox).performClick();
        view.getChildAt(0).findViewById(R.id.ll_right_part).performClick();
        view.getChildAt(1).findViewById(R.id.ll_right_part).performClick();
        assertEquals(Arrays.asList("item 0", "folder 0", "item 1"), taps);
    }

    @Test
    public void phraseTapSelectsOneAndTapAgainClears() {
        JSONArray phrases = JSONArray.parseArray("[{\"key_info\":\"表扬\",\"html\":\"<b>很好</b>\"},"
                + "{\"key_info\":\"提醒\",\"html\":\"注意书写\"}]");
        PhraseAdapter adapter = new PhraseAdapter(RuntimeEnvironment.getApplication(), phrases);
        RecyclerView view = list(adapter);
        assertEquals("很好", ((TextView) view.getChildAt(0).findViewById(R.id.content_tv)).getText().toString());
        view.getChildAt(1).performClick();
        assertEquals("提醒", adapter.getSelectedItem().getString("key_info"));
        view.getChildAt(0).performClick();
        assertEquals("表扬", adapter.getSelectedItem().getString("key_info"));
        relayout(view);
        view.getChildAt(0).performClick();
        assertNull(adapter.getSelectedItem());
    }

    @Test
    public void newClassGivesASyncCodeThatDrawingDataIsSentTo() throws Exception {
        NoteRepository repository = new NoteRepository(RuntimeEnvironment.getApplication());
        AtomicReference<Object> created = new AtomicReference<>();
        repository.requestAccount(into(created));
        String code = ((JSONObject) result(created)).getJSONObject("data").getString("synccode");
        assertEquals("1_1", code);

        AtomicReference<Object> sent = new AtomicReference<>();
        repository.addPendingData(code, "{\"actionId\":\"a1\"}", into(sent));
        assertTrue(result(sent) instanceof JSONObject);
        assertEquals("{\"actionId\":\"a1\"}", StandInServer.state().getAsJsonObject("pendingData")
                .getAsJsonArray(code).get(0).getAsString());

        AtomicReference<Object> refused = new AtomicReference<>();
        repository.addPendingData("1_9", "{}", into(refused));
        assertEquals("error: 班级不存在", result(refused));

        repository.load("{\"type\":\"close\"}", null);
        assertTrue(waitFor(() -> StandInServer.state().getAsJsonArray("noteMessages").size() == 1));
    }

    @Test
    public void transportErrorGivesTheLocalizedMessage() throws Exception {
        NoteRepository repository = new NoteRepository(RuntimeEnvironment.getApplication());
        AtomicReference<Object> failed = new AtomicReference<>();
        String url = System.getProperty("server.url");
        System.setProperty("server.url", "http://127.0.0.1:1");
        try {
            HttpClient.getInstance().enqueue(new HttpRequest(NoteRepository.PENDING_ADD_URL), new DataCallback(repository, into(failed)));
            assertEquals("error: 获取信息失败", result(failed));
        } finally {
            System.setProperty("server.url", url);
        }
    }

    @Test
    public void serverIdReplacesTheLocalIdWithItsFieldsAndAudio() {
        NoteRepository repository = new NoteRepository(RuntimeEnvironment.getApplication());
        NoteInfo note = new NoteInfo();
        note.setNoteId("voice_7");
        repository.insertNote(note);
        repository.saveNoteField("voice_7", "a1_imagePath", "/sd/a1.jpg", false, false, 0);
        repository.recordUploadKey("k-a1", "voice_7_a1_imagePath");
        repository.updateAudioList(Arrays.asList("/sd/1.m4a", "/sd/2.m4a"), "voice_7");
        repository.db.execSQL("INSERT INTO combineTask VALUES ('a9', 'voice_7', 2, '/sd/9.m4a', 0)");

        assertTrue(repository.updateLocalNote("voice_7", "8801"));
        assertNull(repository.getNote("voice_7"));
        assertEquals(2, repository.getNote("8801").getStatu());
        assertEquals("/sd/2.m4a", repository.getAudioTasks("8801").get(1).getLocalFilePath());
        assertEquals(2, repository.getPendingTasks("8801").get(0).getOrder());
        try (android.database.Cursor c = repository.db.rawQuery("SELECT uploadKey FROM field WHERE noteId = '8801'", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("k-a1", c.getString(0));
        }
        assertTrue(repository.deleteNote("8801"));
        assertTrue(!repository.updateLocalNote("voice_7", "8802"));
    }

    @Test
    public void recycleBinCountListAndRestore() throws Exception {
        signIn("student01", "study2024");
        AtomicReference<Resource2<TData<NoteRecyclebinResouceCount>>> count = new AtomicReference<>();
        LiveData<Resource2<TData<NoteRecyclebinResouceCount>>> live = RecycleBinRepository.getInstance().getResourceCount();
        live.observeForever(r -> {
            if (r.isSuccess()) {
                count.set(r);
            }
        });
        assertEquals(2, result(count).getData().getData().getCount());

        FragmentActivity owner = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicReference<Resource2<TDataList<RecycleBean>>> found = new AtomicReference<>();
        NoteRequests.loadRecycleBeans(owner, "实验", 1, 20, 0, "", r -> {
            if (r.isSuccess()) {
                found.set(r);
            }
        });
        List<RecycleBean> beans = result(found).getData().getData().getList();
        assertEquals(1, beans.size());
        assertEquals("9002", beans.get(0).getCid());

        AtomicReference<Resource2<TData<String>>> restored = new AtomicReference<>();
        ApiClient.getInstance().baseUrl(RecycleBinApi.baseUrl).create(RecycleBinApi.class)
                .restoreNotes("200001", "9001").observeForever(r -> {
                    if (r.isSuccess()) {
                        restored.set(r);
                    }
                });
        assertEquals("1", result(restored).getData().getData());
        assertEquals(1, StandInServer.state().getAsJsonObject("recyclebin").getAsJsonArray("200001").size());
    }

    @Test
    public void templateSyncShowsLoadingUntilTheCommentsOrTheErrorArrive() {
        final List<String> seen = new ArrayList<>();
        final List<RecordCallbacks.ResultCallback> pending = new ArrayList<>();
        PhraseView view = new PhraseView() {
            public void showPhraseList(JSONArray phrases) {
                seen.add("list " + phrases.size());
            }

            public void showLoading() {
                seen.add("loading");
            }

            public void hideLoading() {
                seen.add("done");
            }
        };
        NoteSyncPresenter presenter = new NoteSyncPresenter(view, new StatisticsController() {
            public void loadLevelComments(String rank, RecordCallbacks.ResultCallback callback) {
                pending.add(callback);
            }

            public void saveTemplate(Context context, JSONObject template) {
            }

            public JSONObject loadTemplate(Context context) {
                return null;
            }
        });
        presenter.sync("A");
        pending.get(0).onSuccess(JSONArray.parseArray("[{},{}]"));
        presenter.sync("B");
        pending.get(1).onError("offline");
        assertEquals(Arrays.asList("loading", "list 2", "done", "loading", "done"), seen);
    }
}
