/*
 * In-memory map from FlowerKey to UserFlower, shared through one static instance and gone when the
 * process ends. get and put are synchronized on the instance, and a lookup with no entry returns
 * null. Lookups rely on FlowerKey's equals and hashCode.
 */
package app.resource.flower;

import com.elnoren.mobile.resource.flower.UserFlower;

import java.util.HashMap;
import java.util.Map;

import social.contacts.FlowerKey;

/**
 * The flowers fetched in this run of the app, by user.
 */
public class FlowerCache {

    private static final FlowerCache instance = new FlowerCache();
    private final Map<FlowerKey, UserFlower> flowers = new HashMap<>();

    public static FlowerCache getInstance() {
        return instance;
    }

    public synchronized UserFlower getFlower(FlowerKey key) {
        return flowers.get(key);
    }

    public synchronized void putFlower(FlowerKey key, UserFlower flower) {
        flowers.put(key, flower);
    }
}
