package app.course.ui;

import com.elnoren.misavio.common.model.Clazz;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * This subclass keeps the generic List<Clazz> so Gson can read the element type at runtime.
 */
public final class ClazzListType extends TypeToken<List<Clazz>> {
}
