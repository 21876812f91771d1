package app.lib.util.text;

/**
 * The steps of a text being made ready (a note's or a reply's plain text): started, ready, failed.
 */
public interface TextCallback {
    void onStart(String text);

    void onSuccess(String text);

    void onFailure(String error);
}
