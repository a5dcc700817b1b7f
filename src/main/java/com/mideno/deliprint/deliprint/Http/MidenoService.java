/*
 * Sends form POST requests to the backend through one shared static AsyncHttpClient and turns each
 * reply into a single Listener.onFinish call. Each reply body is passed through
 * ParamUtil.unicodeToChinese, parsed as ResultBO and branched on its code, where 1 means success.
 * The post variants differ in several ways: base URL, whether they attach the session cookie and
 * User-Agent, whether they toast errors, and how they treat codes -1 and 2. Because the client is
 * shared, headers and retry settings applied by one call remain on it for later calls.
 */
package com.mideno.deliprint.deliprint.Http;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.mideno.deliprint.deliprint.Constants.Contants;
import com.mideno.deliprint.deliprint.Model.ResultBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.deliprint.Utils.ToastUtil;
import com.mideno.deliprint.deliprint.login.UserManager;
import com.mideno.deliprint.deliprint.login.ui.activity.LoginNewActivity;
import com.mideno.deliprint.deliprint.printer.PrinterConnectManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import timber.log.Timber;

public class MidenoService {
    private static final String USER_AGENT = "User-Agent";
    /**
     * Shared by every method here. Headers added through addHeader stay on this client for all
     * later requests, including requests from methods that add none.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();
    private static int maxRetries = 2;// 最大尝试连接次数
    /**
     * Passed with maxRetries to setMaxRetriesAndTimeout before most requests. postCheck skips that
     * call and uses whatever the client was last set to.
     */
    private static int maxTimeOut = 2000;
    /**
     * Receives one result per reply. success is true only for code 1. msg is the server or error
     * text. data is the payload on success, otherwise null or a method-specific marker.
     */
    public interface Listener{
        void onFinish(boolean success, String msg, String data);
    }

    public static void postWithLoding(Context context, RequestParams params, final ServiceInterface si,
                                      final Listener listener) {
        // Delegates with showMsg true, so network failures are toasted.
        postWithLoding(context, params, si, listener, true);
    }

