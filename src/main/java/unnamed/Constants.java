/*
 * Declares DEFAULT_VALUE as zero in an abstract holder that cannot be instantiated directly.
 */
package unnamed;

public abstract class Constants {

   public static final int DEFAULT_VALUE = 0;

   static {
      new ThreadLocal<>();
   }
}
