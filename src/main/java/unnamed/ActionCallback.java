/*
 * Single-method hook run when a dialog button is pressed.
 */
package unnamed;

/**
 * A button of a confirm dialog (ConfirmDialog, JuMeiBaseActivity.showConfirmDialog, the upgrade dialogs).
 */
public interface ActionCallback {
    void onAction();
}
