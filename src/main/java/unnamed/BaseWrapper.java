package unnamed;

/** Base of ContextWrapper: keeps the FontHelper it was built with. */
public class BaseWrapper {

    public final FontHelper helper;

    public BaseWrapper(FontHelper helper) {
        this.helper = helper;
    }
}
