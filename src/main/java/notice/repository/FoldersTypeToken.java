package notice.repository;

import com.elnoren.mobile.notify.bean.Folders;
import com.google.gson.reflect.TypeToken;

import java.util.List;

// Captures the generic List<Folders> type for Gson deserialization.
public class FoldersTypeToken extends TypeToken<List<Folders>>{
    public final NoticeRepository repository;

    /**
     * getType() yields List<Folders> whichever repository is passed, because the type comes from
     * the superclass declaration.
     */
    public FoldersTypeToken(NoticeRepository repository) {
        this.repository = repository;
    }
}
