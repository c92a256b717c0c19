/*
 * Receives WeChat SDK callbacks. It hands each incoming intent to the IWXAPI, and on a successful
 * authorization response it posts the returned code on the default EventBus as a WxLoginEventBus
 * tagged "agree". The activity finishes after every response, whether or not it succeeded, so it
 * never stays on screen.
 */
package jiguang.useryifu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import jiguang.useryifu.data.WxLoginEventBus;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信授权登录回调：同意授权后把 code 发给登录页。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // handleIntent reads the SDK payload from the launch intent and calls onReq or onResp on
        // this activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent matches the one being handled when an
        // existing instance is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful SendAuth response is posted. A cancel, a denial or any other response
        // type finishes the activity without posting an event.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // Posts on the default bus, so only subscribers registered at that moment receive the
            // code.
            EventBus.getDefault().post(new WxLoginEventBus(((SendAuth.Resp) resp).code, "agree"));
        }
        finish();
    }
}
