/*
 * A two-value enum for the kind of content being shared.
 */
package unnamed;

/** 分享类型：网页或图片 */
public enum ShareType {
	WEBPAGE, PHOTO
}
