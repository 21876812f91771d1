package app.note.adapter;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnevio.garvotor.R;

import java.util.List;
import java.util.Map;

import app.note.editor.adapter.drawboard.ItemRemoveListener;
import app.widget.recycler.ItemClickListener;

/**
 * The pages of a synchronised draw board (maps with imagePath, duration): a row shows the page's
 * picture, its number and recording length; a tap on the row picks the page, on the picture views
 * it; in typesetting mode each row offers 删除.
 */
public class SyncDrawBoardAdapter extends RecyclerView.Adapter<SyncDrawBoardAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private final List<Map> pages;
    private OnItemClickListener itemClickListener;
    private ItemClickListener imageClickListener;
    private ItemRemoveListener removeListener;
    private boolean typesettingMode;

    public SyncDrawBoardAdapter(List<Map> pages) {
        this.pages = pages;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setImageClickListener(ItemClickListener listener) {
        imageClickListener = listener;
    }

    public void setRemoveListener(ItemRemoveListener listener) {
        removeListener = listener;
    }

    /** Typesetting on or off (the pages' typesetting bar ends it). */
    public void setActive(boolean active) {
        setTypesettingMode(active);
    }

    public void setTypesettingMode(boolean typesettingMode) {
        this.typesettingMode = typesettingMode;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        row.setPadding(24, 16, 24, 16);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        Map page = pages.get(position);
        Object path = page.get("imagePath");
        holder.image.setImageBitmap(path == null ? null : BitmapFactory.decodeFile(String.valueOf(path)));
        Object duration = page.get("duration");
        holder.title.setText(holder.title.getContext().getString(R.string.p15d_board_page, position + 1,
                duration == null ? "0" : String.valueOf(duration)));
        holder.delete.setVisibility(typesettingMode ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onItemClick(v, holder.getAdapterPosition());
        });
        holder.image.setOnClickListener(v -> {
            if (imageClickListener != null) imageClickListener.onItemClick(v, holder.getAdapterPosition());
        });
        holder.delete.setOnClickListener(v -> {
            if (removeListener != null) removeListener.onItemRemove(v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView delete;

        Holder(LinearLayout row) {
            super(row);
            image = new ImageView(row.getContext());
            image.setId(R.id.p15d_board_page_image);
            row.addView(image, new LinearLayout.LayoutParams(120, 160));
            title = new TextView(row.getContext());
            title.setPadding(24, 0, 24, 0);
            row.addView(title, new LinearLayout.LayoutParams(0, -2, 1));
            delete = new TextView(row.getContext());
            delete.setId(R.id.p15d_board_page_delete);
            delete.setText(R.string.p15d_delete);
            row.addView(delete);
        }
    }
}
