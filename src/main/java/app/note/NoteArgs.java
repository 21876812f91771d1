/*
 * Holds the bundle keys and integer codes that the note, notice and topic screens pass to one
 * another. Several names (FROM_KEY, EXTRA_FROM, ARG_FROM, ARG_TYPE, ARG_SOURCE_TYPE) are aliases
 * holding the same string as a KEY_ constant, so a value written under one of them can be read
 * under another. The codes fall into separate blocks: sources 1–4, modes 11–21, from 31–45, types
 * 51–52, page types 61–63 and the entry type 71.
 */
package app.note;

/**
 * Argument keys and their values for the note, notice and topic screens.
 */
public class NoteArgs {

    public static final String KEY_SOURCE = "source";
    public static final String KEY_SOURCE_TYPE = "sourceType";
    public static final String KEY_SOURCE_MODE = "sourceMode";
    public static final String KEY_FROM = "from";
    public static final String KEY_FROM_TYPE = "fromType";
    public static final String KEY_MODE = "mode";
    public static final String KEY_TYPE = "type";
    /**
     * These three names are aliases of KEY_FROM. Changing the string of any one of them would
     * split readers and writers that currently share one bundle entry.
     */
    public static final String FROM_KEY = KEY_FROM;
    public static final String EXTRA_FROM = KEY_FROM;
    public static final String ARG_FROM = KEY_FROM;
    public static final String ARG_TYPE = KEY_TYPE;
    public static final String ARG_SOURCE_TYPE = KEY_SOURCE_TYPE;
    public static final String PAGE_TYPE = "pageType";

    /**
     * Each block starts at one plus a multiple of ten, and no two constants in the blocks share a
     * value, so a code can be told apart from codes of other kinds; a new code should stay inside
     * its own block's free range.
     */
    public static final int SOURCE_NOTE = 1;
    public static final int SOURCE_CHAPTER = 2;
    public static final int SOURCE_MESSAGE = 3;
    public static final int MENU_SOURCE_TYPE = 4;

    public static final int MODE_EDIT = 11;
    public static final int MODE_TITLE = 12;
    public static final int MODE_CHOICE = 13;
    public static final int MODE_READ_ONLY = 14;
    public static final int MODE_TOPIC = 15;
    public static final int MODE_TOPIC_DISCUSS = 16;
    public static final int MODE_HOMEWORK = 17;
    public static final int MODE_REPLY_TO = 18;
    public static final int MODE_REPLY_NOTICE = 19;
    public static final int MODE_EDIT_NOTICE = 20;
    public static final int MODE_RED_PAPER = 21;

    public static final int FROM_COMMON = 31;
    public static final int FROM_EDIT = 32;
    public static final int FROM_REPLY = 33;
    public static final int FROM_QUOTE = 34;
    public static final int FROM_COMMENT = 35;
    public static final int FROM_FORWARD = 36;
    public static final int FROM_APPROVE_FORWARD = 37;
    public static final int FROM_SENT = 38;
    public static final int FROM_SEND_RECORD = 39;
    public static final int FROM_SYNC_NOTICE = 40;
    public static final int FROM_HOME_SEARCH = 41;
    public static final int FROM_FLOAT_WINDOW = 42;
    public static final int FROM_COURSE = 43;
    public static final int FROM_CLASS = 44;
    public static final int FROM_CLAZZ = 45;

    public static final int TYPE_REPLY = 51;
    public static final int TYPE_FORWARD = 52;

    public static final int PAGE_TYPE_SELECT = 61;
    public static final int PAGE_TYPE_SHARE = 62;
    public static final int PAGE_TYPE_DRAFT = 63;

    public static final int ENTRY_TYPE_PRIMARY = 71;

    public static final int defaultRotation = 0;
}
