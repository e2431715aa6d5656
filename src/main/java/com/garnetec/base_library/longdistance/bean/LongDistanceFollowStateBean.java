package com.garnetec.base_library.longdistance.bean;

/**
 * Follow / control setting of a member (CONTROL_SETTING). Control is accepted unless turned off.
 */
public class LongDistanceFollowStateBean {

    private boolean acceptControl = true;

    public boolean isAcceptControl() {
        return acceptControl;
    }
}
