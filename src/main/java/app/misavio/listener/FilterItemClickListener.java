/*
 * Handles a tap on one filter option in a label's grid by changing the checked flags in the
 * FilterLabelBean's list, then redrawing the grid from that list. Options of filter type 4 only
 * notify the label adapter's listener. For other options the label's type sets the rule: type 2
 * keeps only the tapped option checked, while types 1 and 0 keep the first option apart from the
 * rest.
 */
package app.misavio.listener;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.misavio.FilterItemBean;
import com.elnoren.mobile.misavio.FilterLabelBean;

import java.util.Objects;

public class FilterItemClickListener implements AdapterView.OnItemClickListener {

    public final FilterLabelAdapter owner;
    public final FilterLabelBean bean;
    public final FilterGridAdapter adapter;

    public FilterItemClickListener(FilterLabelAdapter owner, FilterLabelBean bean, FilterGridAdapter adapter) {
        this.owner = owner;
        this.bean = bean;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Type-4 options change no checked flags and skip the grid refresh; with no listener set,
        // the tap does nothing.
        if ((bean.getFilterList().get(position)).getFilterType() == 4) {
            if (FilterLabelAdapter.getListener(owner) != null) {
                FilterLabelAdapter.getListener(owner).onLabelClick();
            }
        } else {
            // A tap can only check position 0, never uncheck it; any other option toggles.
            if (position == 0) {
                (bean.getFilterList().get(position)).setChecked(true);
            } else {
                (bean.getFilterList().get(position)).setChecked(!(bean.getFilterList().get(position)).isChecked());
            }
            if (bean.getType() == 2) {
                // Type 2 example: with options A, B and C and B tapped, B is toggled and A and C
                // are cleared, so at most one option stays checked.
                for (int index = 0; index < bean.getFilterList().size(); ++index) {
                    if (index != position) {
                        (bean.getFilterList().get(index)).setChecked(false);
                    }
                }
            } else if (bean.getType() == 1) {
                // Tapping position 0 clears every option whose course id is not "-1", while those
                // with "-1" keep their state. Tapping any other option unchecks option 0 if its
                // course id is "-1".
                if (position == 0) {
                    for (FilterItemBean field : bean.getFilterList()) {
                        if (Objects.equals(field.getCourseId(), "-1")) {
                            field.setChecked(field.isChecked());
                        } else {
                            field.setChecked(false);
                        }
                    }
                } else if (bean.getFilterList().get(0) != null
                        && Objects.equals((bean.getFilterList().get(0)).getCourseId(), "-1")) {
                    (bean.getFilterList().get(0)).setChecked(false);
                }
            } else if (bean.getType() == 0) {
                // Same rule as type 1, keyed on an active type of -1 instead of the course id.
                if (position == 0) {
                    for (FilterItemBean field : bean.getFilterList()) {
                        if (field.getActiveType() == -1) {
                            field.setChecked(field.isChecked());
                        } else {
                            field.setChecked(false);
                        }
                    }
                } else if (bean.getFilterList().get(0) != null
                        && (bean.getFilterList().get(0)).getActiveType() == -1) {
                    (bean.getFilterList().get(0)).setChecked(false);
                }
            }
            // The grid adapter is refreshed from the same changed list and fold flag, so the bean
            // remains the holder of selection state.
            adapter.update(bean.isFold(), bean.getFilterList());
        }
    }
}
