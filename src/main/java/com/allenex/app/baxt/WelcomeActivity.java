/*
 * Acts as the launch screen. It stores a device id, then on Android M and later asks for any
 * missing runtime permissions before asking the presenter for the latest version; older versions
 * skip that check when offline. A newer numeric versionCode with a usable URL opens
 * UpdateAcitvity, and every other outcome starts a handler countdown that routes onward after four
 * half-second ticks. An "updateCancel" local broadcast also triggers routing. onDestroy clears
 * queued ticks and unregisters the receiver, so both stay paired with initData.
 */
package com.allenex.app.baxt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.allenex.app.baxt.bean.UpdateInfo;
import com.allenex.app.baxt.http.WelcomeApiService;
import com.allenex.app.baxt.update.UpdateAcitvity;
import com.allenex.app.baxt.utils.NetworkUtil;
import com.allenex.lib.base_module.data.BaseSp;
import com.allenex.lib.base_module.http.OkHttpUtils;
import com.allenex.lib.base_module.mvp.BaseMvpActivity;
import com.allenex.lib.base_module.utils.SystemUtils;
import com.allenex.lib.base_module.utils.UUIDUtil;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseMvpActivity<WelcomeActivityPresenter, WelcomeActivityContract.WelcomeView> implements WelcomeActivityContract.WelcomeView{

    /**
     * onRequestPermissionsResult acts only on results that carry this request code.
     */
    private final static int MY_PERMISSIONS_REQUEST = 100;
    public final static String[] PERMISSION_LIST = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CALL_PHONE, android.Manifest.permission.CAMERA, android.Manifest.permission.ACCESS_FINE_LOCATION};
    private BroadcastReceiver localReceiver;//本地更新通知广播
    private int timeCount = 0;//计时变量
    private boolean continueCount = true;//是否继续计时
    private UpdateInfo updateInfo;
   /**
    * Each message is one tick: countNum advances the count, and the next tick is queued 500 ms
    * later until continueCount turns false. The first tick always comes from outside, either from
    * the version-check callbacks or from the offline branch of initData.
    */
   Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            countNum();
            if (continueCount){
                handler.sendMessageDelayed(handler.obtainMessage(-1),500);
            }
        }
    };

    /**
     * The countdown routes only on the fourth tick, then stops further ticks. Trace: with the
     * first tick queued at 500 ms, the count reads 1, 2, 3 and 4 at 500, 1000, 1500 and 2000 ms,
     * so judgeIntent runs about two seconds after the countdown starts.
     */
    private int countNum() {
        timeCount++;
        if (timeCount==4){
            judgeIntent();
            continueCount = false;
        }
        return timeCount ;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 过渡动画
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void getCheckVersionSuccess(UpdateInfo info) {
        updateInfo = info;
        // Both codes are parsed as integers, so a non-numeric value throws here. The update path
        // is taken only when the server's code is strictly greater, for example 12 against an
        // installed 11; equal codes start the countdown.
        if (Integer.parseInt(updateInfo.getVersionCode()) > Integer.parseInt(SystemUtils.getVersionCode(WelcomeActivity.this))) {
            String updateUrl = updateInfo.getAppUrl();
            // The URL only needs to contain "http" and "apk" somewhere. No tick is queued on this
            // path, so leaving the update screen depends on the "updateCancel" broadcast.
            if (updateUrl.indexOf("http") != -1 && updateUrl.indexOf("apk") != -1) {
                Intent intent = new Intent(this,UpdateAcitvity.class);
                // Force update is on only when isForce is exactly "1".
                intent.putExtra("isForceUpdate",updateInfo.getIsForce().equals("1"));
                intent.putExtra("updateContent",updateInfo.getChangeLog());
                intent.putExtra("updateUrl",updateUrl);
                startActivity(intent);
            }else {
                Toast.makeText(this,"版本更新地址出错了！！！",Toast.LENGTH_SHORT).show();
                handler.sendMessageDelayed(handler.obtainMessage(-1),500);
            }
        }else {
            handler.sendMessageDelayed(handler.obtainMessage(-1),500);
        }
    }

    @Override
    public void getCheckVersionFailes() {
        handler.sendMessageDelayed(handler.obtainMessage(-1),500);
    }

    /**
     * 判断跳转的界面，1首次运行的话进入引导页，2未登录的话进入登录页，3登录但未重置密码的话进入重置密码页，4否则就正常进入主页
     */
    private void judgeIntent(){
        // First run is checked before the token, so a pending intro wins even when a token is
        // stored.
        if (BaseSp.getInstance().isFirstIn()){
            startActivity(new Intent(this,IntroActivity.class));
            this.finish();
        }else if (TextUtils.isEmpty(BaseSp.getInstance().getToken())){
            startActivity(new Intent(this,LoginActivity.class));
            this.finish();
        }else {
            if (BaseSp.getInstance().isResetPassWord()){
                startActivity(new Intent(this,HomeActivity.class));
            }else{
                startActivity(new Intent(this,ResetPasswordActivity.class));
            }
            this.finish();
        }
    }


    @Override
    public void finish() {
        // Every route in judgeIntent ends in finish(), so each exit from this screen plays this
        // slide pair.
        overridePendingTransition(R.anim.silde_out, R.anim.slide_in);
        super.finish();
    }


    @Nullable
    @Override
    protected WelcomeActivityPresenter initPresenter() {
        return new WelcomeActivityPresenter(OkHttpUtils.getRetrofit().create(WelcomeApiService.class));
    }

    //检查所需权限
    private void checkPermission() {
        // Only permissions not yet granted are collected; if none are missing, the version check
        // runs at once.
        List<String> permissionList = new ArrayList();
        for (int i = 0; i < PERMISSION_LIST.length; i++) {
            if (ContextCompat.checkSelfPermission(WelcomeActivity.this, PERMISSION_LIST[i]) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(PERMISSION_LIST[i]);
            }
        }
        if (permissionList.size() > 0) {
            requestPermission(permissionList.toArray(new String[permissionList.size()]));
        } else {
            mPresenter.checkVersion();

        }
    }

    //请求权限
    private void requestPermission(String permissionType[]) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(WelcomeActivity.this, permissionType, MY_PERMISSIONS_REQUEST);
        }
    }

    //请求权限结果
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The grant results are not read, so the version check goes ahead whether each permission
        // was allowed or denied.
        if (requestCode == MY_PERMISSIONS_REQUEST) {
            mPresenter.checkVersion();
        }

    }

    @Override
    public void initData() {

        // An id is generated only while the stored one is empty, so later launches keep the first
        // id.
        if (BaseSp.getInstance().getUniqureId().equals("")){
            BaseSp.getInstance().setUniqureId(UUIDUtil.getDeviceUUID(this));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission();
        } else {
            // Offline devices skip the request and go straight to the countdown.
            if (!NetworkUtil.isNetworkAvailable(this)){
                handler.sendMessageDelayed(handler.obtainMessage(-1),500);
            }
            else {
                mPresenter.checkVersion();

            }
        }

        //注册本地广播
        localReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Routes as soon as the update screen reports cancellation, without waiting for
                // the countdown.
                if (intent != null && intent.getAction().equals("updateCancel")) {
                    judgeIntent();
                }
            }
        };
        IntentFilter intentFilter  = new IntentFilter("updateCancel");
        // Because it is registered locally, only in-process broadcasts with this action reach it.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(localReceiver, intentFilter);
    }

    @Override
    public void userLoginOtherPlace() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // a countdown still queued must not route from a screen that is gone
        handler.removeCallbacksAndMessages(null);
        //停止接受广播
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(localReceiver);
    }

    @Override
    public int getLayoutId() {
        return R.layout.intro_welcome;
    }

    @Override
    public void initView() {

    }

    @Override
    protected boolean isShowToolBar() {
        return false;
    }

}
