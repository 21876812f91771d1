/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package app.misavio.listener;

public class Placeholder {
}
