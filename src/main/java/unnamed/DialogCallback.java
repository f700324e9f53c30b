/*
 * Hooks for a two-button dialog; returning false from either one asks to keep the dialog open.
 */
package unnamed;

/**
 * The two buttons of a dialog; each returns whether the dialog may close.
 */
public interface DialogCallback {
    boolean confirm();

    boolean cancel();
}
