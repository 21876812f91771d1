/*
 * Shows each report picture path as a cell whose bitmap is decoded from the file, followed by an
 * add cell while fewer than MAX pictures are held. Taps go to the DeleteListener as add, delete or
 * item click by position. The adapter keeps the list it is given, not a copy.
 */
package app.group.listener;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnoren.mobile.R;

import java.util.List;

/**
 * The report's pictures, each with its delete mark, then the cell that adds one (up to MAX).
 */
public class ReportImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int MAX = 9;

    public interface DeleteListener {
        void onAdd();

        void onDelete(int position);

        void onItemClick(int position);
    }

    private final List<String> images;
    private final DeleteListener listener;

    public ReportImageAdapter(List<String> images, DeleteListener listener) {
        this.images = images;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // With 3 pictures the count is 4, the add cell last. With 9 pictures MAX is reached, so
        // the add cell drops out and the count stays 9.
        return images.size() < MAX ? images.size() + 1 : images.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_image, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The add cell sits just past the last picture. With MAX pictures no position equals
        // images.size(), so no cell is the add cell.
        boolean add = position == images.size();
        ImageView image = holder.itemView.findViewById(R.id.ivImage);
        // The add cell clears its bitmap, so a reused holder does not keep an earlier picture.
        image.setImageBitmap(add ? null : BitmapFactory.decodeFile(images.get(position)));
        holder.itemView.findViewById(R.id.tvAdd).setVisibility(add ? View.VISIBLE : View.GONE);
        holder.itemView.findViewById(R.id.tvDelete).setVisibility(add ? View.GONE : View.VISIBLE);
        // The position is captured at bind time, so the delete and item callbacks report the
        // position the cell was last bound with.
        holder.itemView.findViewById(R.id.tvDelete).setOnClickListener(v -> listener.onDelete(position));
        holder.itemView.setOnClickListener(v -> {
            if (add) {
                listener.onAdd();
            } else {
                listener.onItemClick(position);
            }
        });
    }
}
