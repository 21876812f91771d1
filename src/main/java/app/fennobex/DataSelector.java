/*
 * Carries a selection between a launching screen and a picker screen. Each selector is kept in a
 * static list under a random UUID, and that id is put into the picker's Intent so the picker can
 * find the same instance with fromIntent. The picker edits the selected list through add, remove,
 * replaceAll and clearSelected, and each of these posts the selector to selectorLiveData. The
 * picker then calls dispatchResult, which posts the first item or the whole list to the LiveData
 * returned by selectSingle or selectMulti and notifies registered listeners. Selectors and
 * listeners are removed when their LifecycleOwner is destroyed.
 */
package app.fennobex;

import app.framework.lib.base.StatisticsController;

import android.app.Activity;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 数据选择器
 */
public class DataSelector<E> {

    /**
     * A copy-on-write list lets fromId iterate while lifecycle callbacks remove entries, without a
     * ConcurrentModificationException.
     */
    public static CopyOnWriteArrayList<DataSelector> selectors = new CopyOnWriteArrayList<>();
    /**
     * Shared by reference: getSelected and the value posted to multiResult are this same list, so
     * later edits show through both.
     */
    public List<E> selected = new ArrayList<>();

    /**
     * Null until setConfig or a select call runs; dispatchResult and add read it, so one of those
     * must come first.
     */
    public SelectorConfig config;
    public MutableLiveData<E> singleResult = new MutableLiveData<>();
    public MutableLiveData<List<E>> multiResult = new MutableLiveData<>();
    public MutableLiveData<DataSelector<E>> selectorLiveData = new MutableLiveData<>();

    public Context context;
    public StatisticsController intentProvider;
    public List<SelectionListener> listeners = new ArrayList<>();

    public String selectorId;

    public static final String EXTRA_SELECTOR_ID = "_data_selector_id";

