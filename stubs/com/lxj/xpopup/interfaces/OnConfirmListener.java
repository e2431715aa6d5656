// Stand-in for XPopup (com.lxj.xpopup), which is not served: confirm button.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
