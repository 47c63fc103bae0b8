// Stand-in for DCloud uni-MP's DCUniMPSDK (the mini-program runtime the host program embeds).
// Plain: releasing a wgt (a zip with a manifest.json whose "id" is the app id) unpacks it into the
// app's run folder; opening needs a released app and gives a UniMP that records its open
// configuration and the events the host sends it; sendEventToHost plays an event of the mini-program.
package io.dcloud.feature.sdk;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.sdk.Interface.IDCUniMPPreInitCallback;
import io.dcloud.feature.sdk.Interface.IOnUniMPEventCallBack;
import io.dcloud.feature.sdk.Interface.IUniMP;
import io.dcloud.feature.unimp.DCUniMPJSCallback;
import io.dcloud.feature.unimp.config.IUniMPReleaseCallBack;
import io.dcloud.feature.unimp.config.UniMPOpenConfiguration;
import io.dcloud.feature.unimp.config.UniMPReleaseConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class DCUniMPSDK {

    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private Context mContext;
    private DCSDKInitConfig mConfig;
    private IOnUniMPEventCallBack mEventCallBack;
    private final Map<String, UniMP> mOpened = new ConcurrentHashMap<>();

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public boolean isInitialize() {
        return mConfig != null;
    }

    /**
     * Reports success to the callback at once, on the caller's thread, and starts no runtime,
     * whereas DCloud's SDK sets up its runtime and calls onInitFinished once that finishes.
     */
    public void initialize(Context context, DCSDKInitConfig config, IDCUniMPPreInitCallback callback) {
        mContext = context.getApplicationContext();
        mConfig = config;
        if (callback != null) {
            callback.onInitFinished(true);
        }
    }

    public DCSDKInitConfig getInitConfig() {
        return mConfig;
    }

    private File runDir(String appId) {
        return new File(mContext.getFilesDir(), "unimp/" + appId);
    }

    public boolean isExistsApp(String appId) {
        return mContext != null && new File(runDir(appId), "manifest.json").isFile();
    }

    public void releaseWgtToRunPath(String appId, UniMPReleaseConfiguration configuration, IUniMPReleaseCallBack callBack) {
        try {
            if (mContext == null) {
                throw new IOException("runtime not initialized");
            }
            File dir = runDir(appId);
            File unpacked = new File(dir.getPath() + ".new");
            deleteAll(unpacked);
            try (ZipFile zip = new ZipFile(configuration.wgtPath)) {
                for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                    File out = new File(unpacked, entry.getName());
                    if (entry.isDirectory()) {
                        out.mkdirs();
                        continue;
                    }
                    out.getParentFile().mkdirs();
                    try (InputStream in = zip.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                        in.transferTo(os);
                    }
                }
            }
            File manifest = new File(unpacked, "manifest.json");
            if (!manifest.isFile()) {
                throw new IOException("no manifest.json in " + configuration.wgtPath);
            }
            String id = JSON.parseObject(new String(Files.readAllBytes(manifest.toPath()), StandardCharsets.UTF_8)).getString("id");
            if (!appId.equals(id)) {
                throw new IOException("wgt is " + id + ", not " + appId);
            }
            deleteAll(dir);
            if (!unpacked.renameTo(dir)) {
                throw new IOException("cannot move to " + dir);
            }
            callBack.onCallBack(1, dir.getPath());
        } catch (IOException | RuntimeException e) {
            callBack.onCallBack(-1, e.getMessage());
        }
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    public IUniMP openUniMP(Context context, String appId) throws Exception {
        return openUniMP(context, appId, null);
    }

    /**
     * In this stub, opening only reads the released manifest and records the UniMP, while DCloud's
     * SDK starts the mini-program and shows it on screen.
     */
    public IUniMP openUniMP(Context context, String appId, UniMPOpenConfiguration configuration) throws Exception {
        if (!isInitialize()) {
            throw new Exception("uni-MP runtime not initialized");
        }
        if (!isExistsApp(appId)) {
            throw new Exception(appId + " is not released");
        }
        File manifest = new File(runDir(appId), "manifest.json");
        JSONObject info = JSON.parseObject(new String(Files.readAllBytes(manifest.toPath()), StandardCharsets.UTF_8));
        UniMP app = new UniMP(appId, info, configuration);
        mOpened.put(appId, app);
        return app;
    }

    /** The last opened instance of appId, or null. */
    public UniMP getOpenedUniMP(String appId) {
        return mOpened.get(appId);
    }

    public void setOnUniMPEventCallBack(IOnUniMPEventCallBack callBack) {
        mEventCallBack = callBack;
    }

    /** The mini-program appId sends an event to the host; false when the host listens to none. */
    public boolean sendEventToHost(String appId, String event, Object data, DCUniMPJSCallback callback) {
        IOnUniMPEventCallBack listener = mEventCallBack;
        if (listener == null) {
            return false;
        }
        listener.onUniMPEventReceive(appId, event, data, callback);
        return true;
    }

    /** An opened mini-program: its manifest, how it was opened, whether it runs and shows. */
    public static class UniMP implements IUniMP {
        public final String appId;
        public final JSONObject manifest;
        public final UniMPOpenConfiguration configuration;
        /** Events the host sent, as {event, data}. */
        public final List<Object[]> events = new ArrayList<>();
        private boolean running = true;
        private boolean shown = true;

        UniMP(String appId, JSONObject manifest, UniMPOpenConfiguration configuration) {
            this.appId = appId;
            this.manifest = manifest;
            this.configuration = configuration;
        }

        public synchronized boolean isShown() {
            return running && shown;
        }

        @Override
        public synchronized boolean showUniMP() {
            shown = true;
            return running;
        }

        @Override
        public synchronized boolean hideUniMP() {
            shown = false;
            return running;
        }

        @Override
        public synchronized boolean closeUniMP() {
            boolean wasRunning = running;
            running = false;
            return wasRunning;
        }

        @Override
        public synchronized boolean isRunning() {
            return running;
        }

        @Override
        public synchronized boolean sendUniMPEvent(String event, Object data) {
            if (running) {
                events.add(new Object[] {event, data});
            }
            return running;
        }
    }
}
