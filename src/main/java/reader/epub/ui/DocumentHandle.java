package reader.epub.ui;

import com.elnoren.reader.epub.nativeapi.Catalog;

import java.util.List;

/** An opened EPUB document: its metadata and table of contents. */
public class DocumentHandle {

    /** The book's metadata as the document states it. */
    public static class Metadata {
        public final String title;
        public final String creator;

        public Metadata(String title, String creator) {
            this.title = title;
            this.creator = creator;
        }
    }

    private final Metadata metadata;
    private final List<Catalog> catalogs;

    public DocumentHandle(Metadata metadata, List<Catalog> catalogs) {
        this.metadata = metadata;
        this.catalogs = catalogs;
    }

    public Metadata getMetadata() {
        return metadata;
    }

    public List<Catalog> getCatalogs() {
        return catalogs;
    }
}