    public DataSelector(Context context, LifecycleOwner owner) {
        this.context = context;
        this.selectorId = UUID.randomUUID().toString();
        this.selectors.add(this);
        // Unregistering on the owner's ON_DESTROY stops the static list from holding the selector
        // after its screen is gone.
        owner.getLifecycle().addObserver(new GenericLifecycleObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    DataSelector.unregister(DataSelector.this);
                }
            }
        });
    }

    public DataSelector<E> setIntentProvider(StatisticsController provider) {
        this.intentProvider = provider;
        return this;
    }

    public DataSelector<E> setConfig(SelectorConfig config) {
        this.config = config;
        return this;
    }

    public static <T> DataSelector<T> of(AppCompatActivity activity, Class<T> model) {
        return create(activity, activity, model);
    }

    public static <T> DataSelector<T> of(Fragment fragment, Class<T> model) {
        return create(fragment.getContext(), fragment, model);
    }

    /**
     * The model class only fixes E and is otherwise unused.
     */
    public static <T> DataSelector<T> create(Context context, LifecycleOwner owner, Class<T> model) {
        return new DataSelector<T>(context, owner);
    }

    /**
     * The mode is set before launching so the picker, reading config through fromIntent, already
     * sees limit 1; a prior limit of 9 becomes single with limit 1.
     */
    public LiveData<E> selectSingle(Activity activity, int requestCode) {
        setSingleMode(true);
        launchForResult(activity, requestCode);
        return singleResult;
    }

    public LiveData<List<E>> selectMulti(Activity activity, int requestCode) {
        setSingleMode(false);
        launchForResult(activity, requestCode);
        return multiResult;
    }

    public LiveData<E> selectSingle(Fragment fragment, int requestCode) {
        setSingleMode(true);
        launchForResult(fragment, requestCode);
        return singleResult;
    }

    public LiveData<List<E>> selectMulti(Fragment fragment, int requestCode) {
        setSingleMode(false);
        launchForResult(fragment, requestCode);
        return multiResult;
    }

    /**
     * Only switches to single mode and returns the LiveData; nothing is started.
     */
    public LiveData<E> singleLiveData() {
        setSingleMode(true);
        return singleResult;
    }

    /**
     * Starts the picker with startActivity, so no request code comes back and the result arrives
     * only through multiResult.
     */
    public LiveData<List<E>> selectMulti() {
        setSingleMode(false);
        launch();
        return multiResult;
    }

    private void launch() {
        // Without an intent provider nothing starts, but the caller still gets the LiveData, which
        // then never receives a value.
        if (intentProvider == null) {
            return;
        }
        Intent intent = buildIntent(intentProvider, this);
        if (intent != null) {
            // buildIntent already stored the id under this key; writing it again stores the same
            // value.
            intent.putExtra(EXTRA_SELECTOR_ID, selectorId);
            context.startActivity(intent);
        }
    }

    private void launchForResult(Activity activity, int requestCode) {
        if (intentProvider == null) {
            return;
        }
        Intent intent = buildIntent(intentProvider, this);
        if (intent != null) {
            intent.putExtra(EXTRA_SELECTOR_ID, selectorId);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private void launchForResult(Fragment fragment, int requestCode) {
        if (intentProvider == null) {
            return;
        }
        Intent intent = intentProvider.createIntent();
        if (intent != null) {
            intent.putExtra(EXTRA_SELECTOR_ID, selectorId);
            fragment.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Switching to multi mode leaves the limit as it was: 1 after an earlier single call, or 0 for
     * a fresh SelectorConfigImpl.
     */
    private void setSingleMode(boolean single) {
        if (config == null) {
            config = new SelectorConfigImpl();
        }
        config.setSingle(single);
        if (single) {
            config.setLimit(1);
        }
    }

    public String getSelectorId() {
        return selectorId;
    }

    public static String getSelectorId(Intent intent) {
        return intent.getStringExtra(EXTRA_SELECTOR_ID);
    }

    public static <E> DataSelector<E> fromIntent(Intent intent, Class<E> clazz) {
        return fromId(getSelectorId(intent), clazz);
    }

    public static <E> DataSelector<E> fromId(String selectorId, Class<E> clazz) {
        // Linear scan comparing ids with Objects.equals; since every selector has a UUID, a null
        // id matches nothing and yields null.
        for (DataSelector selector : selectors) {
            if (Objects.equals(selector.getSelectorId(), selectorId)) {
                return selector;
            }
        }
        return null;
    }

    public static void removeById(String selectorId) {
        Iterator<DataSelector> iterator = selectors.iterator();
        while (iterator.hasNext()) {
            DataSelector selector = iterator.next();
            if (Objects.equals(selector.getSelectorId(), selectorId)) {
                // Removing through the list rather than the iterator is required because
                // CopyOnWriteArrayList iterators do not support remove; only the first match is
                // removed.
                selectors.remove(selector);
                break;
            }
        }
    }

    public static void unregister(DataSelector selector) {
        selectors.remove(selector);
    }

    public static <E> void dispatch(DataSelector<E> selector) {
        if (selector != null) {
            selector.dispatchResult();
        }
    }

    /**
     * In single mode an empty selection posts null, otherwise the first item, so [a, b] posts a.
     * postValue delivers later on the main thread, and several posts made before delivery surface
     * only the last value.
     */
    public void dispatchResult() {
        if (config.isSingle()) {
            E result = selected.isEmpty() ? null : selected.get(0);
            singleResult.postValue(result);
        } else {
            multiResult.postValue(selected);
        }
        for (SelectionListener listener : listeners) {
            listener.onSelectionChanged();
        }
    }

    public void replaceAll(List<E> list) {
        selected.clear();
        selected.addAll(list);
        selectorLiveData.postValue(this);
    }

    /**
     * Each incoming item first evicts one matching entry and is then appended, so adding [a] to
     * [a, b] gives [b, a].
     */
    public void addAll(List<E> list, Comparator<E> comparator) {
        for (E data : list) {
            remove(data, comparator);
            selected.add(data);
        }
        selectorLiveData.postValue(this);
    }

    /**
     * In single mode the list is emptied first so it holds only the new item; in multi mode a
     * matching entry moves to the end, so adding a to [a, b] gives [b, a].
     */
    public void add(E data, Comparator<E> comparator) {
        if (config.isSingle()) {
            selected.clear();
        } else {
            remove(data, comparator);
        }
        selected.add(data);
        selectorLiveData.postValue(this);
    }

    /**
     * Matches by identity first, then by a comparator result of 0, and stops after the first
     * match. With a comparator on id, removing {id 2} from [{id 1}, {id 2}, {id 2}] leaves [{id
     * 1}, {id 2}]. Observers are notified only when something was removed.
     */
    public boolean remove(E data, Comparator<E> comparator) {
        Iterator<E> iterator = selected.iterator();
        boolean removed = false;
        while (iterator.hasNext()) {
            E selectData = iterator.next();
            // Reference equality, not equals, so distinct but equal objects match only through the
            // comparator.
            if (selectData == data) {
                iterator.remove();
                removed = true;
            }
            if (!removed && comparator != null && comparator.compare(selectData, data) == 0) {
                iterator.remove();
                removed = true;
            }
            if (removed) {
                break;
            }
        }
        if (removed) {
            selectorLiveData.postValue(this);
        }
        return removed;
    }

    /**
     * Uses the same identity-then-comparator rule as remove; with a null comparator only the
     * identical object counts.
     */
    public boolean contains(E data, Comparator<E> comparator) {
        for (E selectData : selected) {
            if (selectData == data) {
                return true;
            }
            if (comparator != null && comparator.compare(selectData, data) == 0) {
                return true;
            }
        }
        return false;
    }

    public void clearSelected() {
        selected.clear();
        selectorLiveData.postValue(this);
    }

    public static void addListener(LifecycleOwner owner, DataSelector selector, SelectionListener listener) {
        if (selector != null) {
            selector.addListener(owner, listener);
        }
    }

    public void addListener(LifecycleOwner owner, SelectionListener listener) {
        // A null or already destroyed owner is refused, since no later ON_DESTROY would arrive to
        // remove the listener.
        if (owner == null || owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        // A listener already in the list, judged by equals, is not added again, so each dispatch
        // calls it once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            owner.getLifecycle().addObserver(new GenericLifecycleObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // Dropping the listener on the owner's destruction keeps dispatchResult
                        // from calling into a finished screen.
                        getListeners(DataSelector.this).remove(listener);
                    }
                }
            });
        }
    }

    /**
     * 获取监听器列表
     * @param selector 目标
     * @return 监听器列表
     */
    public static List getListeners(DataSelector selector) {
        return selector.listeners;
    }

    public void removeListener(SelectionListener listener) {
        listeners.remove(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    /**
     * selectorLiveData carries the selector itself after every edit; LiveData delivers to the
     * observer only while the owner is at least started.
     */
    public static <E> void observe(DataSelector<E> selector, LifecycleOwner owner, Observer<DataSelector<E>> observer) {
        if (selector != null) {
            selector.selectorLiveData.observe(owner, observer);
        }
    }

    public int size() {
        return selected.size();
    }

    public SelectorConfig getConfig() {
        return config;
    }

    public List<E> getSelected() {
        return selected;
    }

    /**
     * These static starters take the controller and selector explicitly and do not read
     * intentProvider.
     */
    public static void start(Context context, StatisticsController controller, DataSelector selector) {
        context.startActivity(buildIntent(controller, selector));
    }

    public static void startForResult(Activity context,
                                      StatisticsController controller,
                                      DataSelector selector,
                                      int requestCode) {
        context.startActivityForResult(buildIntent(controller, selector), requestCode);
    }

    public static void startForResult(Fragment context,
                                      StatisticsController controller,
                                      DataSelector selector,
                                      int requestCode) {
        context.startActivityForResult(buildIntent(controller, selector), requestCode);
    }

    public static Intent buildIntent(StatisticsController controller, DataSelector selector) {
        Intent intent = controller.createIntent();
        intent.putExtra(EXTRA_SELECTOR_ID, selector.getSelectorId());
        return intent;
    }

    public interface SelectionListener {
        /**
         * 分发选择结果时回调此方法
         */
        void onSelectionChanged();
    }
}
