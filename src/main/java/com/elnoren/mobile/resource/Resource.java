/*
 * Represents one resource as its raw fields plus a lazily parsed content object and its links in a
 * folder tree. Gson reads and writes the fields, with ContentAdapter turning object or array
 * content into JSON text. The parsed content, parent and child list are transient, so neither Gson
 * nor the Parcel form carries them. The tree links are set from outside through setParent and
 * setSubResource, and getContents parses the content on first use.
 */
package com.elnoren.mobile.resource;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import app.resource.ui.ResourceParser;

/**
 * One resource of a user's collection or a channel: its catalog id, key and content (JSON text);
 * contents is the content parsed by catalog (ResourceParser).
 */
public class Resource implements Parcelable {
    private String cataid;
    private String key;
    @JsonAdapter(ContentAdapter.class)
    private String content;
    /**
     * Cache for getContents; being transient keeps it out of Gson output.
     */
    private transient Object contents;
    private String referer;
    private String owner;
    private long cfid;
    private long id;
    private String cataName;
    private String unitId;
    private int topsign;
    private int order;
    /**
     * Tree links that are not serialized or parceled, so a resource rebuilt from JSON or from a
     * Parcel has no parent and no children until they are set again.
     */
    private transient Resource parent;
    private transient List<Resource> subResource;

    public Resource() {
    }

    /** A resource handed to another page: its own fields, without its place in the tree. */
    protected Resource(Parcel in) {
        // Reads in exactly the order writeToParcel writes (referer comes after order, not beside
        // key); changing one order without the other shifts every later field.
        cataid = in.readString();
        key = in.readString();
        content = in.readString();
        owner = in.readString();
        cfid = in.readLong();
        topsign = in.readInt();
        order = in.readInt();
        referer = in.readString();
        id = in.readLong();
        cataName = in.readString();
        unitId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cataid);
        dest.writeString(key);
        dest.writeString(content);
        dest.writeString(owner);
        dest.writeLong(cfid);
        dest.writeInt(topsign);
        dest.writeInt(order);
        dest.writeString(referer);
        dest.writeLong(id);
        dest.writeString(cataName);
        dest.writeString(unitId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Resource> CREATOR = new Creator<Resource>() {
        @Override
        public Resource createFromParcel(Parcel in) {
            return new Resource(in);
        }

        @Override
        public Resource[] newArray(int size) {
            return new Resource[size];
        }
    };

    public String getCataid() {
        return cataid;
    }

    public void setCataid(String cataid) {
        this.cataid = cataid;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Object getContents() {
        // Parses on the first call and keeps the result. A null content gives null, and a parse
        // that returns null is tried again on the next call. setContent does not clear this cache,
        // so afterwards the old parsed value is still returned.
        if (contents == null && content != null) {
            contents = ResourceParser.parseContent(cataid, content);
        }
        return contents;
    }

    public void setContents(Object contents) {
        // Sets the cache directly without changing content, so the text and the parsed value can
        // differ.
        this.contents = contents;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public long getCfid() {
        return cfid;
    }

    public void setCfid(long cfid) {
        this.cfid = cfid;
    }

    public int getTopsign() {
        return topsign;
    }

    public void setTopsign(int topsign) {
        this.topsign = topsign;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public Resource getParent() {
        return parent;
    }

    public void setParent(Resource parent) {
        this.parent = parent;
    }

    public List<Resource> getSubResource() {
        return subResource;
    }

    public void setSubResource(List<Resource> subResource) {
        this.subResource = subResource;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCataName() {
        return cataName;
    }

    public void setCataName(String cataName) {
        this.cataName = cataName;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    /**
     * Pages send the content as an object, stores keep it as text: either is read as its JSON text.
     */
    static class ContentAdapter extends TypeAdapter<String> {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            // Always writes a JSON string, so an object read in as {"a":1} goes back out as a
            // string holding that text, not as an object.
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            JsonToken token = in.peek();
            if (token == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // An object or array is parsed whole and turned back into compact JSON text.
            if (token == JsonToken.BEGIN_OBJECT || token == JsonToken.BEGIN_ARRAY) {
                return new JsonParser().parse(in).toString();
            }
            // Strings come back as they are and numbers as their text; for a boolean token Gson's
            // nextString throws.
            return in.nextString();
        }
    }
}
