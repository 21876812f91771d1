/*
 * Declares a memberless class whose instances carry no state.
 */
package app.misavio.model.parcel;

public class EmptyHolder {
}
