/*
 * Flattens ordered sections into one position space. getCount sums section sizes, and getItem and
 * isHeader walk the sections, subtracting each size until the position falls inside one. Rows of
 * sections found in headers, and SeparatorItem rows, are disabled. Every row is a new TextView,
 * and a separator gets its own click listener that calls the OnSeparatorClickListener.
 */
package com.elnoren.mobile.resource.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.core.mobile.model.SeparatorItem;
import app.resource.ui.ResourceUnwrapper;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.app.AppInfo;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;

import java.util.List;

/**
 * The home search list: sections of rows, each a header, results and "more" separators, in the
 * order given. Headers and separators are not list items; a separator's click goes to the
 * OnSeparatorClickListener.
 */
public class HomeSearchAdapter extends BaseAdapter {

    public interface OnSeparatorClickListener {
        void onSeparatorClick(SeparatorItem item);
    }

    private final Context context;
    /**
     * Held by reference, so changes to these lists show after notifyDataSetChanged.
     */
    private final List<List<?>> sections;
    private final List<?> headers;
    private OnSeparatorClickListener onSeparatorClickListener;

    /**
     * @param sections the lists shown one after another
     * @param headers  the lists whose rows are headers
     */
    public HomeSearchAdapter(Context context, List<List<?>> sections, List<?> headers) {
        this.context = context;
        this.sections = sections;
        this.headers = headers;
    }

    public void setOnSeparatorClickListener(OnSeparatorClickListener listener) {
        onSeparatorClickListener = listener;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (List<?> section : sections) {
            count += section.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Example: for section sizes 1, 3 and 2, position 4 becomes 3 after the first section and
        // 0 after the second, so it returns the third section's first row. A position past the end
        // returns null.
        for (List<?> section : sections) {
            if (position < section.size()) {
                return section.get(position);
            }
            position -= section.size();
        }
        return null;
    }

    private boolean isHeader(int position) {
        int index = position;
        for (List<?> section : sections) {
            if (index < section.size()) {
                // contains compares lists with equals, so a section equal in elements to a header
                // list also counts as a header.
                return headers.contains(section);
            }
            index -= section.size();
        }
        return false;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Some rows are disabled, so the list must ask isEnabled for each position.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // A disabled separator fires no item click; its own view listener handles the tap.
        return !isHeader(position) && !(getItem(position) instanceof SeparatorItem);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused; each call builds and styles a new view.
        TextView view = new TextView(context);
        // 12 dp in pixels; for example, density 2 gives 24 px on every side.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        Object item = getItem(position);
        // Items that are not resources are shown through String.valueOf, which prints "null" for a
        // null item.
        view.setText(item instanceof Resource ? getResourceName((Resource) item) : String.valueOf(item));
        if (isHeader(position)) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
            view.setBackgroundColor(Color.parseColor("#EEEEEE"));
        } else if (item instanceof SeparatorItem) {
            view.setTextColor(Color.parseColor("#2F80ED"));
            view.setOnClickListener(v -> {
                // A tap does nothing until a listener is set.
                if (onSeparatorClickListener != null) {
                    onSeparatorClickListener.onSeparatorClick((SeparatorItem) item);
                }
            });
        } else {
            view.setTextColor(Color.parseColor("#333333"));
        }
        return view;
    }

    /** A resource row's name: the course's (a class's course's), the folder's or the app's. */
    private static String getResourceName(Resource resource) {
        // Content of any other type gets an empty name.
        Object content = ResourceUnwrapper.unwrap(resource);
        if (content instanceof Course) {
            return ((Course) content).name;
        } else if (content instanceof Clazz) {
            return ((Clazz) content).course.name;
        } else if (content instanceof FolderInfo) {
            return ((FolderInfo) content).getFolderName();
        } else if (content instanceof AppInfo) {
            return ((AppInfo) content).getName();
        }
        return "";
    }
}
