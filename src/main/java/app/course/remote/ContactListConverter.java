/*
 * Reads the response body as text and returns the contact list Result that parseClassStudentList
 * produces on the parser from MobileLearnRepository.getParser for the held repository.
 * ClassStudentListConverter calls a method of the same name through CourseRepository instead.
 */
package app.course.remote;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.loader.Result;

import java.io.IOException;
import java.util.List;

import okhttp3.ResponseBody;

import app.protect.network.parser.ResponseParser;

public class ContactListConverter extends ResponseParser<Result<List<ContactPersonInfo>>> {
    public final MobileLearnRepository repository;

    public ContactListConverter(MobileLearnRepository repository) {
        this.repository = repository;
    }

    @Override
    public Result<List<ContactPersonInfo>> parse(ResponseBody responseBody) throws IOException {
        String json = responseBody.string();
        return MobileLearnRepository.getParser(repository).parseClassStudentList(json);
    }
}
