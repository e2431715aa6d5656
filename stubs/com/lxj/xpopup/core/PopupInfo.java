// Stand-in for XPopup (com.lxj.xpopup), which is not served: the options an XPopup.Builder collects.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public boolean isDismissOnBackPressed = true;
    public boolean isDismissOnTouchOutside = true;
    public boolean hasShadowBg = true;
    public boolean isDestroyOnDismiss = false;
    public boolean isCenterHorizontal = false;
    public boolean autoDismiss = true;
    public PopupAnimation popupAnimation;
    public XPopupCallback xPopupCallback;
    public View atView;
}
