/*
 * Declares an empty public class with no fields or methods.
 */
package app.parcel.creators;

public class EmptyStubA {
}
