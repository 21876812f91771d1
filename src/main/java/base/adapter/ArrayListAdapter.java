package base.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * An adapter over a list that its owner fills and changes in place; subclasses make the rows.
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> datas;

    public ArrayListAdapter(Context context, List<T> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
