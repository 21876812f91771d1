/*
 * Fills a caller-supplied JSON object in place with the activity's course fields and one teacher
 * entry, as a deferred task. The result has the shape {chatid, id, bbsid, name, course: {data:
 * [{id, teacherfactor, name, imageurl, isMirror}]}}.
 */
package app.misavio.listener;

import com.elnoren.mobile.misavio.ui.ClassTaskActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import app.protect.task.Task;

public class ClassTaskJsonTask implements Task {
    public final ClassTaskActivity activity;
    /**
     * Owned by the caller, which reads it after run finishes; nothing here copies it.
     */
    public final JSONObject json;

    public ClassTaskJsonTask(ClassTaskActivity activity, JSONObject json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void run() throws Throwable {
        json.put("chatid", ClassTaskActivity.getCourse(activity).chatid);
        json.put("id", ClassTaskActivity.getCourse(activity).id);
        json.put("bbsid", ClassTaskActivity.getCourse(activity).bbsid);
        json.put("name", ClassTaskActivity.getCourse(activity).name);

        // The data array always holds exactly one element, built from the activity's teacher.
        JSONArray array = new JSONArray();
        JSONObject obj = new JSONObject();
        obj.put("id", ClassTaskActivity.getTeacher(activity).id);
        obj.put("teacherfactor", ClassTaskActivity.getTeacher(activity).teacherfactor);
        obj.put("name", ClassTaskActivity.getTeacher(activity).name);
        obj.put("imageurl", ClassTaskActivity.getTeacher(activity).imageurl);
        obj.put("isMirror", ClassTaskActivity.getTeacher(activity).isMirror);
        array.put(obj);

        JSONObject courseObj = new JSONObject();
        courseObj.put("data", array);
        // Placed last so the nested object is complete before it is attached under "course".
        json.put("course", courseObj);
    }
}
