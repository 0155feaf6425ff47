package unnamed;

/** A stream that can be rewound to its start and then released. */
public interface StreamRewinder {
    void cleanup();

    Object rewindAndGet();
}
