/*
 * A launch screen that sends the user on to the privacy, guide, login or main screen. If a stored
 * privacy-acceptance flag is missing, it opens the privacy screen after one second and finishes.
 * Otherwise it reads a cached shake toggle and applies the ad SDK's sensor, shake and location
 * settings. It then initialises and starts the ad SDK and loads a splash ad into lyContent. The ad
 * outcomes that leave the splash (timeout, no fill after two seconds, dismissal) all call jump(),
 * which picks the next screen from cached login values.
 */
package com.mideno.deliprint.deliprint.View.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATSDKGlobalSetting;
import com.anythink.core.api.AdError;
import com.anythink.custom.adapter.BeiZiATInitManager;
import com.anythink.network.toutiao.TTATInitManager;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.beizi.fusion.BeiZiCustomController;
import com.beizi.fusion.BeiZis;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.mideno.deliprint.deliprint.Base.BaseActivity;
import com.mideno.deliprint.deliprint.MainActivity;
import com.mideno.deliprint.deliprint.Model.UserBO;
import com.mideno.deliprint.deliprint.PrivacyActivity;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.Utils.FilePathHelper;
import com.mideno.deliprint.deliprint.Utils.SharedPreferencesUtils;
import com.mideno.deliprint.deliprint.login.UserManager;
import com.mideno.deliprint.deliprint.login.ui.activity.LoginNewActivity;
import com.qq.e.comm.managers.setting.GlobalSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class WelcomeActivity extends BaseActivity {
    private ConstraintLayout lyContent;
    private ImageView logo;
    /**
     * Assigned inside the runnable posted by iniJAD. The listener reads it back in onAdLoaded, so
     * it must be set before loadAd runs.
     */
    ATSplashAd splashAd;
    /**
     * The default welcome layout. It is hidden once an ad loads so the ad shows alone in
     * lyContent.
     */
    private RelativeLayout lyNormal;
    /**
     * Set in onCreate after the views are bound. jump() reads the login token, the first-run value
     * and the saved user from it.
     */
    ACache mCache;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        initBindView();
        mCache = ACache.get(this);

        // The flag defaults to false, so a launch with no stored flag takes the privacy branch and
        // never initialises the ad SDK here.
        if (!SharedPreferencesUtils.getBoolean(WelcomeActivity.this, "has_accept_privacy", false)) {
            // The one-second delay keeps the welcome layout visible before the privacy screen
            // opens. Finishing afterwards keeps this activity off the back stack.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(WelcomeActivity.this, PrivacyActivity.class);
                    WelcomeActivity.this.startActivity(intent);
                    WelcomeActivity.this.finish();
                }
            }, 1000);

        } else {
            ACache mACache = ACache.get(this);
            // The "check_yyy" entry is a cached Boolean toggle for shake interaction. An absent
            // entry gets the same settings as true.
            if (mACache.getAsObject("check_yyy") != null) {
                // The cast unboxes the cached Boolean. False makes the BeiZi adapter forbid
                // sensors and sets shake control to forbid all networks.
                if (!(boolean) mACache.getAsObject("check_yyy")) {
                    Log.e("关闭摇一摇", "false");
                    BeiZiATInitManager.getInstance().setCustomController(new BeiZiCustomController() {
                        @Override
                        public boolean forbidSensor() {
                            return true;
                        }
                    });
                    ATSDKGlobalSetting.setShakeControl(ATSDKGlobalSetting.SHAKE_TYPE.FORBID_ALL, new ArrayList());
                } else {
                    Log.e("开启摇一摇", "true");
                    BeiZiATInitManager.getInstance().setCustomController(new BeiZiCustomController() {
                        @Override
                        public boolean forbidSensor() {
                            return false;
                        }
                    });
                    ATSDKGlobalSetting.setShakeControl(ATSDKGlobalSetting.SHAKE_TYPE.DEFAULT_NETWORK, new ArrayList());
                }
            } else {
                Log.e("开启摇一摇", "true");
                BeiZiATInitManager.getInstance().setCustomController(new BeiZiCustomController() {
                    @Override
                    public boolean forbidSensor() {
                        return false;
                    }
                });
                ATSDKGlobalSetting.setShakeControl(ATSDKGlobalSetting.SHAKE_TYPE.DEFAULT_NETWORK, new ArrayList());
            }
            // These settings run before ATSDK.init and ATSDK.start, so they are in place when the
            // SDK starts.
            GlobalSetting.setEnableCollectAppInstallStatus(false);
            TTATInitManager.getInstance().setTtCustomController(new TTCustomController() {
                @Override
                public boolean alist() {
                    return false;
                }

                @Override
                public boolean isCanUseLocation() {
                    return false;
                }
            });
            Map<String, Object> map = new HashMap<>();
            map.put("limit_location_frequency", true);
            BeiZis.setAnyCustomExt(map);
            // The order matters: init comes before start, and both come before iniJAD requests the
            // splash placement.
            ATSDK.init(getApplicationContext(), "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
            ATSDK.setNetworkLogDebug(true);
            ATSDK.start();
            iniJAD();
        }
    }

    /**
     * Posting to lyContent runs the load on the UI thread after the content view has been
     * attached, so lyContent can serve as the ad container.
     */
    private void iniJAD() {
        lyContent.post(new Runnable() {
            @Override
            public void run() {
                ATSplashAd.entryAdScenario("YOUR_SPLASH_PLACEMENT_ID", "");
                // The last argument, 5000, is the load timeout in milliseconds. When it elapses,
                // onAdLoadTimeout routes onward through jump().
                splashAd = new ATSplashAd(WelcomeActivity.this, "YOUR_SPLASH_PLACEMENT_ID", new ATSplashExListener() {
                    @Override
                    public void onAdLoaded(boolean b) {
                        Log.e("ATSplashAd", "onAdLoaded");
                        // Hides the default layout before show(), so only the ad is drawn in
                        // lyContent.
                        lyNormal.setVisibility(View.GONE);
                        splashAd.show(WelcomeActivity.this, lyContent);
                    }

                    // A timeout leaves immediately, while no fill waits two more seconds below.
                    // Either way the user ends up in jump().
                    @Override
                    public void onAdLoadTimeout() {
                        Log.e("ATSplashAd", "onAdLoadTimeout");
                        jump();
                    }

                    @Override
                    public void onNoAdError(AdError adError) {
                        Log.e("ATSplashAd", "onNoAdError");
                        // After a failed load, the welcome layout stays on screen for two seconds
                        // before routing.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                jump();
                            }
                        }, 2000);
                    }

                    @Override
                    public void onAdShow(ATAdInfo atAdInfo) {

                    }

                    @Override
                    public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {

                    }

                    @Override
                    public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

                    }

                    // Reached when the shown ad closes. This is the only path out after a
                    // successful show.
                    @Override
                    public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                        Log.e("ATSplashAd", "onAdDismiss");
                        jump();
                    }

                    @Override
                    public void onAdClick(ATAdInfo atAdInfo) {

                    }
                }, 5000);
                splashAd.loadAd();
            }
        });
    }


    /**
     * With no cached token, it opens login when "frist_run" is exactly "false", and the guide
     * otherwise. With a token, it restores the cached user into UserManager if one exists, then
     * opens the main screen. Each branch finishes this activity, so back does not return to the
     * splash.
     */
    private void jump() {
        FilePathHelper.initPathes();
        if (TextUtils.isEmpty(mCache.getAsString("user_token"))) {
            //未登录
            if (!TextUtils.isEmpty(mCache.getAsString("frist_run")) && mCache.getAsString("frist_run").equals("false"))
                startActivity(new Intent(WelcomeActivity.this, LoginNewActivity.class));
            else
                startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
            finish();
        } else {
            // A missing user_info object still leads to the main screen. UserManager is updated
            // only when the cached object is non-null.
            UserBO userBO = (UserBO) mCache.getAsObject("user_info");
            if (userBO != null) {
                Timber.d("userinfo:" + userBO);
                UserManager.setUser(userBO);
            }
            this.startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            finish();
        }
    }

    /**
     * Must run after setContentView, because findViewById looks ids up in the inflated layout.
     * iniJAD and the ad callbacks rely on lyContent and lyNormal.
     */
    private void initBindView() {
        lyContent = findViewById(R.id.ly_content);
        logo = findViewById(R.id.logo);
        lyNormal = findViewById(R.id.ly_normal);

    }
}