    public static void postWithLoding(final Context mActivity, RequestParams params, final ServiceInterface si,
                                      final Listener listener, final boolean showMsg) {
        if (!si.equals(ServiceInterface.getNotifyNew)) {
            si.equals(ServiceInterface.getVersion);
        }
        // The session cookie is added only when a user is logged in; otherwise any cookie added
        // earlier stays on the shared client.
        if (UserManager.getUser() != null) {
            client.addHeader("cookie", "PHPSESSID=" + UserManager.getUser().getSessid());
        }
        client.addHeader(USER_AGENT, "deliprint/ (;Android);");
        client.setMaxRetriesAndTimeout(maxRetries, maxTimeOut);
        // The handler runs after the request completes, so this method returns before the listener
        // is called.
        client.post(getAbsoluteUrl(si), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] resultBody) {
                try {
                    String result = new String(resultBody);
                    Log.e(getAbsoluteUrl(si) + ":result", result);
                    Timber.d("postWithLoding,result:" + getAbsoluteUrl(si)+",length:"+result.length());
                    if (!TextUtils.isEmpty(result)) {
                        result = ParamUtil.unicodeToChinese(result);
                    }
                    // A decoding error, a parse error or a null ResultBO all land in the catch
                    // below and become a failure carrying the exception message.
                    ResultBO resultBo = JSON.parseObject(result, ResultBO.class);
                    Timber.d( "postWithLogin,resultBo"+resultBo.getCode());
                    if (resultBo.getCode() == 1) {
                        // On success the listener is skipped entirely if the context is a
                        // finishing Activity; a non-Activity context always gets the callback.
                        if (mActivity instanceof Activity&&((Activity) mActivity).isFinishing()) {
                            return;
                        }
                        listener.onFinish(true, resultBo.getMsg(), resultBo.getData());
                    } else if (resultBo.getCode() == -1) {
                        listener.onFinish(false, resultBo.getMsg(), null);
                        ToastUtil.showShort(mActivity, resultBo.getMsg());
                        toLoginActivity(resultBo, mActivity);
                    } else {
                        // Other codes are passed as data in string form, so code 3 arrives as "3".
                        listener.onFinish(false, resultBo.getMsg(), resultBo.getCode() + "");
                        ToastUtil.showShort(mActivity, resultBo.getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFinish(false, e.getMessage(), null);
                    Timber.d("execption :postWithLoding:" + e.getMessage() + "," + si);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] header, byte[] responseBody, Throwable error) {
                try {
                    // Failure is reported only when the context is not a finishing Activity, and
                    // the toast appears only when showMsg is true.
                    if (!(mActivity instanceof Activity) || !((Activity) mActivity).isFinishing()) {
                        listener.onFinish(false, mActivity.getString(R.string.network_fiald), null);
                        if(showMsg) {
                            ToastUtil.showShort(mActivity, R.string.network_fiald);
                        }
                    }
                } catch (Exception e) {
                    // An exception thrown while reporting the failure is only logged.
                    Timber.d("postWithLoding,onFailure:" + e.getMessage() + "," + si);
                }
            }
        });

    }

    /**
     * 登出
     */
    private static void toLoginActivity(ResultBO resultBo, Context context) {
        // The code is checked again here, so any other code makes this a no-op.
        if (resultBo.getCode() == -1) {
            ACache mACache = ACache.get(context);
            // The saved user name is read before clear() wipes the cache and written back
            // afterwards, so it is the one entry this method keeps.
            String phone=mACache.getAsString("user_name");
            mACache.clear();
            Timber.d("phone:"+phone);
            mACache.put("user_name",phone);
            PrinterConnectManager.disConnect();
            Intent toLogin = new Intent(context, LoginNewActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because the context may not be an Activity.
            // CLEAR_TOP drops activities above an existing login screen.
            context.startActivity(toLogin.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
    }

    /**
     * 远程带登录验证请求
     */
    public static void postWithLoding2(final Activity mActivity, RequestParams params, final ServiceInterface si,
                                       final Listener listener) {
        // Unlike postWithLoding, this adds the cookie but no User-Agent, has no catch around
        // parsing, and on code -1 only toasts, with no logout.
        if (UserManager.getUser() != null) {
            client.addHeader("cookie", "PHPSESSID=" + UserManager.getUser().getSessid());
        }
        client.setMaxRetriesAndTimeout(maxRetries, maxTimeOut);
        client.post(getAbsoluteUrl(si), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] resultBody) {
                String result = new String(resultBody);
                Log.e(getAbsoluteUrl(si) + ":result", result);
                if (!TextUtils.isEmpty(result)) {
                    result = ParamUtil.unicodeToChinese(result);
                }
                ResultBO resultBo = JSON.parseObject(result, ResultBO.class);
                // A body that parses to null is reported with the generic network failure text.
                if (resultBo == null) {
                    listener.onFinish(false, mActivity.getString(R.string.network_fiald), null);
                    return;
                }

                if (resultBo.getCode() == 1) {
                    if (mActivity instanceof Activity&&mActivity.isFinishing()) {
                        return;
                    }

                    listener.onFinish(true, resultBo.getMsg(), resultBo.getData());
                }else if (resultBo.getCode() == -1) {
                    listener.onFinish(false, resultBo.getMsg(), null);
                    ToastUtil.showShort(mActivity, resultBo.getMsg());
                }else {
                    // Every non-1 code passes null as data, so callers cannot tell codes apart.
                    listener.onFinish(false, resultBo.getMsg(), null);
                    ToastUtil.showShort(mActivity, resultBo.getMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] header, byte[] responseBody, Throwable error) {

                // Failure is reported and toasted even if the Activity is finishing.
                listener.onFinish(false, mActivity.getString(R.string.network_fiald), null);
                ToastUtil.showShort(mActivity, R.string.network_fiald);
            }
        });

    }

    /**
     * 请求不作登录验证
     */
    public static void post(final Activity mActivity, RequestParams params, final ServiceInterface si,
                            final Listener listener) {
        // No cookie is added here, but the shared client still carries any cookie header set by an
        // earlier call.
        client.setMaxRetriesAndTimeout(maxRetries, maxTimeOut);
        client.post(getAbsoluteUrl(si), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] resultBody) {
                String result = new String(resultBody);
                Log.e(MidenoService.getAbsoluteUrl(si) + ":result", result);
                if (!TextUtils.isEmpty(result)) {
                    result = ParamUtil.unicodeToChinese(result);
                }
                ResultBO resultBo = JSON.parseObject(result, ResultBO.class);
                if (resultBo == null) {
                    listener.onFinish(false, mActivity.getString(R.string.network_fiald), null);
                    return;
                }

                if (resultBo.getCode() == 1) {
                    if (mActivity instanceof Activity&&mActivity.isFinishing()) {
                        return;
                    }
                    listener.onFinish(true, resultBo.getMsg(), resultBo.getData());
                } else if (resultBo.getCode() == -1) {
                    listener.onFinish(false, resultBo.getMsg(), null);
                    ToastUtil.showShort(mActivity, resultBo.getMsg());
                } else {
                    listener.onFinish(false, resultBo.getMsg(), null);
                    ToastUtil.showShort(mActivity, resultBo.getMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] header, byte[] responseBody, Throwable error) {

                listener.onFinish(false, mActivity.getString(R.string.network_fiald), null);
                // The toast uses an inline message, while the listener still receives the
                // network_fiald resource text.
                ToastUtil.showShort(mActivity, "这阵网络不太给力哦");
            }
        });

    }

    /**
     * 请求智赛云地址
     */
    public static void postZs(final Activity mActivity, RequestParams params, final ServiceInterface si,
                              final Listener listener) {
        client.setMaxRetriesAndTimeout(maxRetries, maxTimeOut);
        // Targets the base URL built by getAbsoluteUrlZs instead of Contants.BASE_URL.
        client.post(getAbsoluteUrlZs(si), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] resultBody) {
                String result = new String(resultBody);
                Log.e(MidenoService.getAbsoluteUrlZs(si) + ":result", result);
                if (!TextUtils.isEmpty(result)) {
                    result = ParamUtil.unicodeToChinese(result);
                }
                ResultBO resultBo = JSON.parseObject(result, ResultBO.class);
                if (resultBo == null) {
                    listener.onFinish(false, mActivity.getString(R.string.network_fiald), null);
                    return;
                }

                if (resultBo.getCode() == 1) {
                    if (mActivity instanceof Activity&&mActivity.isFinishing()) {
                        return;
                    }
                    listener.onFinish(true, resultBo.getMsg(), resultBo.getData());
                } else {
                    listener.onFinish(false, resultBo.getMsg(), null);
                    ToastUtil.showShort(mActivity, resultBo.getMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] header, byte[] responseBody, Throwable error) {

                listener.onFinish(false, mActivity.getString(R.string.network_fiald), null);
                ToastUtil.showShort(mActivity, "这阵网络不太给力哦");
            }
        });
    }

    /**
     * 不经过登录验证并验证失败也不弹框提示
     */
    public static void postCheck(final Activity mActivity, RequestParams params, final ServiceInterface si, final Listener listener) {

        // setMaxRetriesAndTimeout is not called here, so retries follow whatever the shared client
        // was last set to.
        client.post(getAbsoluteUrl(si), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] resultBody) {
                String result = new String(resultBody);
                Log.e(getAbsoluteUrl(si) + ":result", result);
                if (!TextUtils.isEmpty(result)) {
                    result = ParamUtil.unicodeToChinese(result);
                }
                ResultBO resultBo = JSON.parseObject(result, ResultBO.class);
                if (resultBo == null) {
                    listener.onFinish(false, mActivity.getString(R.string.network_fiald), null);
                    return;
                }

                // There is no finishing-Activity check, so the success callback fires even after
                // the Activity closes.
                if (resultBo.getCode() == 1) {
                    listener.onFinish(true, resultBo.getMsg(), resultBo.getData());
                } else if (resultBo.getCode() == 2) {
                    listener.onFinish(false, resultBo.getMsg(), "faild");
                } else {
                    listener.onFinish(false, resultBo.getMsg(), null);
                    ToastUtil.showShort(mActivity, resultBo.getMsg());
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] header, byte[] responseBody, Throwable error) {
                // Transport failures are still toasted here.
                listener.onFinish(false, mActivity.getString(R.string.network_fiald), null);
                ToastUtil.showShort(mActivity, R.string.network_fiald);
            }
        });
    }

    /**
     * Builds BASE_URL/model/action and appends ?param only when param is non-empty. For example,
     * model "user", action "login" and an empty param give BASE_URL/user/login.
     */
    public static String getAbsoluteUrl(ServiceInterface si) {
        StringBuffer sb = new StringBuffer();
        sb.append(Contants.BASE_URL + "/" + si.getModel() + "/" + si.getAction());
        if (!TextUtils.isEmpty(si.getParam())) {
            sb.append("?" + si.getParam());
        }
        return sb.toString();
    }

    public static String getAbsoluteUrlZs(ServiceInterface si) {
        StringBuffer sb = new StringBuffer();
        // The base comes from the deliprint.server system property, or from the literal default
        // when that property is unset. The same /model/action path and optional query follow it.
        sb.append(System.getProperty("deliprint.server", "https://apiscan.example/") + "/" + si.getModel() + "/" + si.getAction());
        if (!TextUtils.isEmpty(si.getParam())) {
            sb.append("?" + si.getParam());
        }
        return sb.toString();
    }
}
