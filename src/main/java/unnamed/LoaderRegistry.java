package unnamed;

/** The registry a LoaderFactory builds from; nothing is registered in it here. */
public class LoaderRegistry {
}
