/*
 * Binds Group rows to note_category_item views. A logo found in the image loader's cache under a
 * file name built from the group id is shown at once; otherwise the placeholder is shown and an
 * async load is started with that cache path. Each bind creates new click objects that carry the
 * adapter and the row position. The static getters give those objects the listeners last set on
 * the adapter, which are null before their setter is called.
 */
package app.filepicker.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.fanzhou.widget.CircleImageView;

import java.io.File;
import java.util.List;

import app.common.adapter.BaseListAdapter;
import app.common.image.loader.AsyncImageLoader;

/**
 * Groups in rows: the group's logo (fetched once, then kept in the cache), its name and its member
 * count. A tap on the row tells the listener (ItemClickListener2), a tap on the logo the group
 * listener (GroupClickListener), the member count the action listener (ItemClickListener) and
 * "更多" the listener's long-click action (ItemLongClickListener).
 */
public class CategoryAdapter extends BaseListAdapter<Group> {

    /**
     * Reports a tap on a group's logo with its row position.
     */
    public interface OnGroupClickListener {
        void onGroupClick(int position, Group group);
    }

    /**
     * Reports an action on a row's group with its row position.
     */
    public interface OnItemActionListener {
        void onItemAction(int position, Group group);
    }

    /**
     * Reports a row's tap and long-click action with its position and group.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, Group group);

        void onItemLongClick(int position, Group group);
    }

    private final Context context;
    private OnGroupClickListener onGroupClickListener;
    private OnItemActionListener onItemActionListener;
    private OnItemClickListener listener;

    public CategoryAdapter(Context context, List<Group> groups) {
        super(context, groups);
        this.context = context;
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        onGroupClickListener = listener;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        onItemActionListener = listener;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public static OnGroupClickListener getOnGroupClickListener(CategoryAdapter adapter) {
        return adapter.onGroupClickListener;
    }

    public static OnItemActionListener getOnItemActionListener(CategoryAdapter adapter) {
        return adapter.onItemActionListener;
    }

    public static OnItemClickListener getListener(CategoryAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Builds the row's listeners anew on each bind, so a recycled view reports its current
     * position.
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = inflater.inflate(R.layout.note_category_item, parent, false);
        }
        Group group = getItem(position);
        CircleImageView icon = view.findViewById(R.id.ivIcon);
        // One cache file per group id: group 42 gives icon_logo_category_42.png in the cache
        // directory.
        String cachePath = new File(context.getCacheDir(), "icon_logo_category_" + group.getId() + ".png").getPath();
        Bitmap cached = AsyncImageLoader.getInstance().getCachedBitmap(cachePath);
        // Set before any async load, so a recycled view shows the placeholder rather than the logo
        // of the row it held before.
        setCategoryIcon(this, icon, cached, "icon_logo_category", R.drawable.app_list_default);
        // Loads only when nothing is cached and the group has a non-empty logo URL; otherwise the
        // placeholder stays.
        if (cached == null && group.getLogo_img() != null && !group.getLogo_img().isEmpty()) {
            AsyncImageLoader.getInstance().loadImage(group.getLogo_img(), new ImageLoadListener(this, icon, cachePath));
        }
        icon.setOnClickListener(new GroupClickListener(this, position, group));
        ((TextView) view.findViewById(R.id.tvName)).setText(group.getName());
        TextView count = view.findViewById(R.id.tvAction);
        // Puts the member count into the note_category_members format string.
        count.setText(context.getString(R.string.note_category_members, group.getUsercount()));
        count.setOnClickListener(new ItemClickListener(this, position));
        view.findViewById(R.id.tvMore).setOnClickListener(new ItemLongClickListener(this, position));
        view.setOnClickListener(new ItemClickListener2(this, position));
        return view;
    }

    /** The logo, or the placeholder when there is none; tagged with the icon's kind. */
    public static void setCategoryIcon(CategoryAdapter adapter, CircleImageView view, Bitmap bitmap, String kind, int placeholder) {
        // Tags the view with the kind of icon it shows. The adapter argument is not read here.
        view.setTag(kind);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else {
            view.setImageResource(placeholder);
        }
    }
}
