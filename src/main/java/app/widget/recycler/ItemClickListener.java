package app.widget.recycler;

import com.yanzhenjie.recyclerview.OnItemClickListener;

/**
 * Hears a tap on a list row: onItemClick(View, int) with the row's view and adapter position.
 */
public interface ItemClickListener extends OnItemClickListener {
}
