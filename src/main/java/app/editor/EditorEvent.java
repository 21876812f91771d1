package app.editor;

/**
 * A question to the editor page about all it holds (zss_editor.contrastAllData); the page's
 * answer comes back through onResult.
 */
public abstract class EditorEvent extends JsResultCallback {
}
