/*
 * Sorts image categories alphabetically by title, ignoring case.
 */
package unnamed;

import java.util.Comparator;

import bridavia.statusprontos.data.model.ImagesCategoriesModel;

/**
 * Orders image categories by title.
 */
public final class ImagesCategoriesComparator implements Comparator<ImagesCategoriesModel.ImagesObject> {

    @Override
    public int compare(ImagesCategoriesModel.ImagesObject a, ImagesCategoriesModel.ImagesObject b) {
        // A null title on either side throws NullPointerException.
        return a.title.compareToIgnoreCase(b.title);
    }
}
