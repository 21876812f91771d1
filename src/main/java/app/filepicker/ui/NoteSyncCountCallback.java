/*
 * Task listener that receives the count of unsynced notes and updates the note list's header. A
 * large count shows a notice with the count, and a small count starts a sync directly. Only
 * onPostExecute acts; the other callbacks are empty.
 */
package app.filepicker.ui;

import app.common.task.TaskListener;

import android.view.View;

import com.elnoren.mobile.R;
import app.base.util.ImageLoader;

public class NoteSyncCountCallback implements TaskListener {
    public final NoteListFragment fragment;

    public NoteSyncCountCallback(NoteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onUpdateProgress(Object progress) {
    }

    @Override
    public void onPostExecute(Object result) {
        // Skips the update once the host activity is destroyed, since the header views belong to
        // it.
        if (ImageLoader.isDestroyed(NoteListFragment.getHostActivity(fragment))) {
            return;
        }

        // A null result leaves the header as it was.
        if (result == null) {
            return;
        }

        // The result must be an Integer; any other type throws ClassCastException at this cast.
        int size = (Integer) result;
        // Above 20, the header shows the count, capped as "99+": 150 shows 99+ and 45 shows 45.
        // From 1 to 20, the notes are synced and the header is hidden. A negative count hides it, and 0
        // leaves it unchanged.
        if (size > 0) {
            if (size > 20) {
                NoteListFragment.getUpdateIcon(fragment).setImageResource(R.drawable.icon_note_update);
                if (size > 99) {
                    NoteListFragment.getNoticeText(fragment).setText("您有99+条笔记未同步，点击同步");
                } else {
                    NoteListFragment.getNoticeText(fragment).setText("您有" + size + "条笔记未同步，点击同步");
                }
                // The notice text is recolored blue every time it is shown.
                NoteListFragment.getNoticeText(fragment).setTextColor(NoteListFragment.getHostActivity(fragment).getResources()
                        .getColor(com.fanzhou.R.color.blue_0099ff));
                NoteListFragment.getUpdateHeaderView(fragment).setVisibility(View.VISIBLE);
            } else if (size <= 20) {
                NoteListFragment.getNoteSyncManager(fragment).sync();
                NoteListFragment.getUpdateHeaderView(fragment).setVisibility(View.GONE);
            }
        } else if (size < 0) {
            NoteListFragment.getUpdateHeaderView(fragment).setVisibility(View.GONE);
        }
    }

}
