/*
 * Started service that, when created, has pointWindowManager build the floating button; onBind
 * returns null, so it cannot be bound.
 */
package com.example.zs.redpoint;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 后台服务：创建时在桌面显示悬浮按钮
 */
public class RPaliveservice extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        pointWindowManager.creatsmallButton(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
