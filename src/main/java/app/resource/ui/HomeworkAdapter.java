/*
 * Adapter rows for a list of resources, each titled by its folder name, app name or key, with a
 * delete control. A delete runs SaveResourceTask on its own thread; when the outcome has status 1
 * the resource leaves the list and the rows redraw, and the set listener hears every outcome.
 * loadItems and findById swap one list entry for the matching subscription found in the tree of
 * ResourceManager2.
 */
package app.resource.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import com.fanzhou.loader.Result;

import java.util.List;

/**
 * Rows of the user's resources, each with "删除": the delete goes to the server
 * (SaveResourceTask), the resource leaves the user's tree and its row the list, and the
 * subscription centre reloads; the listener hears the outcome. The tree names no screen that shows
 * the list.
 */
public class HomeworkAdapter extends BaseAdapter {
    private final Context context;
    private final List<Resource> resources;
    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread; handed out through
     * getHandler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private HomeworkItemListener listener;

    public interface HomeworkItemListener {
        void onResult(int status, String message);
    }

    public HomeworkAdapter(Context context, List<Resource> resources) {
        this.context = context;
        this.resources = resources;
    }

    public void setListener(HomeworkItemListener listener) {
        this.listener = listener;
    }

    public static Handler getHandler(HomeworkAdapter adapter) {
        return adapter.handler;
    }

    /**
     * Puts the subscription of that id, as the user's tree now holds it, in the list at the
     * position and redraws; the listener hears whether it was found.
     */
    public static void loadItems(HomeworkAdapter adapter, Context context, long subscribeId, List list, int position,
                                 HomeworkItemListener callback) {
        // Depth-first search: each child is compared by id, then its own subtree is searched
        // before the next sibling, so the first match in that order wins.
        Resource found = findById(ResourceManager2.getInstance().getRootFolder(), subscribeId);
        // An out-of-range position leaves the list untouched, though the callback below still
        // hears that the item was found.
        if (found != null && position >= 0 && position < list.size()) {
            list.set(position, found);
            adapter.notifyDataSetChanged();
        }
        if (callback != null) {
            // Found gives status 1 and a null message; not found gives status 0 and the
            // res_not_found text.
            callback.onResult(found == null ? 0 : 1, found == null ? context.getString(R.string.res_not_found) : null);
        }
    }

    private static Resource findById(Resource folder, long id) {
        if (folder == null || folder.getSubResource() == null) {
            return null;
        }
        for (Resource child : folder.getSubResource()) {
            Resource found = child.getId() == id ? child : findById(child, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Deletes the resource from the user's collection. */
    public void deleteResource(final Resource resource) {
        HomeworkItemListener callback = new HomeworkItemListener() {
            @Override
            public void onResult(int status, String message) {
                // Only status 1 removes the row; any other status leaves the list as it was.
                if (status == 1) {
                    resources.remove(resource);
                    notifyDataSetChanged();
                }
                if (listener != null) {
                    listener.onResult(status, message);
                }
            }
        };
        // The delete runs on a fresh thread, with a new empty Result and the application context
        // passed beside the adapter's context.
        new Thread(new SaveResourceTask(this, false, resource, new Result(), context, context.getApplicationContext(), callback)).start();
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
        // Ids are positions, so they shift when a row is deleted.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused, and only inflated when none is given.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_res_delete, parent, false);
        }
        final Resource resource = resources.get(position);
        // The title is a folder's name, else an app's name, else the resource key.
        Object data = ResourceUnwrapper.unwrap(resource);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(data instanceof FolderInfo ? ((FolderInfo) data).getFolderName()
                : data instanceof AppInfo ? ((AppInfo) data).getName() : resource.getKey());
        // The click listener is set on every bind because a recycled row may now show a different
        // resource.
        convertView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteResource(resource);
            }
        });
        return convertView;
    }
}
