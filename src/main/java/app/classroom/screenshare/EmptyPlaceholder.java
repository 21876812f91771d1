/*
 * Empty class with no fields or methods; it holds no state.
 */
package app.classroom.screenshare;

public class EmptyPlaceholder {

}
