// Stand-in for the LoopView library: told the index the wheel settled on.
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
