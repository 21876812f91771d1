/*
 * Opens a dialog prefilled with the folder's current name. On OK, rename sends the trimmed name to
 * the group service on a new thread, reads the JSON reply, and posts the outcome to the main
 * thread. There the folder object's name is updated only on success, and a toast shows the
 * server's message. edit does not read its group, topic or class item parameters.
 */
package app.group.topic.batch;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import app.ApiUrls;
import app.base.util.NetworkUtils2;
import app.base.util.ToastUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import com.elnoren.study.account.AccountManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Renames a topic folder of a group: the name typed goes to the group service and, once taken,
 * into the folder shown.
 */
public final class TopicFolderEditor {

    /**
     * Holds static methods only, so it has no instances.
     */
    private TopicFolderEditor() {
    }

    public static void edit(Activity activity, Group group, Topic topic, TopicFolder folder, CourseGroupClassItem classItem) {
        EditText input = new EditText(activity);
        input.setText(folder.getName());
        new AlertDialog.Builder(activity)
                .setTitle(R.string.topic_folder_rename)
                .setView(input)
                .setPositiveButton(R.string.ui_ok, (dialog, which) -> rename(activity, folder, input.getText().toString().trim()))
                .setNegativeButton(R.string.ui_cancel, null)
                .show();
    }

    private static void rename(Activity activity, TopicFolder folder, String name) {
        String url = ApiUrls.getRenameTopicFolderUrl(AccountManager.getInstance().getAccount().getPuid(), folder.getId(), name);
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            // This default message stays if the request or the parsing throws, for example on a
            // reply that is not JSON or lacks a field.
            String message = activity.getString(R.string.topic_folder_rename_failed);
            boolean renamed = false;
            try {
                JsonObject reply = new JsonParser().parse(NetworkUtils2.get(url, false)).getAsJsonObject();
                // Only a result of 1 counts as renamed. Success shows the reply's "msg", failure
                // its "errorMsg".
                renamed = reply.get("result").getAsInt() == 1;
                message = renamed ? reply.get("msg").getAsString() : reply.get("errorMsg").getAsString();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            // The values are copied into effectively final locals so the posted lambda can capture
            // them.
            String shown = message;
            boolean done = renamed;
            handler.post(() -> {
                if (done) {
                    // Updates only the in-memory folder object; nothing here refreshes views that
                    // show it.
                    folder.setName(name);
                }
                ToastUtils.show(activity, shown);
            });
        }).start();
    }
}
