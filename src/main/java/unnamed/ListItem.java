package unnamed;

/**
 * 列表中的一项（BaseImageAdapter.getItemAt 的返回类型）。
 */
public interface ListItem {
}
