/*
 * Holds compile-time constants shared across the app: request base addresses, the WeChat app id, a
 * platform id, a request code, and the key names under which user fields are stored.
 */
package jiguang.useryifu.Util

/**全局常量*/
object ConstantsUtils {
    /**请求第一级地址*/
    const val PGYURL = "https://www.pgyer.com/"
    const val URL = "https://app.company.example/huban-Yifubangdata/"
    /**
     * Both addresses end with a slash, and BASE_SHIFU has no leading slash, so joining them by
     * plain concatenation gives a single separator.
     */
    const val BASE_URL = "https://app.company.example/yifubang/"
    const val BASE_SHIFU = "static/yifubang/"
    const val BASE_WEB = ""


    /**请求wechatID*/
    const val WECHAT_APPID = "YOUR_WECHAT_APPID"

    //本人是哪个平台的工匠。
    const val adminId = 2

    /**请求code标识*/
    const val CODE_REQUEST = 8000

    /*  存储文件名称 */
    const val USER_ID = "user_id"
    const val USER_PHONE = "user_phone"
    const val USER_PWD = "user_password"
    const val USER_NICKNAME = "user_nickName"
    const val USER_AVATARURL = "user_avatarUrl"
    const val USER_GENDER = "user_gender"
    const val USER_OPENID = "user_openid"
    const val USER_PROFILE = "user_profile"
    const val USER_MONEY = "user_money"


}
