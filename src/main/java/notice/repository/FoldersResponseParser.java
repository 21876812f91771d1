/*
 * Turns a raw response body into a folder list by reading the whole body as a string and handing
 * it, with the stored repository, to NoticeRepository.parseFolders.
 */
package notice.repository;

import com.elnoren.mobile.notify.bean.Folders;

import java.io.IOException;
import java.util.List;

import app.protect.network.parser.ResponseParser;
import okhttp3.ResponseBody;

public class FoldersResponseParser extends ResponseParser<List<Folders>> {
    public final NoticeRepository repository;

    public FoldersResponseParser(NoticeRepository repository) {
        this.repository = repository;
    }

    @Override
    public List<Folders> parse(ResponseBody body) throws IOException {
        // An IOException from body.string() propagates, while JSON failures come back as null.
        return NoticeRepository.parseFolders(repository, body.string());
    }
}
