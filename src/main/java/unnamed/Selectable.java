/*
 * Contract for entries that handle clicks, selection queries and play-state changes.
 */
package unnamed;

import android.content.Context;

/**
 * 可被点击、选中的条目。
 */
public interface Selectable {
	void onGodClicked(Context context, int fromPage);

	void onSelected(Context context);

	boolean isSelected(Context context);

	void onPlayStateChanged(GodInfo info, int state);
}
