// Stand-in for XPopup (com.lxj.xpopup), which is not served: input confirmed.
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
