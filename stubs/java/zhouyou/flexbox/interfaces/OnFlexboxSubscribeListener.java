// Stand-in for the FlexboxUtils library: told the selected tags after each tap.
package zhouyou.flexbox.interfaces;

import java.util.List;

public interface OnFlexboxSubscribeListener<T> {
    void onSubscribe(List<T> selectedItem);
}
