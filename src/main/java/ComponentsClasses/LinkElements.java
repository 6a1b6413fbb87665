package ComponentsClasses;

import java.util.Objects;

/**
 * Identifies a link by the ids of the two elements it joins, from one toward the other.
 */
public class LinkElements {

    private final Object eltFrom;
    private final Object eltTo;

    public LinkElements(Object eltFrom, Object eltTo) {
        this.eltFrom = eltFrom;
        this.eltTo = eltTo;
    }

    public Object getEltFrom() {
        return eltFrom;
    }

    public Object getEltTo() {
        return eltTo;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LinkElements && Objects.equals(eltFrom, ((LinkElements) o).eltFrom)
                && Objects.equals(eltTo, ((LinkElements) o).eltTo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(eltFrom, eltTo);
    }

    @Override
    public String toString() {
        return eltFrom + " - " + eltTo;
    }
}
