/*
 * Toggles a tapped class in a ClazzSelectFragment's selection: a class found already selected is
 * removed, and any other is added. Afterwards the adapter redraws and the fragment updates its
 * selection state.
 */
package app.misavio.listener;

import com.elnoren.misavio.common.model.Clazz;

public class ClassSelectListener implements ClazzSelectAdapter2.ClazzClickCallback {

    public final ClazzSelectFragment owner;

    public ClassSelectListener(ClazzSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position, Clazz clazz) {
        Clazz exist = ClazzSelectFragment.findSelectedClazz(owner, clazz);
        if (exist == null) {
            // In select mode the selection is emptied before the add, so this class is then the
            // only one selected.
            if (ClazzSelectFragment.isSelectMode(owner)) {
                ClazzSelectFragment.getSelectedClazzes(owner).clear();
            }

            ClazzSelectFragment.getSelectedClazzes(owner).add(clazz);
        } else {
            ClazzSelectFragment.getSelectedClazzes(owner).remove(exist);
        }

        ClazzSelectFragment.getAdapter(owner).notifyDataSetChanged();
        ClazzSelectFragment.updateSelection(owner);
    }

}
