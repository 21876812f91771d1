package media.compress.listener;

/** Says which files are compressed. */
public interface FileNameFilter {
    boolean accept(String fileName);
}
