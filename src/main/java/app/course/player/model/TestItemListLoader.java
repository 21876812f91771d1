/*
 * Gson TypeToken subclass that keeps the List<TestItem> element type, which erasure would
 * otherwise lose, for deserializing such lists.
 */
package app.course.player.model;

import com.elnoren.mobile.player.course.model.TestItem;

import java.util.List;

import com.google.gson.reflect.TypeToken;

public final class TestItemListLoader extends TypeToken<List<TestItem>> {

}
