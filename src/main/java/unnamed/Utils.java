package unnamed;

/** Helpers of the leftover Kotlin code. */
public final class Utils {
    /** Throws the failure a resumed result carries (a Kotlin Result failure). */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** The text of an ad adapter error: code and message. */
    public static String adapterError(int code, String message) {
        return code + ": " + message;
    }
}
