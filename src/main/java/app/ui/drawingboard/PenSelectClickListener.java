/*
 * Click handler shared by the views of a pen stroke and color selector. A view with id 32 closes
 * the selector: it hides it, restores the initial selection and reports onClosed. Any other view
 * applies its Integer tag as the selection if it has one, and reports onSelectionChanged even when
 * no tag was applied. Both listener calls are skipped when no select listener is set.
 */
package app.ui.drawingboard;

import android.view.View;

import com.selnevio.core.views.drawingBoard.PenStrockAndColorSelect;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PenSelectClickListener implements View.OnClickListener {
    public final PenStrockAndColorSelect penSelect;

    public PenSelectClickListener(PenStrockAndColorSelect ps) {
        this.penSelect = ps;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() != 32) {
            Object tag = v.getTag();
            if (tag != null && tag instanceof Integer) {
                PenStrockAndColorSelect.applySelection(penSelect, ((Integer) tag).intValue());
            }

            if (PenStrockAndColorSelect.getSelectListener(penSelect) != null) {
                PenStrockAndColorSelect.getSelectListener(penSelect).onSelectionChanged(penSelect);
            }
        } else {
            penSelect.setVisibility(View.GONE);
            PenStrockAndColorSelect.applySelection(penSelect, PenStrockAndColorSelect.getInitialSelection(penSelect));
            if (PenStrockAndColorSelect.getSelectListener(penSelect) != null) {
                PenStrockAndColorSelect.getSelectListener(penSelect).onClosed(penSelect);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
