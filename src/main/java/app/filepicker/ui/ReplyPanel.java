package app.filepicker.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.TopicFolder;

import java.util.ArrayList;

import a.f.n.base.ActivityLauncher;
import app.group.listeners.GroupTopicFragment;

/**
 * A reply's panel in a group: a tap on the reply's text sends the text on (TextShareCallback, not
 * the tap that ends a long press), a tap on one of the group's topic folders opens its topics
 * (TopicFolderClickListener).
 */
public class ReplyPanel {
    public final Context context;
    private final Group group;

    public ReplyPanel(Context context, Group group) {
        this.context = context;
        this.group = group;
    }

    public void bindText(TextView text) {
        text.setOnClickListener(v -> new TextShareCallback(this, text).onSuccess(text.getText().toString()));
    }

    public void bindFolder(View row, ArrayList<TopicFolder> folders, int position) {
        row.setOnClickListener(new TopicFolderClickListener(this, folders, position));
    }

    public static void openTopicFolder(ReplyPanel panel, ArrayList list, int position) {
        Bundle args = new Bundle();
        args.putParcelable("groupInfo", panel.group);
        args.putParcelable("folder", (TopicFolder) list.get(position));
        ActivityLauncher.launch(panel.context, GroupTopicFragment.class, args);
    }
}
