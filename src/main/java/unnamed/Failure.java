/*
 * An Outcome subclass that keeps a Throwable and passes Integer.MAX_VALUE to the Outcome
 * constructor.
 */
package unnamed;

public final class Failure extends Outcome {

   public final Throwable error;

   public Failure(Throwable th) {
      super(Integer.MAX_VALUE);
      this.error = th;
   }
}
