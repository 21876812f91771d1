package app.core.main.group.widget;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * A list of choices, one row a choice's label; a tap tells the listener the choice.
 */
public class SpinnerSelectView<T> extends ListView {

    public interface SpinnerSelectListener<T> {
        void onItemSelected(T item);
    }

    public SpinnerSelectView(Context context) {
        super(context);
    }

    /** The choices with their labels, the one at `selected` marked. */
    public void setItems(List<T> items, List<String> labels, int selected, SpinnerSelectListener<T> listener) {
        setChoiceMode(CHOICE_MODE_SINGLE);
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, labels));
        setItemChecked(selected, true);
        setOnItemClickListener((parent, view, position, id) -> listener.onItemSelected(items.get(position)));
    }
}
