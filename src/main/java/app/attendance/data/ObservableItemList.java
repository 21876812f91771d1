/*
 * Keeps a list of LoadTask instances and, after every add or remove, tells each registered
 * listener the new size; ReminderRepository extends it to track the loaders it starts.
 */
package app.attendance.data;

import java.util.ArrayList;
import java.util.List;

public class ObservableItemList {
    public List<LoadTask> items = new ArrayList<>();
    public List<OnListChangedListener> listeners = new ArrayList<>();

    public void add(LoadTask item) {
        items.add(item);

        // Listeners run synchronously on the caller's thread in registration order, and null
        // entries are skipped.
        for (OnListChangedListener listener : listeners) {
            if (listener != null) {
                listener.onListChanged(this, items.size());
            }
        }
    }

    public void remove(LoadTask item) {
        // Listeners are notified even when the item was not in the list, and then receive an
        // unchanged size.
        items.remove(item);

        for (OnListChangedListener listener : listeners) {
            if (listener != null) {
                listener.onListChanged(this, items.size());
            }
        }
    }

    public void addListener(OnListChangedListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnListChangedListener listener) {
        listeners.remove(listener);
    }

    public interface OnListChangedListener {
        void onListChanged(ObservableItemList itemList, int size);
    }

    public int size() {
        return items.size();
    }


}
