/*
 * Read-only user record holding identity, IM name, token and expiry, nickname, avatar and several
 * on/off settings. The settings are boxed Booleans, so a value absent from the data stays null
 * rather than false. getQiangbao alone turns null into false; the other setting getters return
 * null as is and leave the choice to the caller, as UserConstants.saveLogin does.
 */
package jiguang.useryifu.data;

/**
 * 用户信息（登录、我的信息、按 id 查询等接口返回）。
 */
public class User {
    private String id;
    private String phone;
    private String im;
    private String token;
    private String expire;
    private String registrationId;
    private String paypassword;
    private String nickName;
    private String headImgUrl;
    private Boolean qiangbao;
    private Boolean messageType;
    private Boolean soundType;
    private Boolean shockType;
    private Boolean addFriend;
    private Boolean addPhone;

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getIm() {
        return im;
    }

    public String getToken() {
        return token;
    }

    public String getExpire() {
        return expire;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public String getPaypassword() {
        return paypassword;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    /**
     * Only an explicit true gives true; both null and false give false.
     */
    public boolean getQiangbao() {
        return Boolean.TRUE.equals(qiangbao);
    }

    public Boolean getMessageType() {
        return messageType;
    }

    public Boolean getSoundType() {
        return soundType;
    }

    public Boolean getShockType() {
        return shockType;
    }

    public Boolean getAddFriend() {
        return addFriend;
    }

    public Boolean getAddPhone() {
        return addPhone;
    }
}
