package ComponentsClasses.Range;

/**
 * A range of numbers, from min to max.
 */
public class RangeNumber<T extends Number> {

    private T min;
    private T max;

    public RangeNumber(T min, T max) {
        this.min = min;
        this.max = max;
    }

    public T getMin() {
        return min;
    }

    public T getMax() {
        return max;
    }

    public void setValues(T min, T max) {
        this.min = min;
        this.max = max;
    }

    /**
     * True when min and max are the same value.
     */
    public boolean isExtentNull() {
        return min.doubleValue() == max.doubleValue();
    }

    public boolean contains(double value) {
        return value >= min.doubleValue() && value <= max.doubleValue();
    }
}
