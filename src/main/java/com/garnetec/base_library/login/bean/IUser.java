package com.garnetec.base_library.login.bean;

import android.content.Context;

import com.garnetec.base_library.base.BaseApplication;
import com.garnetec.base_library.custom.bean.DaoMaster;
import com.garnetec.base_library.custom.bean.DaoSession;

import java.util.List;

/**
 * The signed-in user. Holds the member and its token in memory and keeps them in the "user-db"
 * database, so a session survives a restart. Logged in means a stored user with a token.
 */
public class IUser {

    private static IUser instance;

    private final Context context;
    private final UserInfoDao userInfoDao;
    private final LoginShopifyBeanDao shopifyBeanDao;
    private UserInfo userInfo;

    private IUser(Context context) {
        this.context = context;
        DaoSession daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(context, "user-db", null)
                .getWritableDatabase()).newSession();
        userInfoDao = daoSession.getUserInfoDao();
        shopifyBeanDao = daoSession.getLoginShopifyBeanDao();
        List<UserInfo> users = userInfoDao.loadAll();
        if (!users.isEmpty()) {
            userInfo = users.get(0);
        }
    }

    /**
     * The user of the running application (a new application reloads it from the database).
     */
    public static synchronized IUser getInstance() {
        Context app = BaseApplication.getInstance();
        if (instance == null || instance.context != app) {
            instance = new IUser(app);
        }
        return instance;
    }

    public boolean isLogin() {
        return userInfo != null && userInfo.getTokenValue() != null && !userInfo.getTokenValue().isEmpty();
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Makes this the signed-in user and stores it in place of any earlier one.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        userInfoDao.deleteAll();
        if (userInfo != null) {
            userInfo.setDbId(null);
            userInfoDao.insert(userInfo);
        }
    }

    public void setShopifyBean(LoginShopifyBean shopifyBean) {
        shopifyBeanDao.deleteAll();
        if (shopifyBean != null) {
            shopifyBeanDao.insertOrReplace(shopifyBean);
        }
    }

    /**
     * Stores the changes made to the current user.
     */
    public void save() {
        if (userInfo == null) {
            return;
        }
        if (userInfo.getDbId() == null) {
            userInfoDao.insert(userInfo);
        } else {
            userInfoDao.update(userInfo);
        }
    }

    /**
     * Forgets the user and its token, in memory and in the database.
     */
    public void loginOut() {
        userInfo = null;
        userInfoDao.deleteAll();
        shopifyBeanDao.deleteAll();
    }
}
