/*
 * Column names of the audio_info table, used as the projection when GodDbManager reads audio rows.
 */
package unnamed;

public interface AudioColumns {

	public final static String [] AUDIO_COLUMNS = {
		"audio_id",
		"audio_god_id",
		"audio_god_label",
		"audio_description",
		"audio_resid",
		"audio_artist",
		"audio_file_path",
		"audio_url",
		"audio_store_uri",
		"audio_create_time",
		"audio_modify_time",
	};
}
