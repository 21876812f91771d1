package app.main.mobile.note;

import com.elnoren.mobile.group.NotifyFrom;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the pages that show a note (its detail, its lists) that it changed, for example that a
 * praise began or ended.
 */
public class NoteChangeNotifier {
    public interface Observer {
        void onChanged(boolean busy, NotifyFrom from, Object item);
    }

    private static final NoteChangeNotifier INSTANCE = new NoteChangeNotifier();
    private final CopyOnWriteArrayList<Observer> observers = new CopyOnWriteArrayList<>();

    public static NoteChangeNotifier getInstance() {
        return INSTANCE;
    }

    public void register(Observer observer) {
        observers.add(observer);
    }

    public void unregister(Observer observer) {
        observers.remove(observer);
    }

    public void notifyChanged(boolean busy, NotifyFrom from, Object item) {
        for (Observer observer : observers) {
            observer.onChanged(busy, from, item);
        }
    }
}
