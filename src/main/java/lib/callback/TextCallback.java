package lib.callback;

/**
 * Told a loaded text's parts: its title, its content, or a message when loading failed.
 */
public interface TextCallback {
    void onTitle(String title);

    void onContent(String content);

    void onMessage(String message);
}
