/*
 * Holds one shared Schema built from the STRING and MESSAGE wire types and ValueMessage's default
 * instance.
 */
package unnamed;

public abstract class SchemaConstants
{
    public static final Schema SCHEMA = new Schema(WireFieldType.STRING,
            WireFieldType.MESSAGE,
            ValueMessage.getDefaultInstance());
}
