/*
 * Bound to a CompoundButton for one Knowledge item. Each change of its checked state reports the
 * new value and the captured Knowledge to the KnowledgeAdapter's listener.
 */
package app.misavio.listener;

import android.widget.CompoundButton;

import com.elnoren.misavio.common.model.Knowledge;

public class KnowledgeSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final Knowledge knowledge;
    public final KnowledgeAdapter owner;

    public KnowledgeSwitchListener(KnowledgeAdapter owner, Knowledge knowledge) {
        this.owner = owner;
        this.knowledge = knowledge;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        KnowledgeAdapter.getListener(owner).onCheckedChange(checked, knowledge);
    }

}
