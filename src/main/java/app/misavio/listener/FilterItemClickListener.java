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
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if ((bean.getFilterList().get(i)).getFilterType() == 4) {
            if (FilterLabelAdapter.getListener(owner) != null) {
                FilterLabelAdapter.getListener(owner).onLabelClick();
            }
        } else {
            if (i == 0) {
                (bean.getFilterList().get(i)).setChecked(true);
            } else {
                (bean.getFilterList().get(i)).setChecked(!(bean.getFilterList().get(i)).isChecked());
            }
            if (bean.getType() == 2) {
                for (int index = 0; index < bean.getFilterList().size(); ++index) {
                    if (index != i) {
                        (bean.getFilterList().get(index)).setChecked(false);
                    }
                }
            } else if (bean.getType() == 1) {
                if (i == 0) {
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
                if (i == 0) {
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
            adapter.update(bean.isFold(), bean.getFilterList());
        }
    }
}
