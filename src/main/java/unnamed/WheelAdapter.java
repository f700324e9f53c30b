package unnamed;

/**
 * Wheel items adapter interface
 */
public interface WheelAdapter {
    /** Number of items */
    int getCount();

    /** Item text by index, or null */
    String getItem(int index);

    /** Length of the longest item text, used to size the wheel */
    int getMaxTextLength();
}
