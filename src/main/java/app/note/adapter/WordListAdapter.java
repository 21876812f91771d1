/*
 * Lists PhraseBean items as plain TextViews built in code, giving selected phrases a light blue
 * background. Every row shares the callback as its click listener, and each bind tags the row with
 * its position, so the callback's onClick reads the tag to learn which phrase was tapped. The
 * nested CommentPhraseCallback is this adapter's own type, separate from the package-level
 * interface with the same name.
 */
package app.note.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnevio.garvotor.entity.PhraseBean;

import java.util.List;

/**
 * The common phrases of the word manager: a row a phrase, ticked ones highlighted; a tap hands the
 * row, tagged with its position, to the callback.
 */
public class WordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<PhraseBean> items;
    private final CommentPhraseCallback callback;

    public WordListAdapter(List<PhraseBean> items, CommentPhraseCallback callback) {
        this.items = items;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setPadding(16, 12, 16, 12);
        // The listener is set once at creation rather than on every bind, because it is the same
        // for all rows; the position comes from the tag set in onBindViewHolder.
        view.setOnClickListener(callback);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        view.setTag(position);
        view.setText(items.get(position).getContent());
        // Unselected rows get a fully transparent background, which also clears the highlight a
        // recycled row may still carry.
        view.setBackgroundColor(items.get(position).isSelected() ? 0xFFD6E4FA : 0x00000000);
    }

    public interface CommentPhraseCallback extends View.OnClickListener {
        void onAddClick();

        void onPhraseLongClick(String phrase);

        void onPhraseClick(String phrase);
    }
}
