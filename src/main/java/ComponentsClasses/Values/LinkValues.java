package ComponentsClasses.Values;

import GUI.components.Associations;
import GUI.components.VisualAttribute;

/**
 * The values of a link as drawn: its width and its colour value, from its raw values and the
 * associations.
 */
public class LinkValues {

    public static final double MIN_SIZE = 1, MAX_SIZE = 10, DEFAULT_SIZE = 1;
    public static final double DEFAULT_COLOR = 0;

    private final LinksRawValues raw;
    private Number linkSize = 0, linkColor = 0;

    public LinkValues(Associations associations, LinksRawValues raw) {
        this.raw = raw;
    }

    /**
     * Values of a link with no data: drawn with no width.
     */
    public static LinkValues Zero() {
        return new LinkValues(null, null);
    }

    public boolean areValuesInRange(Associations associations) {
        return ItemsValues.inRange(associations.getLinkAttributes(), raw);
    }

    public void setScaledValues(Associations associations) {
        VisualAttribute[] a = associations.getLinkAttributes();
        linkSize = a[LinksRawValues.SIZE].isDefined()
                ? MIN_SIZE + ItemsValues.place(a[LinksRawValues.SIZE], raw.getValue(LinksRawValues.SIZE)) * (MAX_SIZE - MIN_SIZE)
                : DEFAULT_SIZE;
        linkColor = a[LinksRawValues.COLOR].isDefined()
                ? ItemsValues.MAX_HUE * ItemsValues.place(a[LinksRawValues.COLOR], raw.getValue(LinksRawValues.COLOR))
                : DEFAULT_COLOR;
    }

    public void setToZero() {
        linkSize = 0;
        linkColor = 0;
    }

    public Number getLinkSize() {
        return linkSize;
    }

    public Number getLinkColor() {
        return linkColor;
    }
}
