// Stand-in for XPopup (com.lxj.xpopup), which is not served: list row picked.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
