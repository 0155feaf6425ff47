package unnamed;

/** Told the result of an emoji font load (TaskRunnable kind 14). */
public interface LoadCallback {
    void onLoaded(EmojiMetadata metadata);

    void onFailed(Throwable error);
}
