package app.lib.core.bus;

import android.arch.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * A bus of LiveData channels, one a key: observers of a key see what is posted to it.
 */
public class ObservableEventBus {

    private static final Map<String, MutableLiveData<Object>> CHANNELS = new HashMap<String, MutableLiveData<Object>>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        MutableLiveData<Object> channel = CHANNELS.get(key);
        if (channel == null) {
            channel = new MutableLiveData<Object>();
            CHANNELS.put(key, channel);
        }
        return (MutableLiveData<T>) (MutableLiveData<?>) channel;
    }
}
