package reader.epub.ui;

/** Told the reader's page settings whenever they change. */
public interface SettingsListener {

    void applySettings(PageConfig pageConfig);
}
