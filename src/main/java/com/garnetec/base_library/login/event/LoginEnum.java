package com.garnetec.base_library.login.event;

/**
 * What happened to the account: logged in, registered (and logged in), user data changed, or the
 * session was lost.
 */
public enum LoginEnum {
    UserEvent_LoginSuccess,
    UserEvent_RegisterSuccess,
    UserEvent_RefreshData,
    UserEvent_LoginLose
}
