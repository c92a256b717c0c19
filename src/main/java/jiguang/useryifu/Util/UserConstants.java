/*
 * Keeps the logged-in user's fields in one private SharedPreferences file, reached through a
 * lazily created singleton. Each read and write fetches the preferences from JGApplication's
 * context, so the application's onCreate must have run first. Missing strings read as null and
 * missing flags as false; writes use apply, so later reads see them at once while the disk write
 * happens in the background. saveLogin stores the profile and settings in one edit, and logout
 * wipes the file but carries the email value over.
 */
package jiguang.useryifu.Util;

import android.content.Context;
import android.content.SharedPreferences;

import jiguang.useryifu.application.JGApplication;
import jiguang.useryifu.data.User;

/**
 * 本地保存的登录用户信息。
 */
public class UserConstants {

    private static final String PREFS = "useryifu_user";
    private static final String EMAIL = "email";
    private static final String TOKEN = "token";
    private static final String EXPIRE = "expire";
    private static final String IM = "im";
    private static final String MESSAGE_TYPE = "messageType";
    private static final String SOUND_TYPE = "soundType";
    private static final String SHOCK_TYPE = "shockType";
    private static final String ADD_FRIEND = "addFriend";
    private static final String ADD_PHONE = "addPhone";

    private static UserConstants instance;

    /**
     * Synchronized so that two threads calling this first at the same time still share one
     * instance.
     */
    public static synchronized UserConstants getInstance() {
        if (instance == null) {
            instance = new UserConstants();
        }
        return instance;
    }

    private SharedPreferences sp() {
        return JGApplication.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Writes one string key per call; saveLogin batches its keys in a single edit instead.
     */
    private void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /** 隐私协议同意标记 */
    public String email() {
        return sp().getString(EMAIL, null);
    }

    public void saveEmail(String email) {
        put(EMAIL, email);
    }

    public String token() {
        return sp().getString(TOKEN, null);
    }

    public void saveToken(String token) {
        put(TOKEN, token);
    }

    public String expire() {
        return sp().getString(EXPIRE, null);
    }

    public void saveExpire(String expire) {
        put(EXPIRE, expire);
    }

    /**
     * This key and the mobile, nickname and avatar keys come from ConstantsUtils, not from the
     * constants above.
     */
    public String userid() {
        return sp().getString(ConstantsUtils.USER_ID, null);
    }

    public void saveUserID(String id) {
        put(ConstantsUtils.USER_ID, id);
    }

    public String mobile() {
        return sp().getString(ConstantsUtils.USER_PHONE, null);
    }

    public void saveMobile(String mobile) {
        put(ConstantsUtils.USER_PHONE, mobile);
    }

    public void saveIm(String im) {
        put(IM, im);
    }

    public String name() {
        return sp().getString(ConstantsUtils.USER_NICKNAME, null);
    }

    public String headImgUrl() {
        return sp().getString(ConstantsUtils.USER_AVATARURL, null);
    }

    public boolean messagetype() {
        return sp().getBoolean(MESSAGE_TYPE, false);
    }

    public boolean soundtype() {
        return sp().getBoolean(SOUND_TYPE, false);
    }

    public boolean shocktype() {
        return sp().getBoolean(SHOCK_TYPE, false);
    }

    public boolean addfriend() {
        return sp().getBoolean(ADD_FRIEND, false);
    }

    public boolean addphone() {
        return sp().getBoolean(ADD_PHONE, false);
    }

    /** 保存服务器返回的用户资料 */
    public void saveLogin(User user) {
        // Boolean.TRUE.equals turns a null or false value from the server into false, so a setting
        // missing from the response is stored as off. Token, id and the other identity fields are
        // not written here; they have their own save methods.
        sp().edit()
                .putString(ConstantsUtils.USER_NICKNAME, user.getNickName())
                .putString(ConstantsUtils.USER_AVATARURL, user.getHeadImgUrl())
                .putBoolean(MESSAGE_TYPE, Boolean.TRUE.equals(user.getMessageType()))
                .putBoolean(SOUND_TYPE, Boolean.TRUE.equals(user.getSoundType()))
                .putBoolean(SHOCK_TYPE, Boolean.TRUE.equals(user.getShockType()))
                .putBoolean(ADD_FRIEND, Boolean.TRUE.equals(user.getAddFriend()))
                .putBoolean(ADD_PHONE, Boolean.TRUE.equals(user.getAddPhone()))
                .apply();
    }

    /** 退出登录：清除用户信息，保留隐私协议同意标记 */
    public void logout() {
        // The email is read before clearing; Editor.clear runs before the puts of the same edit,
        // whatever the call order, so the value survives.
        String email = email();
        sp().edit().clear().putString(EMAIL, email).apply();
    }
}
