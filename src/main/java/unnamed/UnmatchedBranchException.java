package unnamed;

/** Thrown when a value matches no branch of a closed set. */
public final class UnmatchedBranchException extends RuntimeException {
}
