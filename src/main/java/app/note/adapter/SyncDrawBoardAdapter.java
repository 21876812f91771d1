/*
 * Shows the pages of a synced draw board, each page a Map read for its imagePath and duration, in
 * rows built in code inside a SwipeItemLayout. The holder places a delete label underneath and the
 * visible row on top of it. Binding decodes the page picture, writes a numbered title and connects
 * the taps on the row, the picture and both delete labels to listeners set from outside.
 * Typesetting mode only toggles the inline delete label, and switching it rebinds every row.
 */
package app.note.adapter;

import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnevio.core.views.SwipeItemLayout;
import com.selnevio.garvotor.R;

import java.util.List;
import java.util.Map;

import app.core.recordereditor.adapter.swipe.SwipeItemClickListener;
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

    /**
     * The list is held by reference and not copied, so a caller that changes it must then notify
     * the adapter itself.
     */
    private final List<Map> pages;
    private OnItemClickListener itemClickListener;
    private ItemClickListener imageClickListener;
    private ItemRemoveListener removeListener;
    private SwipeItemClickListener swipeItemClickListener;
    /**
     * Read on each bind; it is changed through setTypesettingMode so that every row is rebound.
     */
    private boolean typesettingMode;

    public SyncDrawBoardAdapter(List<Map> pages) {
        this.pages = pages;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Hears a tap on a row that is swiped open (instead of the row's own click). */
    public void setSwipeItemClickListener(SwipeItemClickListener listener) {
        swipeItemClickListener = listener;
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
        // Rebinds all rows, because the inline delete label of every visible row may need to
        // appear or disappear.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The swipe container itself is the row view, and the holder builds its contents in code,
        // so no layout file is inflated.
        SwipeItemLayout swipeRow = new SwipeItemLayout(parent.getContext());
        swipeRow.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(swipeRow);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        Map page = pages.get(position);
        Object path = page.get("imagePath");
        // A page without imagePath, or a file that decodeFile cannot decode (it then returns
        // null), leaves the image empty.
        holder.image.setImageBitmap(path == null ? null : BitmapFactory.decodeFile(String.valueOf(path)));
        Object duration = page.get("duration");
        // Page numbers start at 1: position 0 with duration 12 formats board_page with 1 and "12",
        // and a page without a duration shows "0".
        holder.title.setText(holder.title.getContext().getString(R.string.board_page, position + 1,
                duration == null ? "0" : String.valueOf(duration)));
        holder.delete.setVisibility(typesettingMode ? View.VISIBLE : View.GONE);
        // Listeners are set again on each bind and read holder.getAdapterPosition() at tap time,
        // so the position passed is the row's current one. A tap on a row that is swiped open goes
        // to swipeItemClickListener when one is set; otherwise it goes to itemClickListener.
        holder.itemView.setOnClickListener(v -> {
            if (!((SwipeItemLayout) v).isClosed() && swipeItemClickListener != null) {
                swipeItemClickListener.onItemClick(v, holder.getAdapterPosition());
            } else if (itemClickListener != null) itemClickListener.onItemClick(v, holder.getAdapterPosition());
        });
        // The swiped delete first closes the row, so the view is not left open when it is reused,
        // and then reports the removal.
        holder.swipeDelete.setOnClickListener(v -> {
            ((SwipeItemLayout) holder.itemView).close();
            if (removeListener != null) removeListener.onItemRemove(v, holder.getAdapterPosition());
        });
        holder.image.setOnClickListener(v -> {
            if (imageClickListener != null) imageClickListener.onItemClick(v, holder.getAdapterPosition());
        });
        // The inline delete shown in typesetting mode reports through the same removeListener as
        // the swiped one; the listener can tell the two apart only by the view it is passed.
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
        /** Under the row, at its right: 删除, shown when the row is swiped open. */
        final TextView swipeDelete;

        /**
         * The delete label is added first and the white-backed row second, so the row is drawn
         * over the label, which sits at the end edge and shows only when the row is swiped aside.
         */
        Holder(SwipeItemLayout swipeRow) {
            super(swipeRow);
            swipeDelete = new TextView(swipeRow.getContext());
            swipeDelete.setId(R.id.board_page_swipe_delete);
            swipeDelete.setText(R.string.board_delete);
            // Padding and sizes in this holder are raw pixels, not dp, so they appear smaller on
            // denser screens.
            swipeDelete.setPadding(32, 16, 32, 16);
            swipeRow.addView(swipeDelete, new SwipeItemLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, android.view.Gravity.END));
            LinearLayout row = new LinearLayout(swipeRow.getContext());
            row.setPadding(24, 16, 24, 16);
            row.setBackgroundColor(android.graphics.Color.WHITE);
            swipeRow.addView(row, new SwipeItemLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            image = new ImageView(row.getContext());
            image.setId(R.id.board_page_image);
            row.addView(image, new LinearLayout.LayoutParams(120, 160));
            title = new TextView(row.getContext());
            title.setPadding(24, 0, 24, 0);
            // Width 0 with weight 1 lets the title take all the space left between the 120-pixel
            // picture and the inline delete label.
            row.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            delete = new TextView(row.getContext());
            delete.setId(R.id.board_page_delete);
            delete.setText(R.string.board_delete);
            row.addView(delete);
        }
    }
}
