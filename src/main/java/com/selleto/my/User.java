/*
 * Holds the signed-in user's entity in one lazily created, process-wide instance and notifies
 * registered listeners each time it is replaced. Api.getMyUser stores the user here, and
 * VisitorFragment and Api.toUserInfo read it back.
 */
package com.selleto.my;

import java.util.ArrayList;
import java.util.List;

public class User {
    private com.selleto.entity.Basic.User userInfo;

    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully built
     * instance.
     */
    private static volatile User instance;

    private List<SetUserListener> setUserListenerList = new ArrayList<>();

    protected User() {

    }

    public static User getInstance() {
        if (instance == null) {
            // 双重锁定 - 仅在instance未被初始化时同步
            synchronized (User.class) {
                if (instance == null) {
                    instance = new User();
                }
            }
        }
        return instance;
    }

    public void setUserInfo(com.selleto.entity.Basic.User userInfo) {
        this.userInfo = userInfo;
        // The field is set before the loop, so each listener already reads the new user; listeners
        // run on the caller's thread in the order they were added.
        for (SetUserListener listener: setUserListenerList) {
            listener.onSetUser();
        }
    }

    public com.selleto.entity.Basic.User getUserInfo() {
        return userInfo;
    }

    /**
     * 设置用户的回调
     */
    public interface SetUserListener {
        /**
         * 用户信息被设置的回调
         */
        void onSetUser();
    }

    /**
     * 增加设置用户信息的监听
     *
     * @param listener
     */
    public void addSetUserListener(SetUserListener listener) {
        // Duplicates are not checked: a listener added twice is called twice per update.
        this.setUserListenerList.add(listener);
    }

    /**
     * 移除监听
     *
     * @param listener
     */
    public void removeSetUserListener(SetUserListener listener) {
        // remove drops only the first occurrence of a listener that was added more than once.
        if (this.setUserListenerList.contains(listener)) {
            this.setUserListenerList.remove(listener);
        }
    }
}
