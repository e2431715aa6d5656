/*
 * Per-session container for eight DAOs. Each DAO gets its own clone of the shared config from
 * DaoMaster, carrying an identity scope of the requested type. The constructor runs in a fixed
 * order: clone each config, initialise its scope, build each DAO against this session, then
 * register each entity class with its DAO. That registration lets the base session's generic
 * methods pick a DAO from an entity's class. clear empties every identity scope at once. The
 * getters hand out the same DAO instances for the whole life of the session.
 */
package com.garnetec.base_library.custom.bean;

import com.garnetec.base_library.free.fragment.bean.FreeListBean;
import com.garnetec.base_library.free.fragment.bean.FreeListBeanDao;
import com.garnetec.base_library.login.bean.LoginShopifyBean;
import com.garnetec.base_library.login.bean.LoginShopifyBeanDao;
import com.garnetec.base_library.login.bean.UserInfo;
import com.garnetec.base_library.login.bean.UserInfoDao;
import com.garnetec.base_library.music.manager.bean.DeleteMusicBean;
import com.garnetec.base_library.music.manager.bean.DeleteMusicBeanDao;
import com.garnetec.base_library.music.manager.bean.LoverMusicBean;
import com.garnetec.base_library.music.manager.bean.LoverMusicBeanDao;
import com.garnetec.base_library.music.manager.bean.PinnedMusicBean;
import com.garnetec.base_library.music.manager.bean.PinnedMusicBeanDao;
import com.garnetec.base_library.remote.bean.RoomBean;
import com.garnetec.base_library.remote.bean.RoomBeanDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Held as fields so clear can reach each scope later; cloned so scopes are not shared with
     * other sessions built from the same map.
     */
    private final DaoConfig customBeanDaoConfig;
    private final DaoConfig freeListBeanDaoConfig;
    private final DaoConfig loginShopifyBeanDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig deleteMusicBeanDaoConfig;
    private final DaoConfig loverMusicBeanDaoConfig;
    private final DaoConfig pinnedMusicBeanDaoConfig;
    private final DaoConfig roomBeanDaoConfig;

    /**
     * Created once in the constructor and never reassigned, so every getter call returns the same
     * DAO.
     */
    private final CustomBeanDao customBeanDao;
    private final FreeListBeanDao freeListBeanDao;
    private final LoginShopifyBeanDao loginShopifyBeanDao;
    private final UserInfoDao userInfoDao;
    private final DeleteMusicBeanDao deleteMusicBeanDao;
    private final LoverMusicBeanDao loverMusicBeanDao;
    private final PinnedMusicBeanDao pinnedMusicBeanDao;
    private final RoomBeanDao roomBeanDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the scope on this session's copy, not on the
        // map's shared config. If the class was never registered in DaoMaster, get returns null
        // and clone throws NullPointerException.
        customBeanDaoConfig = daoConfigMap.get(CustomBeanDao.class).clone();
        // The type decides caching: Session keeps one entity object per primary key, while None
        // keeps no cache.
        customBeanDaoConfig.initIdentityScope(type);

        freeListBeanDaoConfig = daoConfigMap.get(FreeListBeanDao.class).clone();
        freeListBeanDaoConfig.initIdentityScope(type);

        loginShopifyBeanDaoConfig = daoConfigMap.get(LoginShopifyBeanDao.class).clone();
        loginShopifyBeanDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        deleteMusicBeanDaoConfig = daoConfigMap.get(DeleteMusicBeanDao.class).clone();
        deleteMusicBeanDaoConfig.initIdentityScope(type);

        loverMusicBeanDaoConfig = daoConfigMap.get(LoverMusicBeanDao.class).clone();
        loverMusicBeanDaoConfig.initIdentityScope(type);

        pinnedMusicBeanDaoConfig = daoConfigMap.get(PinnedMusicBeanDao.class).clone();
        pinnedMusicBeanDaoConfig.initIdentityScope(type);

        roomBeanDaoConfig = daoConfigMap.get(RoomBeanDao.class).clone();
        roomBeanDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its scope, and each one is bound to this
        // session.
        customBeanDao = new CustomBeanDao(customBeanDaoConfig, this);
        freeListBeanDao = new FreeListBeanDao(freeListBeanDaoConfig, this);
        loginShopifyBeanDao = new LoginShopifyBeanDao(loginShopifyBeanDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        deleteMusicBeanDao = new DeleteMusicBeanDao(deleteMusicBeanDaoConfig, this);
        loverMusicBeanDao = new LoverMusicBeanDao(loverMusicBeanDaoConfig, this);
        pinnedMusicBeanDao = new PinnedMusicBeanDao(pinnedMusicBeanDaoConfig, this);
        roomBeanDao = new RoomBeanDao(roomBeanDaoConfig, this);

        // Maps each entity class to its DAO for the base session's generic calls, such as
        // insert(entity). An entity class left out here cannot go through those calls.
        registerDao(CustomBean.class, customBeanDao);
        registerDao(FreeListBean.class, freeListBeanDao);
        registerDao(LoginShopifyBean.class, loginShopifyBeanDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(DeleteMusicBean.class, deleteMusicBeanDao);
        registerDao(LoverMusicBean.class, loverMusicBeanDao);
        registerDao(PinnedMusicBean.class, pinnedMusicBeanDao);
        registerDao(RoomBean.class, roomBeanDao);
    }
    
    /**
     * After this, loads build fresh objects from the database instead of returning cached ones.
     * Entities that callers already hold are left as they are.
     */
    public void clear() {
        customBeanDaoConfig.clearIdentityScope();
        freeListBeanDaoConfig.clearIdentityScope();
        loginShopifyBeanDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
        deleteMusicBeanDaoConfig.clearIdentityScope();
        loverMusicBeanDaoConfig.clearIdentityScope();
        pinnedMusicBeanDaoConfig.clearIdentityScope();
        roomBeanDaoConfig.clearIdentityScope();
    }

    /**
     * Like every getter below, this returns the DAO built in the constructor, sharing that DAO's
     * identity scope.
     */
    public CustomBeanDao getCustomBeanDao() {
        return customBeanDao;
    }

    public FreeListBeanDao getFreeListBeanDao() {
        return freeListBeanDao;
    }

    public LoginShopifyBeanDao getLoginShopifyBeanDao() {
        return loginShopifyBeanDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public DeleteMusicBeanDao getDeleteMusicBeanDao() {
        return deleteMusicBeanDao;
    }

    public LoverMusicBeanDao getLoverMusicBeanDao() {
        return loverMusicBeanDao;
    }

    public PinnedMusicBeanDao getPinnedMusicBeanDao() {
        return pinnedMusicBeanDao;
    }

    /**
     * Never null once construction has finished, since the constructor assigns every DAO field.
     */
    public RoomBeanDao getRoomBeanDao() {
        return roomBeanDao;
    }

}
