/*
 * Sets a BaseAdapter on the given ListView that shows one item_res_move row per resource and
 * reuses recycled rows. Each row's title depends on what ResourceUnwrapper returns: a FolderInfo
 * gives its folder name, an AppInfo its name, and anything else falls back to the "title" in the
 * resource's JSON content, or else its key. The adapter reads the passed list directly instead of
 * a copy.
 */
package app.resource.folder.listener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;

import org.json.JSONObject;

import java.util.List;

import app.resource.ui.ResourceUnwrapper;

/**
 * Shows a list of resources in a shelf's list: each row the folder's, app's or collected item's name.
 */
public class FolderAdapterHelper {

    public static void bind(ListView shelfView, final List<Resource> resources) {
        shelfView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return resources.size();
            }

            @Override
            public Resource getItem(int position) {
                return resources.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position doubles as the id, so ids stay valid only while the list keeps its
                // order.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The selector and next-arrow views are hidden only when a row is first inflated;
                // recycled rows already have them hidden.
                if (convertView == null) {
                    convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_res_move, parent, false);
                    convertView.findViewById(R.id.cb_selector).setVisibility(View.GONE);
                    convertView.findViewById(R.id.tv_next).setVisibility(View.GONE);
                }
                Resource resource = resources.get(position);
                // Any other unwrapped type, including null (instanceof is false for null), takes
                // its title from titleOf.
                Object data = ResourceUnwrapper.unwrap(resource);
                ((TextView) convertView.findViewById(R.id.tv_title)).setText(data instanceof FolderInfo
                        ? ((FolderInfo) data).getFolderName() : data instanceof AppInfo ? ((AppInfo) data).getName() : titleOf(resource));
                return convertView;
            }
        });
    }

    /** A collected notice, topic or note: the title its content holds (ResNotice, ResTopic, NoteInfo), else its key. */
    private static String titleOf(Resource resource) {
        try {
            // Content {"title":"Week 1"} shows "Week 1", while {"name":"x"} shows the resource's
            // key; content that does not parse as a JSON object throws, and the catch falls back
            // to the key too.
            return new JSONObject(resource.getContent()).optString("title", resource.getKey());
        } catch (Exception e) {
            return resource.getKey();
        }
    }
}
