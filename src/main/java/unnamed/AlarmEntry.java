/*
 * Plain holder for an alarm's label and enabled flag, with getters and setters and no logic.
 */
package unnamed;

public class AlarmEntry {
	
	private String label;
	
	private boolean enabled;
	
	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}
	
}
