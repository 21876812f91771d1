package app.notice.select.draft;

import android.content.Context;
import android.content.SharedPreferences;

import app.common.json.GsonHolder;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.NoticePersonnelInfo;
import com.elnoren.study.contacts.ContactPersonInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The notice drafts of the compose screens, one a key, kept in the preferences as JSON; the
 * draft box (NoticeDraftFragment) lists, searches and deletes them. A draft carries its key as
 * uu_id and the time it was kept as insertTime.
 */
public class DraftStore {
    private final SharedPreferences preferences;

    public DraftStore(Context context) {
        preferences = context.getSharedPreferences("notice_drafts", Context.MODE_PRIVATE);
    }

    public static DraftStore getInstance(Context context) {
        return new DraftStore(context);
    }

    public void save(String key, NoticeInfo draft) {
        draft.setUu_id(key);
        draft.setInsertTime(System.currentTimeMillis());
        preferences.edit().putString(key, GsonHolder.get().toJson(draft)).apply();
    }

    public NoticeInfo get(String key) {
        String json = preferences.getString(key, null);
        return json == null ? null : GsonHolder.get().fromJson(json, NoticeInfo.class);
    }

    public void delete(String key) {
        preferences.edit().remove(key).apply();
    }

    /** The drafts, newest first, from the index start on. */
    public List<NoticeInfo> getDrafts(int start) {
        List<NoticeInfo> drafts = new ArrayList<>();
        for (Object json : preferences.getAll().values()) {
            drafts.add(GsonHolder.get().fromJson((String) json, NoticeInfo.class));
        }
        Collections.sort(drafts, new Comparator<NoticeInfo>() {
            @Override
            public int compare(NoticeInfo a, NoticeInfo b) {
                return Long.compare(b.getInsertTime(), a.getInsertTime());
            }
        });
        return new ArrayList<>(drafts.subList(Math.min(start, drafts.size()), drafts.size()));
    }

    /** The drafts whose title or text holds the keyword, newest first, from the index start on. */
    public List<NoticeInfo> searchDrafts(String keyword, int start) {
        List<NoticeInfo> found = new ArrayList<>();
        for (NoticeInfo draft : getDrafts(0)) {
            if (contains(draft.getTitle(), keyword) || contains(draft.getContent(), keyword)) {
                found.add(draft);
            }
        }
        return new ArrayList<>(found.subList(Math.min(start, found.size()), found.size()));
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.contains(keyword);
    }

    /** Deletes the drafts from the index start to the index end; an end not past start deletes to the last. */
    public void clearDrafts(int start, int end) {
        List<NoticeInfo> drafts = getDrafts(0);
        int last = end > start ? Math.min(end, drafts.size()) : drafts.size();
        SharedPreferences.Editor editor = preferences.edit();
        for (int i = start; i < last; i++) {
            editor.remove(drafts.get(i).getUu_id());
        }
        editor.apply();
    }

    public void deleteDraft(NoticeInfo draft) {
        delete(draft.getUu_id());
    }

    /** The receivers a draft keeps, as a sent notice names them: people type 1, groups 2, classes 4. */
    public static ArrayList<NoticePersonnelInfo> receiversOf(List<Clazz> clazzes, List<Group> groups, List<ContactPersonInfo> persons) {
        ArrayList<NoticePersonnelInfo> receivers = new ArrayList<>();
        for (Clazz clazz : clazzes) {
            receivers.add(receiver(4, clazz.name, null, clazz.id, null));
        }
        for (Group group : groups) {
            receivers.add(receiver(2, group.getName(), group.getId(), null, null));
        }
        for (ContactPersonInfo person : persons) {
            receivers.add(receiver(1, person.getName(), null, null, person.getPuid()));
        }
        return receivers;
    }

    private static NoticePersonnelInfo receiver(int type, String name, String circleId, String clazzId, String puid) {
        NoticePersonnelInfo receiver = new NoticePersonnelInfo();
        receiver.setType(type);
        receiver.setName(name);
        receiver.setCircleId(circleId);
        receiver.setClazzId(clazzId);
        receiver.setPuid(puid);
        return receiver;
    }
}
