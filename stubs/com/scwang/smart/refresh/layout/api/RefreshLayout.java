// Stand-in for SmartRefreshLayout's RefreshLayout interface (io.github.scwang90 refresh-layout-kernel).
// The served kernel is built on the old android.support library and cannot load next to androidx.
package com.scwang.smart.refresh.layout.api;

public interface RefreshLayout {

    /** Ends the running refresh. */
    RefreshLayout finishRefresh();
}
