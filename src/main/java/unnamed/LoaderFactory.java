package unnamed;

/** Builds a model loader from the registry of loaders. */
public interface LoaderFactory {
    ModelLoaderContract build(LoaderRegistry registry);
}
