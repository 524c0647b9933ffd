// Stand-in for the FlexboxUtils library: told when a tag view is tapped.
package zhouyou.flexbox.interfaces;

public interface TagWithListener<T> {
    void onItemSelect(T item);
}
