/*
 * Builds a PopupWindow of text rows, one per menu code in array order, and reports the tapped code
 * to the single listener set on the instance. createNoteBookMenu picks which codes fit a notebook;
 * build turns any code array into rows.
 */
package app.note.listener;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.note.NoteBook;

/**
 * The "more" menu of a note list: a new folder at the root; in a notebook also its edit, move and
 * delete, as far as the notebook allows.
 */
public class NoteMenuPopup {
    /**
     * The codes are also indexes into the names table in build, so their values and that table's
     * order must stay in step.
     */
    public static final int MENU_NEW_FOLDER = 0;
    public static final int MENU_EDIT = 1;
    public static final int MENU_MOVE = 2;
    public static final int MENU_DELETE = 3;

    public interface OnMenuClickListener {
        void onMenuClick(int menu);
    }

    private OnMenuClickListener listener;

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.listener = listener;
    }

    public PopupWindow createSharedMenu(Activity activity) {
        return build(activity, new int[]{MENU_NEW_FOLDER});
    }

    /**
     * Gives the same single new-folder row as createSharedMenu.
     */
    public PopupWindow createMenu(Activity activity, boolean hasItems) {
        return build(activity, new int[]{MENU_NEW_FOLDER});
    }

    /** A notebook with operable 0 (shared to the user) can't be edited, moved or deleted. */
    public PopupWindow createNoteBookMenu(Activity activity, boolean editable, boolean movable, boolean noParent,
                                          NoteBook noteBook, boolean hasItems) {
        if (noteBook.getOperable() == 0) {
            return build(activity, new int[]{});
        }
        // Sized exactly: new folder and delete always, plus one slot per true flag; editable true
        // and movable false gives 3 slots, filled new folder, edit, delete.
        int[] menus = new int[2 + (editable ? 1 : 0) + (movable ? 1 : 0)];
        int i = 0;
        menus[i++] = MENU_NEW_FOLDER;
        if (editable) {
            menus[i++] = MENU_EDIT;
        }
        if (movable) {
            menus[i++] = MENU_MOVE;
        }
        // i now points at the last slot whatever the flags were, so delete always ends the menu.
        menus[i] = MENU_DELETE;
        return build(activity, menus);
    }

    private PopupWindow build(Activity activity, int[] menus) {
        String[] names = {"新建文件夹", "编辑文件夹", "移动文件夹", "删除文件夹"};
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.DKGRAY);
        // Focusable popup sized to its rows; the transparent background together with outside
        // touch lets a tap outside close it.
        final PopupWindow popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        for (final int menu : menus) {
            TextView item = new TextView(activity);
            item.setText(names[menu]);
            item.setTextColor(Color.WHITE);
            item.setPadding(40, 24, 40, 24);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before the listener runs, so anything the listener opens is not
                    // covered by this popup; with a null listener the tap only closes it.
                    popup.dismiss();
                    if (listener != null) {
                        listener.onMenuClick(menu);
                    }
                }
            });
            content.addView(item);
        }
        return popup;
    }
}
