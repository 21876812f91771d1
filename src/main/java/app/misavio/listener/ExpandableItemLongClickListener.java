/*
 * Turns a long press in the expandable list of an ExpandableListFragment into the start of
 * selection mode. It does so only for group or child entries whose type is 2, and only while
 * getActionMode() is 0.
 */
package app.misavio.listener;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

public class ExpandableItemLongClickListener implements AdapterView.OnItemLongClickListener
{
    public final ExpandableListFragment owner;

    public ExpandableItemLongClickListener(ExpandableListFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        // position is a flat list position. getExpandableListPosition packs it into group and
        // child form, and the static ExpandableListView helpers below unpack it.
        long pos = owner.getPullToRefreshView().getRefreshableView().getExpandableListPosition(position);
        int itemType = ExpandableListView.getPackedPositionType(pos);
        int groupPosition;
        int childPosition;
        switch (itemType) {
            // The null type covers rows that are neither a group nor a child, such as header or
            // footer rows, and these do nothing.
            case ExpandableListView.PACKED_POSITION_TYPE_NULL:
                break;
            case ExpandableListView.PACKED_POSITION_TYPE_GROUP:
                groupPosition = ExpandableListView.getPackedPositionGroup(pos);
                if (owner.getAdapter().getGroup(groupPosition).getType() == 2 && owner.getActionMode() == 0) {
                    // A group starts selection from its flat position, but unlike a child it does
                    // not record a long-press position.
                    owner.startSelection(position);
                }
                break;
            case ExpandableListView.PACKED_POSITION_TYPE_CHILD:
                groupPosition = ExpandableListView.getPackedPositionGroup(pos);
                childPosition = ExpandableListView.getPackedPositionChild(pos);
                if (owner.getAdapter().getChild(groupPosition, childPosition).getType() == 2 && owner.getActionMode() == 0) {
                    // The long-press position is recorded before startSelection runs, so the
                    // selection code can already read it.
                    owner.setLongPressPosition(position);
                    owner.startSelection(position);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the list may go on to treat the press as
        // a normal click.
        return false;
    }
}
