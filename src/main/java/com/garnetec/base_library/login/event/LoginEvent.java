package com.garnetec.base_library.login.event;

/**
 * EventBus message about the account state.
 */
public class LoginEvent {

    private final LoginEnum loginEnum;

    public LoginEvent(LoginEnum loginEnum) {
        this.loginEnum = loginEnum;
    }

    public LoginEnum getLoginEnum() {
        return loginEnum;
    }
}
