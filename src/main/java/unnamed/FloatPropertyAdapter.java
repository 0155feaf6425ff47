/*
 * Lets code that animates through PropertyCompat drive an Android FloatProperty. The name goes to
 * the superclass, and both accessors pass the target, cast unchecked to T, straight to the wrapped
 * property.
 */
package unnamed;

import android.util.FloatProperty;

/** A PropertyCompat that reads and writes through the wrapped FloatProperty. */
public final class FloatPropertyAdapter<T> extends PropertyCompat {

    public final FloatProperty<T> property;

    public FloatPropertyAdapter(String name, FloatProperty<T> property) {
        super(name);
        this.property = property;
    }

    @Override
    @SuppressWarnings("unchecked")
    public float getValue(Object object) {
        return property.get((T) object);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setValue(Object object, float value) {
        property.setValue((T) object, value);
    }
}
