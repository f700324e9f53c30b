/*
 * Holds the help page's HTML in a public field that starts as an empty string.
 */
package unnamed;

/**
 * 帮助页的内容（HTML）。
 */
public class HelpContentLoader {
	public String content = "";
}
