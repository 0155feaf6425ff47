package unnamed;

/** Stand-in producer scope: its channel only knows whether it is closed. */
public class ProducerScopeImpl extends ProducerScopeBase {
    public final SendChannel channel = new SendChannel();

    public static final class SendChannel {
        public boolean closed;

        public boolean isClosedForSend() {
            return closed;
        }
    }
}
