package unnamed;

import android.util.FloatProperty;

/**
 * A named float property whose value can be read and written on a target object.
 */
public abstract class PropertyCompat {

    /**
     * For instances made by createFloatPropertyCompat this is the wrapped FloatProperty's name.
     */
    final String mPropertyName;

    public PropertyCompat(final String propertyName) {
        mPropertyName = propertyName;
    }

    /**
     * Returns the current value of the property.
     *
     * @param object The object whose property to query.
     * @return the current value of the property
     */
    public abstract float getValue(Object object);

    /**
     * Sets the value for the property on the given object.
     *
     * @param object The object whose property to set.
     * @param value The value to set the property to.
     */
    public abstract void setValue(Object object, float value);

    /**
     * Creates a property compat instance for {@link android.util.FloatProperty}.
     * See {@link FloatPropertyAdapter}
     */
    public static <T> PropertyCompat createFloatPropertyCompat(FloatProperty<T> property) {
        // The name is copied from the FloatProperty. Reads and writes go through
        // FloatPropertyAdapter, which holds the property itself.
        return new FloatPropertyAdapter(property.getName(), property);
    }
}
