package unnamed;

/** A client stream: the method it calls, its state and whether it sends as GET. */
public class HttpClientStream {
    public final MethodInfo method = new MethodInfo();
    public final StreamState state = new StreamState();
    public boolean useGet;

    public static final class MethodInfo {
        public String fullMethodName;
    }
}
