/*
 * Handles the web page's option menu. The copy-link item copies the page URL to the clipboard and
 * confirms with a toast, and any other item opens the share popup.
 */
package app.garvotor.listener;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.WebPageActivity;

import menu.option.item.MenuItem2;
import me.kareluo.ui.OptionMenuView;

public class WebPageMenuItemListener implements OptionMenuView.OnOptionMenuClickListener {
    private final WebPageActivity activity;

    public WebPageMenuItemListener(WebPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onOptionMenuClick(int position, MenuItem2 item) {
        // Copy-link puts the page's link on the clipboard as plain text. Every other item shows
        // the share popup.
        if(item.getId() == R.id.menu_copy_link){
            // The clip is plain text labelled "text" and holds only the page URL, not its title.
            ClipboardManager cm = (ClipboardManager) activity
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData mClipData;
            mClipData = ClipData.newPlainText("text",
                    WebPageActivity.getPageUrl(activity));
            cm.setPrimaryClip(mClipData);
            Toast.makeText(activity, activity.getString(R.string.note_detail_copy_success),
                    Toast.LENGTH_SHORT).show();
        } else {
            WebPageActivity.showSharePopup(activity);
        }
        // Returning true reports the click as handled for every item.
        return true;
    }
}
