package unnamed;

/**
 * Marks an object that is bound to one activity (ActivityHolder).
 */
public interface ActivityBridge {
}
