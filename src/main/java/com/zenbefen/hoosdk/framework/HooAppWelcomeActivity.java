package com.zenbefen.hoosdk.framework;

import a.c.b.a.a_2;
import a.c.b.f.c_2;
import a.c.b.f.d;
import a.c.b.f.e;
import a.c.b.f.f;
import a.c.b.f.g;
import a.c.b.f.i;
import a.c.b.f.j;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.zenbefen.hoonet.framework.NetworkCallback;
import com.zenbefen.hoosdk.R;
import com.zenbefen.hoosdk.model.HooAppConfigInfo;
import com.zenbefen.hoosdk.model.HooAppInfoResult;
import com.zenbefen.hoosdk.view.LoadingView;

public class HooAppWelcomeActivity extends AppCompatActivity {

    public static final long FINISH_DELAY = 500L;
    private static final String TAG = "HooAppWelcomeActivity";

    private Context mContext;
    private ImageView mIcon;//uni图标
    private TextView mName;//uni名称
    private LoadingView mTvUniLoading;
    private TextView mTvUniDeviceToken;
    private TextView mErrorHint;//加载失败显示

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        f.b(TAG, "onCreate");
        setContentView(R.layout.activity_hoo_app_welcone);

        //监听启动页是否需要关闭
        MutableLiveData<Boolean> finishLiveData = HooSDK.getInstance().getFinishLiveData();
        finishLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isFinish) {
                if (isFinish != null && isFinish) {
                    f.b(TAG, "onChanged");
                    mName.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                            //清空关闭标记
                            finishLiveData.postValue(null);
                        }
                    }, 1000L);
                }
            }
        });

        initView();
        i.a(this);
        i.d(this);
        showCacheBasicInfo();
        getWgtInfoPackage(true);
    }

    /**
     * 获取Uni版本
     */
    private void checkHooAppVersion(final boolean needReleaseHooApp) {
        f.b(TAG, "checkHooAppVersion");
        final HooSDK hooSDK = HooSDK.getInstance();
        a.c.b.e.a_2.a().f(hooSDK.getHooAppId(), false,
                g.a().b("wgt_version_" + HooSDK.getInstance().getHooAppId(), ""), new NetworkCallback<HooAppInfoResult>() {
                    @Override
                    public void onSuccess(HooAppInfoResult result) {
                        f.b(TAG, "checkHooAppVersion ---- onSuccess");
                        if (result.getCode() == 200 && result.getHooResult() != null) {
                            HooAppConfigInfo info = result.getHooResult();
                            if (info.isNewVersion()) {
                                //存在新版本
                                HooAppConfigInfo versionInfo = info.getNewVersionInfo();
                                g.a().d("wgt_version_" + versionInfo.getApplicationKey(), versionInfo.getVersion());
                                g.a().d("icon_" + versionInfo.getApplicationKey(), versionInfo.getIcon());
                                g.a().d("name_" + versionInfo.getApplicationKey(), versionInfo.getName());
                                downloadWgt(versionInfo.getUrl(), hooSDK.getHooAppId(), needReleaseHooApp);
                            } else {
                                //不存在新版本，直接加载本地包
                                if (needReleaseHooApp) {
                                    HooSDK.getInstance().releaseHooAppWithPath(a_2.b +
                                            c_2.b(HooSDK.getInstance().getHooAppId()));
                                }
                            }
                        } else {
                            showError(result.getMessage(), true);
                        }
                    }

                    @Override
                    public void onFailure(HooAppInfoResult uniAppListDataResult) {
                        f.b(TAG, "checkHooAppVersion ---- onFailure");
                        showError(uniAppListDataResult == null ? null : uniAppListDataResult.getMessage(), true);
                    }

                    @Override
                    @NonNull
                    public a.c.a.a.a_2<String, HooAppInfoResult> getMapper() {
                        return null;
                    }
                });
    }

    /**
     * 下载版本压缩包
     *
     * @param downloadUrl 下载路径
     * @param uniId       uniId
     */
    private void downloadWgt(String downloadUrl, String uniId, final boolean needReleaseHooApp) {
        f.b(TAG, "downloadWgt");
        final String fileName = c_2.b(uniId);
        a.c.b.e.a_2.a().d(downloadUrl, fileName, new NetworkCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                f.b(TAG, "downloadWgt ---- onSuccess");
                if (result) {
                    if (needReleaseHooApp) {
                        //下载成功后 加载最新包
                        HooSDK.getInstance().releaseHooAppWithPath(a_2.b + fileName);
                    }
                }
            }

            @Override
            public void onFailure(Boolean result) {
                f.b(TAG, "downloadWgt ---- onFailure");
            }

            @Override
            @NonNull
            public a.c.a.a.a_2<String, Boolean> getMapper() {
                return null;
            }
        });
    }

    /**
     * 获取详细的uni信息
     */
    private void getDetailAppInfo() {
        a.c.b.e.a_2.a().e(HooSDK.getInstance().getHooAppId(), false, new NetworkCallback<HooAppInfoResult>() {
            @Override
            public void onSuccess(HooAppInfoResult result) {
                f.b(TAG, "getDetailAppInfo ---- onSuccess");
                if (result.getCode() == 200 && result.getHooResult() != null) {
                    HooAppConfigInfo info = result.getHooResult();
                    String uniId = HooSDK.getInstance().getHooAppId();
                    g.a().d("wgt_version_" + uniId, info.getVersion());
                    g.a().d("icon_" + uniId, info.getIcon());
                    g.a().d("name_" + uniId, info.getName());
                    downloadWgt(info.getUrl(), uniId, true);
                } else {
                    showError(result.getMessage(), true);
                }
            }

            @Override
            public void onFailure(@Nullable HooAppInfoResult result) {
                f.b(TAG, "getDetailAppInfo - onFailure");
                showError(result == null ? null : result.getMessage(), true);
            }

            @Override
            @NonNull
            public a.c.a.a.a_2<String, HooAppInfoResult> getMapper() {
                return null;
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mIcon = (ImageView) findViewById(R.id.iv_uni_icon);
        mName = (TextView) findViewById(R.id.tv_uni_name);
        mTvUniLoading = (LoadingView) findViewById(R.id.tv_uni_loading);
        mErrorHint = (TextView) findViewById(R.id.tv_uni_error_hint);
        mTvUniDeviceToken = (TextView) findViewById(R.id.tv_uni_devicetoken);
    }

    /**
     * 控件赋值
     */
    private void showBasicInfo(String icon, String name) {
        f.b(TAG, "showBasicInfo");
        mName.setText(name);
        e.b(mIcon, icon);
    }

    /**
     * 控件赋值
     */
    private void showCacheBasicInfo() {
        f.b(TAG, "showBasicInfo");
        g sharedPreferences = g.a();
        HooSDK hooSDK = HooSDK.getInstance();
        String icon = sharedPreferences.b("icon_" + hooSDK.getHooAppId(), "");
        String name = sharedPreferences.b("name_" + hooSDK.getHooAppId(), "");
        mName.setText(name);
        e.c(mIcon, e.a(icon));
    }

    /**
     * 显示加载错误提示
     */
    private void showError(@Nullable String message, boolean isWholePage) {
        f.b(TAG, "showError --- " );
        if (!isWholePage) {
            j.b(mContext, mErrorHint, R.drawable.icon_uni_loading_plane);
            mTvUniDeviceToken.setVisibility(View.GONE);
            return;
        }
        if (TextUtils.isEmpty(message) || TextUtils.equals("null", message)) {
            message = "数据异常，请稍后重试";
        }
        if (message.equals("授权失败")) {
            j.b(mContext, mErrorHint, R.drawable.icon_uni_permission_denied);
            message = "请联系管理员获取体验权限";
        } else {
            j.b(mContext, mErrorHint, R.drawable.icon_uni_error_hint);
        }
        mErrorHint.setText(message);
        mTvUniLoading.setVisibility(View.GONE);
        mErrorHint.setVisibility(View.VISIBLE);
        mTvUniDeviceToken.setVisibility(View.VISIBLE);
    }

    /**
     * 尝试读取缓存包
     *
     * @return 是否读取成功
     */
    private boolean tryToOpenCacheWgt() {
        f.b(TAG, "tryToOpenCacheWgt");
        String cache = g.a().b("file_save_" + HooSDK.getInstance().getHooAppId(), "");
        if (!TextUtils.isEmpty(cache)) {
            HooSDK.getInstance().releaseHooAppWithPath(cache);
            return true;
        }
        return false;
    }

    public void getWgtInfoPackage(final boolean needReleaseHooApp) {
        f.b(TAG, "getWgtInfoPackage");
        a.c.b.e.a_2.a().c(HooSDK.getInstance().getHooAppId(), new NetworkCallback<HooAppInfoResult>() {
            @Override
            public void onSuccess(HooAppInfoResult result) {
                if (result != null) {
                    d.b(result);
                    if (result.getCode() != 200) {
                        showError(result.getMessage(), true);
                    } else {
                        //当前获取到基本信息
                        if (result.getHooResult() != null) {
                            showBasicInfo(result.getHooResult().getIcon(), result.getHooResult().getName());
                            //获取缓存wgt地址
                            String config = g.a().b("file_save_" + HooSDK.getInstance().getHooAppId(), "");
                            if (TextUtils.isEmpty(config)) {
                                //本地无缓存包，获取详细信息并下载
                                getDetailAppInfo();
                            } else {
                                //判断是否需要升级
                                checkHooAppVersion(needReleaseHooApp);
                            }
                        } else {
                            showError(result.getMessage(), true);
                        }
                    }
                } else {
                    showError("数据解析异常", true);
                }
            }

            @Override
            public void onFailure(HooAppInfoResult result) {
                f.b(TAG, "getWgtInfoPackage - onFailure");
                String resultMessage = result == null ? "当前网络不稳定" : result.getMessage();
                showError(resultMessage, true);
            }

            @Override
            @NonNull
            public a.c.a.a.a_2<String, HooAppInfoResult> getMapper() {
                return null;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mTvUniLoading.b();
    }
}
