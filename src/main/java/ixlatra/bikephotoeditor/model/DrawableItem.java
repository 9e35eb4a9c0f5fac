/*
 * Immutable pair of resource ids: the thumbnail a list shows, and the picture used when that entry
 * is chosen.
 */
package ixlatra.bikephotoeditor.model;

/**
 * A list entry: the thumbnail that the list shows and the drawable that picking it uses.
 */
public class DrawableItem {

    private final int thumbnailId;
    private final int drawableId;

    public DrawableItem(int thumbnailId, int drawableId) {
        this.thumbnailId = thumbnailId;
        this.drawableId = drawableId;
    }

    public int getThumbnailId() {
        return thumbnailId;
    }

    public int getDrawableId() {
        return drawableId;
    }
}
