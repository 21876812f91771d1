/*
 * Adapter for an AdapterView that shows each leave type as a count and a name. The count is tinted
 * with the color ColorPalette returns for the type name. Rows are recycled through a holder kept
 * in the view's tag.
 */
package app.attendance.statistics.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.wifi.bean.LeaveTypeBean;

import java.util.List;

public class LeaveTypeAdapter extends BaseAdapter {

    public Context context;
    /**
     * May be null, in which case getCount reports zero items.
     */
    public List<LeaveTypeBean> leaveTypes;

    public LeaveTypeAdapter(Context context, List<LeaveTypeBean> leaveTypes) {
        this.context = context;
        this.leaveTypes = leaveTypes;
    }

    @Override
    public int getCount() {
        return leaveTypes == null ? 0 : leaveTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return leaveTypes == null ? null : leaveTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they do not stay attached to an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeaveTypeViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new LeaveTypeViewHolder();
            // Inflated with no parent, so layout params declared on the item root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_leave_type_info, null);
            viewHolder.numberView = convertView.findViewById(R.id.numberTv);
            viewHolder.typeView = convertView.findViewById(R.id.typeTv);
            // Keeping the holder in the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LeaveTypeViewHolder) convertView.getTag();
        }

        LeaveTypeBean bean = (LeaveTypeBean) getItem(position);

        // Appending an empty string turns the number into text; passing an int to setText would be
        // read as a resource id.
        viewHolder.numberView.setText(bean.getNumber() + "");
        // The color is looked up by the same tname shown below; LeaveTypeParamsObserver assigns
        // the palette before the header is bound.
        viewHolder.numberView.setTextColor(ColorPalette.getColor(bean.getTname()));
        viewHolder.typeView.setText(bean.getTname());

        return convertView;
    }

    private static class LeaveTypeViewHolder {

        public TextView numberView;
        public TextView typeView;
    }
}
