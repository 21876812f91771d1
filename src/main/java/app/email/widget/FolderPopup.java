/*
 * Shows the mailbox home's boxes and actions as a dropdown list. The row labels come from ROWS in
 * that order, so a click position given to the listener set with setOnItemClickListener indexes
 * ROWS directly.
 */
package app.email.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elnoren.email.R;

/** The mailbox home's popup of boxes and actions, one row each. */
public class FolderPopup extends PopupWindow {

    /** The boxes first, in the order of EmailEntry, then the actions. */
    public static final int[] ROWS = {R.string.inbox, R.string.starbox, R.string.no_read_box, R.string.deletebox,
            R.string.draftbox, R.string.sendbox, R.string.junkbox, R.string.all_set_read_box, R.string.batch_editing,
            R.string.email_folder, R.string.setting};

    private final ListView listView;

    public FolderPopup(Context context) {
        // The ListView is the content view, full width and as tall as its rows. The last argument
        // makes the popup focusable while shown.
        super(new ListView(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        listView = (ListView) getContentView();
        // names[i] is the label of ROWS[i]: position 0 is the inbox and position 10, the last, is
        // settings.
        String[] names = new String[ROWS.length];
        for (int i = 0; i < ROWS.length; i++) {
            names[i] = context.getString(ROWS[i]);
        }
        // Each row uses item_email_folder with its label in folder_name.
        listView.setAdapter(new ArrayAdapter<>(context, R.layout.item_email_folder, R.id.folder_name, names));
        listView.setBackgroundColor(Color.WHITE);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public ListView getListView() {
        return listView;
    }

    /**
     * Drops the list down below the anchor view.
     */
    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
