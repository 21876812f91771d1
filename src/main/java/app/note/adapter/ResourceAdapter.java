/*
 * Fills the rows of an ArrayAdapter of SubjectResource with a title, a line of keywords and
 * contributor, and a selection mark made of two views. Whether a row is chosen is read on every
 * bind from the hosting SubjectResourceActivity's selected map, keyed by document id, so the
 * adapter keeps no selection state of its own.
 */
package app.note.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selnevio.garvotor.R;
import com.selnevio.garvotor.activity.SubjectResourceActivity;
import com.selnevio.garvotor.entity.SubjectResource;

import java.util.List;

/**
 * Rows of the question bank's documents: title, keywords and contributor, and the row's mark
 * (radioButton when not chosen, radioButton1 when chosen in the picker).
 */
public class ResourceAdapter extends ArrayAdapter<SubjectResource> {
    private final int layout;

    public ResourceAdapter(Context context, int layout, List<SubjectResource> list) {
        super(context, layout, list);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The layout passed to the constructor must contain subject_title, subject_info,
        // radioButton and radioButton1, because every bind looks each of them up by id.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layout, parent, false);
        SubjectResource resource = getItem(position);
        ((TextView) row.findViewById(R.id.subject_title)).setText(resource.getBasicTitle());
        ((TextView) row.findViewById(R.id.subject_info)).setText(resource.getBasicKeyword() + "  " + resource.getBasicContributor());
        // When the context is not a SubjectResourceActivity, no row counts as chosen and every row
        // shows radioButton. Inside that activity, a document id present in the selected map shows
        // radioButton1 instead.
        boolean chosen = getContext() instanceof SubjectResourceActivity
                && SubjectResourceActivity.getSelectedItems((SubjectResourceActivity) getContext()).containsKey(resource.getDocumentId());
        row.findViewById(R.id.radioButton).setVisibility(chosen ? View.GONE : View.VISIBLE);
        row.findViewById(R.id.radioButton1).setVisibility(chosen ? View.VISIBLE : View.GONE);
        return row;
    }
}
