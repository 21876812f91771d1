/*
 * Wraps a single public, mutable String that any holder may read or replace.
 */
package app.misavio.model.parcel;

public class StringHolder {
    public String value;

    public StringHolder(String value) {
        this.value = value;
    }
}
