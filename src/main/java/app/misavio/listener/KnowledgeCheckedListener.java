/*
 * Checkbox listener tied to one Knowledge item. Every change of the checked state, including one
 * made by setChecked in code, goes to the KnowledgeAdapter's listener with the new state.
 */
package app.misavio.listener;

import android.widget.CompoundButton;

import com.elnoren.misavio.common.model.Knowledge;

public class KnowledgeCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final Knowledge knowledge;
    public final KnowledgeAdapter owner;

    public KnowledgeCheckedListener(KnowledgeAdapter owner, Knowledge knowledge) {
        this.owner = owner;
        this.knowledge = knowledge;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        KnowledgeAdapter.getListener(owner).onCheckedChange(checked, knowledge);
    }

}
