/*
 * TypeToken subclass that fixes the generic type TData<NoteInfo> for NoteInfoConverter's Gson
 * parsing.
 */
package app.note.request;

import com.elnoren.mobile.note.NoteInfo;
import com.fanzhou.to.TData;
import com.google.gson.reflect.TypeToken;

public class NoteInfoTypeToken extends TypeToken<TData<NoteInfo>> {
    public final NoteInfoConverter converter;

    public NoteInfoTypeToken(NoteInfoConverter converter) {
        this.converter = converter;
    }
}
