package unnamed;

/** The headers of a request. */
public final class HeaderMetadata {
}
