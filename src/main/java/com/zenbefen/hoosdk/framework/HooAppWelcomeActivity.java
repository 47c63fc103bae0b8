/*
 * Runs the welcome screen for the hosted app whose id HooSDK holds. It first shows the icon and
 * name cached in AppPrefs, then asks AppApi for the app's info. When that succeeds it either
 * fetches full details and downloads the package (no cached package path) or checks for a newer
 * version, downloading it or releasing the local package. Every step shares per-app AppPrefs keys
 * built by prefixing the app id ("wgt_version_", "icon_", "name_", "file_save_"), and any failure
 * ends in showError. The screen closes only when HooSDK's shared finish LiveData turns true.
 */
package com.zenbefen.hoosdk.framework;

import app.hoo.api.AppApi;
import app.hoo.storage.HooPaths;
import app.hoo.util.AppPrefs;
import app.hoo.util.DrawableUtil;
import app.hoo.util.HooUtils;
import app.hoo.util.ImageLoader;
import app.hoo.util.Logger;
import app.hoo.util.StatusBarUtil;
import app.hoo.util.UpdateHelper;
import app.net.mapper.Mapper;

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
    /**
     * Hidden by a whole-page error and stopped in onDestroy.
     */
    private LoadingView mTvUniLoading;
    /**
     * Made visible together with a whole-page error and hidden in the other error mode.
     */
    private TextView mTvUniDeviceToken;
    private TextView mErrorHint;//加载失败显示

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logTag(TAG, "onCreate");
        setContentView(R.layout.activity_hoo_app_welcone);

        //监听启动页是否需要关闭
        MutableLiveData<Boolean> finishLiveData = HooSDK.getInstance().getFinishLiveData();
        // Passing the activity as lifecycle owner means LiveData delivers changes only while it is
        // active and drops the observer when it is destroyed.
        finishLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isFinish) {
                // The null check is needed because the value is reset to null after each close,
                // and unboxing a null Boolean would throw.
                if (isFinish != null && isFinish) {
                    Logger.logTag(TAG, "onChanged");
                    // Posting through mName uses the view's handler, so the close runs on the main
                    // thread one second after the signal.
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

        // The views must be bound before showCacheBasicInfo and the finish callback touch mName
        // and mIcon.
        initView();
        StatusBarUtil.setTransparentStatusBar(this);
        StatusBarUtil.setDarkStatusBar(this);
        // Cached name and icon appear at once, and getWgtInfoPackage replaces them with server
        // data if the request succeeds.
        showCacheBasicInfo();
        getWgtInfoPackage(true);
    }

    /**
     * 获取Uni版本
     */
    private void checkHooAppVersion(final boolean needReleaseHooApp) {
        Logger.logTag(TAG, "checkHooAppVersion");
        final HooSDK hooSDK = HooSDK.getInstance();
        // Sends the stored package version for this app, or "" when none has been saved, so the
        // server can say whether a newer one exists.
        AppApi.getInstance().checkVersion(hooSDK.getHooAppId(), false,
                AppPrefs.getInstance().getString("wgt_version_" + HooSDK.getInstance().getHooAppId(), ""), new NetworkCallback<HooAppInfoResult>() {
                    @Override
                    public void onSuccess(HooAppInfoResult result) {
                        Logger.logTag(TAG, "checkHooAppVersion ---- onSuccess");
                        if (result.getCode() == 200 && result.getHooResult() != null) {
                            HooAppConfigInfo info = result.getHooResult();
                            if (info.isNewVersion()) {
                                //存在新版本
                                HooAppConfigInfo versionInfo = info.getNewVersionInfo();
                                // These three values are keyed by the new version's application
                                // key, while the download below is named after the host app id.
                                AppPrefs.getInstance().putString("wgt_version_" + versionInfo.getApplicationKey(), versionInfo.getVersion());
                                AppPrefs.getInstance().putString("icon_" + versionInfo.getApplicationKey(), versionInfo.getIcon());
                                AppPrefs.getInstance().putString("name_" + versionInfo.getApplicationKey(), versionInfo.getName());
                                downloadWgt(versionInfo.getUrl(), hooSDK.getHooAppId(), needReleaseHooApp);
                            } else {
                                //不存在新版本，直接加载本地包
                                if (needReleaseHooApp) {
                                    // Builds the same path that downloadWgt writes to, APPS_DIR
                                    // plus the formatted app id, so releasing reads the package
                                    // already on disk.
                                    HooSDK.getInstance().releaseHooAppWithPath(HooPaths.APPS_DIR +
                                            HooUtils.formatLabel(HooSDK.getInstance().getHooAppId()));
                                }
                            }
                        } else {
                            showError(result.getMessage(), true);
                        }
                    }

                    @Override
                    public void onFailure(HooAppInfoResult result) {
                        Logger.logTag(TAG, "checkHooAppVersion ---- onFailure");
                        // The failure result may be null, in which case showError falls back to
                        // its generic message.
                        showError(result == null ? null : result.getMessage(), true);
                    }

                    @Override
                    @NonNull
                    public Mapper<String, HooAppInfoResult> getMapper() {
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
        Logger.logTag(TAG, "downloadWgt");
        // The formatted app id is both the download file name and the suffix of the path later
        // released.
        final String fileName = HooUtils.formatLabel(uniId);
        AppApi.getInstance().downloadApp(downloadUrl, fileName, new NetworkCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                Logger.logTag(TAG, "downloadWgt ---- onSuccess");
                // When the download reports false, nothing is released and no error is shown, so
                // the loading view stays.
                if (result) {
                    if (needReleaseHooApp) {
                        //下载成功后 加载最新包
                        HooSDK.getInstance().releaseHooAppWithPath(HooPaths.APPS_DIR + fileName);
                    }
                }
            }

            @Override
            public void onFailure(Boolean result) {
                Logger.logTag(TAG, "downloadWgt ---- onFailure");
                // A download failure always shows the generic whole-page error, since no message
                // is passed.
                showError(null, true);
            }

            @Override
            @NonNull
            public Mapper<String, Boolean> getMapper() {
                return null;
            }
        });
    }

    /**
     * 获取详细的uni信息
     */
    private void getDetailAppInfo() {
        // Reached only when no package path is cached, so this path always downloads and then
        // releases the package.
        AppApi.getInstance().getAppDetail(HooSDK.getInstance().getHooAppId(), false, new NetworkCallback<HooAppInfoResult>() {
            @Override
            public void onSuccess(HooAppInfoResult result) {
                Logger.logTag(TAG, "getDetailAppInfo ---- onSuccess");
                if (result.getCode() == 200 && result.getHooResult() != null) {
                    HooAppConfigInfo info = result.getHooResult();
                    String uniId = HooSDK.getInstance().getHooAppId();
                    // Unlike the version check, these keys use the host app id, so
                    // showCacheBasicInfo finds them on the next start.
                    AppPrefs.getInstance().putString("wgt_version_" + uniId, info.getVersion());
                    AppPrefs.getInstance().putString("icon_" + uniId, info.getIcon());
                    AppPrefs.getInstance().putString("name_" + uniId, info.getName());
                    downloadWgt(info.getUrl(), uniId, true);
                } else {
                    showError(result.getMessage(), true);
                }
            }

            @Override
            public void onFailure(@Nullable HooAppInfoResult result) {
                Logger.logTag(TAG, "getDetailAppInfo - onFailure");
                showError(result == null ? null : result.getMessage(), true);
            }

            @Override
            @NonNull
            public Mapper<String, HooAppInfoResult> getMapper() {
                return null;
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // These ids must exist in the layout set in onCreate, or the fields stay null and later
        // calls fail.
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
        Logger.logTag(TAG, "showBasicInfo");
        mName.setText(name);
        // Unlike the cached path, the icon here is loaded from the value the server just returned.
        ImageLoader.loadImage(mIcon, icon);
    }

    /**
     * 控件赋值
     */
    private void showCacheBasicInfo() {
        Logger.logTag(TAG, "showBasicInfo");
        AppPrefs sharedPreferences = AppPrefs.getInstance();
        HooSDK hooSDK = HooSDK.getInstance();
        String icon = sharedPreferences.getString("icon_" + hooSDK.getHooAppId(), "");
        String name = sharedPreferences.getString("name_" + hooSDK.getHooAppId(), "");
        mName.setText(name);
        // The cached icon value is turned into a local file name, so the icon shows from disk
        // before any network reply.
        ImageLoader.showLocalImage(mIcon, ImageLoader.getFileName(icon));
    }

    /**
     * 显示加载错误提示
     */
    private void showError(@Nullable String message, boolean isWholePage) {
        Logger.logTag(TAG, "showError --- " );
        // In the partial mode only the hint's top image changes and the device token is hidden;
        // text and loading view are left alone.
        if (!isWholePage) {
            DrawableUtil.setTopDrawable(mContext, mErrorHint, R.drawable.icon_uni_loading_plane);
            mTvUniDeviceToken.setVisibility(View.GONE);
            return;
        }
        // Covers null, "" and the literal text "null"; each is replaced by a generic retry
        // message.
        if (TextUtils.isEmpty(message) || TextUtils.equals("null", message)) {
            message = "数据异常，请稍后重试";
        }
        // The server's authorization-failed text gets a permission-denied icon and is replaced
        // with a request to contact an administrator.
        if (message.equals("授权失败")) {
            DrawableUtil.setTopDrawable(mContext, mErrorHint, R.drawable.icon_uni_permission_denied);
            message = "请联系管理员获取体验权限";
        } else {
            DrawableUtil.setTopDrawable(mContext, mErrorHint, R.drawable.icon_uni_error_hint);
        }
        mErrorHint.setText(message);
        // Swaps the loading view for the error hint, leaving the device token visible below it.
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
        Logger.logTag(TAG, "tryToOpenCacheWgt");
        // Reads the same "file_save_" key that getWgtInfoPackage checks to choose between
        // downloading and a version check.
        String cache = AppPrefs.getInstance().getString("file_save_" + HooSDK.getInstance().getHooAppId(), "");
        if (!TextUtils.isEmpty(cache)) {
            HooSDK.getInstance().releaseHooAppWithPath(cache);
            return true;
        }
        return false;
    }

    /**
     * Entry point called from onCreate with true; the flag reaches only checkHooAppVersion, since
     * the download path always releases.
     */
    public void getWgtInfoPackage(final boolean needReleaseHooApp) {
        Logger.logTag(TAG, "getWgtInfoPackage");
        AppApi.getInstance().getAppInfo(HooSDK.getInstance().getHooAppId(), new NetworkCallback<HooAppInfoResult>() {
            @Override
            public void onSuccess(HooAppInfoResult result) {
                if (result != null) {
                    // Runs on every non-null result, before its code is checked.
                    UpdateHelper.clearCacheOnError(result);
                    if (result.getCode() != 200) {
                        showError(result.getMessage(), true);
                    } else {
                        //当前获取到基本信息
                        if (result.getHooResult() != null) {
                            showBasicInfo(result.getHooResult().getIcon(), result.getHooResult().getName());
                            //获取缓存wgt地址
                            String cachedWgtPath = AppPrefs.getInstance().getString("file_save_" + HooSDK.getInstance().getHooAppId(), "");
                            // Example: an empty "file_save_" value leads to getDetailAppInfo and a
                            // full download, while any stored path leads to checkHooAppVersion.
                            if (TextUtils.isEmpty(cachedWgtPath)) {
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
                Logger.logTag(TAG, "getWgtInfoPackage - onFailure");
                // A null result is reported as an unstable network; otherwise the server message
                // goes to showError.
                String resultMessage = result == null ? "当前网络不稳定" : result.getMessage();
                showError(resultMessage, true);
            }

            @Override
            @NonNull
            public Mapper<String, HooAppInfoResult> getMapper() {
                return null;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loading view is stopped here because it was started without an owner that ends it.
        mTvUniLoading.stop();
    }
}
