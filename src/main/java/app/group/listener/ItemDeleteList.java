/*
 * A RecyclerView adapter over a caller-owned list of image names, with one extra trailing row for
 * adding. Rows 0 to size-1 show a name with its delete button, and row size shows "+" with the
 * delete button hidden. Taps go to the DeleteListener. The adapter never changes the list, so the
 * caller edits it and then calls refresh.
 */
package app.group.listener;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;

import java.util.List;

/**
 * Attached images, each with a delete button, then a tile to add one more.
 */
public class ItemDeleteList extends RecyclerView.Adapter<ItemDeleteList.Holder> {
    public interface DeleteListener {
        void onAddClick();

        void onItemClick(int position);

        void onDelete(int position);
    }

    private final Context context;
    /**
     * Held by reference, not copied, so the caller's edits show after refresh.
     */
    private final List<String> items;
    private final DeleteListener listener;

    public ItemDeleteList(Context context, List<String> items, DeleteListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public void refresh() {
        // Rebinds every row, including the add tile, whose position moves with the list size.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One more than the list for the add tile, so an empty list gives a count of 1: just the
        // add tile.
        return items.size() + 1;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_delete_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        // For example, with three items, positions 0 to 2 are images and position 3 is the add
        // tile.
        final boolean add = position == items.size();
        holder.nameView.setText(add ? "+" : items.get(position));
        holder.deleteView.setVisibility(add ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (add) {
                    listener.onAddClick();
                } else {
                    // The position is read at click time rather than taken from bind, so it
                    // follows later moves; it can be NO_POSITION (-1) while the row is being
                    // removed.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same click-time position lookup; the button is hidden on the add tile,
                // so only image rows trigger it.
                listener.onDelete(holder.getAdapterPosition());
            }
        });
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final View deleteView;

        Holder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_image_name);
            deleteView = itemView.findViewById(R.id.iv_delete);
        }
    }
}
