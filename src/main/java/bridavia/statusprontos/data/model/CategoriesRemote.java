package bridavia.statusprontos.data.model;

import java.util.List;

/**
 * An online image category: its title and the addresses of its images.
 */
public class CategoriesRemote {

    private final String title;
    private final List<String> images;

    public CategoriesRemote(String title, List<String> images) {
        this.title = title;
        this.images = images;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getImages() {
        return images;
    }
}
