package unnamed;

/** A loader of models (marker type of what a LoaderFactory builds). */
public interface ModelLoaderContract {
}
