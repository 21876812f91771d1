/*
 * Generic callback with two methods, each receiving one value of type T.
 */
package app.course.player.model;

public interface ValueListener<T> {

        void accept(T object);

        void onSuccess(T object);
}
