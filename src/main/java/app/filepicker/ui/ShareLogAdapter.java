/*
 * Adapter that shows NoteInfo rows through ShareCommomLogItemView. Each row gets the shared
 * ContentItemListener and is refreshed on every bind. Items are held as Parcelable but each is
 * cast to NoteInfo when drawn, so the list must contain only NoteInfo objects.
 */
package app.filepicker.ui;

import app.filepicker.ContentItemListener;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.widget.ShareCommomLogItemView;

import java.util.List;

public class ShareLogAdapter extends BaseAdapter {
    public List<Parcelable> items;
    public ContentItemListener listener;

    /**
     * The context is not kept; new item views take the parent's context instead.
     */
    public ShareLogAdapter(Context context) {
    }

    public void setItems(List<Parcelable> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem still needs a list to have been set.
        return items == null ? 0 : items.size();
    }

    @Override
    public Parcelable getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoteInfo noteInfo = (NoteInfo) getItem(position);


        ShareCommomLogItemView itemView;
        // A missing recycled view, or one of another type, is replaced with a new item view.
        if (convertView == null || !(convertView instanceof ShareCommomLogItemView)) {
            itemView = new ShareCommomLogItemView(parent.getContext());
        } else {
            itemView = (ShareCommomLogItemView) convertView;
        }
        itemView.setNoteInfo(noteInfo);
        // The listener is set on every bind, so setContentItemListener reaches each row the next
        // time it is drawn.
        itemView.setContentItemListener(listener);
        itemView.refreshView();
        return itemView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void setContentItemListener(ContentItemListener listener) {
        this.listener = listener;
    }
}
