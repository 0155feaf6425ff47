package unnamed;

/**
 * A list item that the adapters show as a banner row.
 */
public final class AdPlaceholderItem {
}
