package com.elnoren.libhtmleditor.bean;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * The formatting at the editor's cursor, as the page reports it: each item (bold, fontSize,
 * textColor, ...) with its value.
 */
public class EditingItemStatus {
    private final Map<String, String> items;

    public EditingItemStatus(Map<String, String> items) {
        this.items = items;
    }

    /** The status of the page's JSON object, or null when the value is not one. */
    public static EditingItemStatus createFromJsValue(String json) {
        try {
            Map<String, String> items = new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
            }.getType());
            return items == null ? null : new EditingItemStatus(items);
        } catch (JsonParseException e) {
            return null;
        }
    }

    public String getValue(String item) {
        return items.get(item);
    }

    public boolean isOn(String item) {
        return "true".equals(items.get(item));
    }
}
