/*
 * Binds a caller-owned list of ClassPPT rows to a single row layout. Each bind builds the shown
 * text, sets the pick box from the shared selected list, and attaches a fresh click listener tied
 * to this adapter and that row's item. Both lists are held by reference, so the caller changes
 * them and then notifies the adapter. View types are reported for folders and top flags, but every
 * type inflates the same layout.
 */
package app.misavio.listener;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ClassPPT;
import com.elnoren.mobile.misavio.ui.ClassPPTAdapter;

import java.util.List;

/**
 * The rows of CourseListFragment2: a PPT's or folder's name (with its update time), a box in the
 * pick modes; a tap goes to the PPT listener. View types are ClassPPTAdapter.ItemType ordinals.
 */
public class ClassPptAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface PptListener {
        void onPptClick(ClassPPT ppt);
    }

    /**
     * Held by reference, not copied: the count, the view types and each bind read the caller's
     * list as it is at that moment.
     */
    private final List<ClassPPT> items;
    /**
     * Each box's tick comes from membership in this list, checked with contains when the row is
     * bound.
     */
    private final List<ClassPPT> selected;
    private final boolean pick;
    private PptListener pptListener;

    public ClassPptAdapter(List<ClassPPT> items, List<ClassPPT> selected, boolean pick) {
        this.items = items;
        this.selected = selected;
        this.pick = pick;
    }

    public void setPptListener(PptListener listener) {
        pptListener = listener;
    }

    public static PptListener getPptListener(ClassPptAdapter adapter) {
        return adapter.pptListener;
    }

    public ClassPPT getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        ClassPPT item = items.get(position);
        boolean top = item.getTopsign() == 1;
        // Rows of type 4 take the folder types, and a topsign of 1 picks the UN_TOP variant. For
        // example, type 4 with topsign 1 gives the ordinal of ITEM_TYPE_FOLDER_UN_TOP, and any
        // other type with topsign 0 gives that of ITEM_TYPE_PPT.
        return (item.getType() == 4 ? (top ? ClassPPTAdapter.ItemType.ITEM_TYPE_FOLDER_UN_TOP : ClassPPTAdapter.ItemType.ITEM_TYPE_FOLDER)
                : (top ? ClassPPTAdapter.ItemType.ITEM_TYPE_PPT_UN_TOP : ClassPPTAdapter.ItemType.ITEM_TYPE_PPT)).ordinal();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is not read here, so every row uses item_ppt_edit.
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ppt_edit, parent, false));
    }

    /** Keeps the row itself: a swipe list puts itemView inside its menu layout. */
    private static class RowHolder extends RecyclerView.ViewHolder {
        final View row;

        RowHolder(View row) {
            super(row);
            this.row = row;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClassPPT item = items.get(position);
        View row = ((RowHolder) holder).row;
        // Parts are joined with two spaces. A type 4 row with an update time reads: name, the
        // folder label, then the updated text.
        String name = item.getType() == 4 ? item.getName() + "  " + row.getContext().getString(R.string.course_ppt_folder) : item.getName();
        if (item.getUpdateTime() != null) {
            name += "  " + row.getContext().getString(R.string.course_ppt2_updated, item.getUpdateTime());
        }
        ((TextView) row.findViewById(R.id.course_ppt_name)).setText(name);
        CheckBox box = row.findViewById(R.id.cb_select);
        // Type 4 rows never show a box; other rows show it only when the adapter was made with
        // pick set.
        box.setVisibility(pick && item.getType() != 4 ? View.VISIBLE : View.GONE);
        // The box is not clickable, so a tap on it reaches the row's listener and the tick changes
        // only through selected on a later bind.
        box.setClickable(false);
        box.setChecked(selected.contains(item));
        // A new listener is made on each bind so that a recycled row carries its current item.
        row.setOnClickListener(new ClassPptClickListener(this, item));
    }
}
