/*
 * Shows market resources as plain one-line text rows and reuses a recycled row view when the list
 * offers one. The text of each row comes from nameOf, which reads the resource's JSON content.
 */
package app.market;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.mobile.IResourceInfo;
import com.elnoren.mobile.resource.Resource;

import org.json.JSONObject;

import java.util.List;

/**
 * The market's resources, one name a row.
 */
public class MarketAdapter extends BaseAdapter {

    public interface DownloadListener {
        void onDownloadStart(String taskId, IResourceInfo resource);

        void onDownloadProgress(String taskId, IResourceInfo resource, long total);
    }

    private final Activity activity;
    private final List<Resource> resources;

    public MarketAdapter(Activity activity, List<Resource> resources) {
        this.activity = activity;
        this.resources = resources;
    }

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
        // The position is used as the id, so a row's id stays the same only while the list is not
        // changed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(nameOf(getItem(position)));
        return view;
    }

    /**
     * Uses the content's name field first, then appname, and an empty string when neither is
     * present; for example, {"appname":"Maps"} gives Maps. If the content does not parse as a JSON
     * object, the resource's key is shown instead.
     */
    static String nameOf(Resource resource) {
        try {
            JSONObject content = new JSONObject(resource.getContent());
            return content.optString("name", content.optString("appname"));
        } catch (Exception e) {
            return resource.getKey();
        }
    }
}
