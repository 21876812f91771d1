/*
 * A mutable box for one string whose value can be swapped by whoever shares it.
 */
package app.login.account;

public class StringHolder {
    public String value;

    public StringHolder(String value) {
        this.value = value;
    }
}
