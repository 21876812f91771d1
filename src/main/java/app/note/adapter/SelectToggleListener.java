/*
 * Toggles a PhraseAdapter selection. Clicking the row that is already selected clears the
 * selection to -1, and clicking any other row selects it instead. The position captured at bind
 * time decides the outcome.
 */
package app.note.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SelectToggleListener implements View.OnClickListener {
    public final int position;
    public final PhraseAdapter adapter;

    public SelectToggleListener(PhraseAdapter phraseAdapter, int position) {
        adapter = phraseAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        int i = (Integer) view.getTag();
        if (PhraseAdapter.getSelectedPosition(this.adapter) == this.position) {
            PhraseAdapter.setSelectedPosition(this.adapter, -1);
        } else {
            PhraseAdapter.setSelectedPosition(this.adapter,this.position);
        }
        // A full refresh is needed because two rows can change, the one losing its border and the
        // one gaining it.
        this.adapter.notifyDataSetChanged();
        NBSActionInstrumentation.onClickEventExit();
    }
}
