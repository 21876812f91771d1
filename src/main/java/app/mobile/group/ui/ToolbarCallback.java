package app.mobile.group.ui;

/** What a listener of the editor's tool bar is; EditorToolListener says what it is told. */
public interface ToolbarCallback {
}
