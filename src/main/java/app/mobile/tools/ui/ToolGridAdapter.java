/*
 * Adapts a list of tools to one page of a grid by inflating item_editor_tool for each cell and
 * filling its single TextView. The tool's type is a string resource id and becomes the label, and
 * its icon is a drawable id drawn above the label. Item ids are simply the positions.
 */
package app.mobile.tools.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.mobile.tools.ToolItem;

import com.elnoren.libhtmleditor.R;

import java.util.List;

/** One page of the tool grid: each tool's icon above its name. */
public class ToolGridAdapter extends BaseAdapter {
    private final Context context;
    private final int columns;
    private final List<ToolItem> items;

    public ToolGridAdapter(Context context, int columns, List<ToolItem> items) {
        this.context = context;
        this.columns = columns;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ToolItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused as they are; both the label and the icon are set again below
        // on every call, so a reused cell does not keep the previous tool's content.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_editor_tool, parent, false);
        }
        ToolItem item = getItem(position);
        TextView name = convertView.findViewById(R.id.tv_tool_name);
        // setText(int) treats the type as a string resource id, so a type that is not a valid
        // resource throws Resources.NotFoundException here.
        name.setText(item.getType());
        // The icon goes in the top slot (left, top, right, bottom order); 0 means no drawable, so
        // a tool whose icon is 0 shows only its name.
        name.setCompoundDrawablesWithIntrinsicBounds(0, item.getIcon(), 0, 0);
        return convertView;
    }
}
