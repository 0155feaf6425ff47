package bridavia.statusprontos.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The image categories of the gallery, parsed from the stored "images_categs" list.
 */
public class ImagesCategoriesModel {

    public List<ImagesObject> categoriesList = new ArrayList<>();

    public static class ImagesObject {
        public String code;
        public String category;
        public String title;
        public String thumb;
    }
}
