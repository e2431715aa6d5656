/*
 * Read-only holder of the parsed login reply, exposed through getters only. The token and member
 * in DataBean are what a caller needs to build the signed-in user.
 */
package com.garnetec.base_library.login.bean;

/**
 * Reply of the login call: {code, message, data: {access_token, user_info}}.
 */
public class LoginBean {

    private int code;
    private String message;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The names access_token and user_info keep the reply's own key spellings.
         */
        private String access_token;
        private UserInfo user_info;

        public String getAccess_token() {
            return access_token;
        }

        public UserInfo getUser_info() {
            return user_info;
        }
    }
}
