/*
 * A final BaseWrapper subclass whose constructor only forwards its FontHelper to the superclass.
 */
package unnamed;

public final class ContextWrapper extends BaseWrapper {

   public ContextWrapper(FontHelper helper) {
      super(helper);
   }
}
