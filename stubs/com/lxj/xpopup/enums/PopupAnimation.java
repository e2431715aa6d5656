// Stand-in for XPopup (com.lxj.xpopup), which is not served: popup show/hide animations.
package com.lxj.xpopup.enums;

public enum PopupAnimation {
    ScaleAlphaFromCenter,
    TranslateFromTop,
    TranslateFromBottom,
    NoAnimation
}
