/*
 * Empty class with no fields or methods; it contains no loader logic.
 */
package app.notice.ui;

public class NoticeLoaderCallbacks {
}
