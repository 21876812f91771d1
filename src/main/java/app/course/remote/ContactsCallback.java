/*
 * Turns a network response into a TListData of ContactPersonInfo. It reads the whole body as a
 * string and passes it to parseContacts on the repository's client.
 */
package app.course.remote;

import com.elnoren.mobile.note.TListData;
import com.elnoren.study.contacts.ContactPersonInfo;

import java.io.IOException;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class ContactsCallback extends ResponseParser<TListData<ContactPersonInfo>> {
    public final CourseRepository2 repository;

    public ContactsCallback(CourseRepository2 repository) {
        this.repository = repository;
    }

    @Override
    public TListData<ContactPersonInfo> parse(ResponseBody value) throws IOException {
        // The body can be consumed only once, so its text is taken here before parsing.
        String rawData = value.string();
        return CourseRepository2.clientOf(repository).parseContacts(rawData);
    }
}
