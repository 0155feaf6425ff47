package unnamed;

/** Stand-in: the font helper that ContextWrapper and BaseWrapper are built with; it has no members. */
public class FontHelper {
}
