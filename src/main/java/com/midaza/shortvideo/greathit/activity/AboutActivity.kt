/*
 * Shows the about screen. onCreate sets the layout, and showVersion then writes the app version
 * and wires every click handler. The back, user agreement and privacy policy rows close the page
 * or hand off to the page router. Tapping the app name counts debugClick down, and once it reaches
 * zero, each further tap fills and reveals a hidden info line with the channels, the device id and
 * the ad SDK version. Tapping that info line copies its text to the clipboard.
 */
package com.midaza.shortvideo.greathit.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.midaza.shortvideo.greathit.R
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.xiang.yun.common.base.services.IModuleSceneAdService

import com.midaza.shortvideo.greathit.util.ActivityChannelHelper
import com.midaza.shortvideo.greathit.util.ChannelHelper
import com.midaza.shortvideo.greathit.util.ClipboardHelper
import com.midaza.shortvideo.greathit.util.DeviceHelper
import com.midaza.shortvideo.greathit.util.ModuleServices
import com.midaza.shortvideo.greathit.util.PageRouter

/**
 * 关于我们 --- 展示界面
 */
class AboutActivity : Activity() {

    /**
     * Taps left before the hidden info appears. It starts at 8, so the ninth tap on the app name
     * reveals it. It never goes below zero because it is only decremented while it is nonzero.
     */
    private var debugClick = 8

    /**
     * Copies only non-empty text and confirms with a toast; a null view or empty text does
     * nothing.
     */
    private fun copyText(tvInfo: TextView?) {
        tvInfo?.let {
            if (!TextUtils.isEmpty(it.text)) {
                ClipboardHelper.copy(this, it.text.toString())
                ToastUtils.showShort("复制成功")
            }
        }
    }

    /**
     * 绑定点击事件
     */
    private fun bindClickListeners() {
        // 返回
        findViewById<ImageView>(R.id.about_back).setOnClickListener {
            finish()
        }
        // 用户协议
        findViewById<LinearLayout>(R.id.about_proto).setOnClickListener {
            PageRouter.getInstance().getAgreementLauncher().openUserAgreement(this)
        }
        // 隐私条例
        findViewById<LinearLayout>(R.id.about_privacy).setOnClickListener {
            PageRouter.getInstance().getAgreementLauncher().openPrivacyPolicy(this)
        }
        // APP名称，连续点击后展示设备信息
        findViewById<TextView>(R.id.about_app_name).setOnClickListener {
            if (debugClick == 0) {
                findViewById<TextView>(R.id.app_info).visibility = View.VISIBLE
                // Looked up on every revealing tap, so the info text is rebuilt each time rather
                // than kept from an earlier tap.
                val moduleSceneAdService =
                    ModuleServices.getService(IModuleSceneAdService::class.java)
                findViewById<TextView>(R.id.app_info).text = String.format(
                    "渠道：%s===%s 活动渠道：%s 设备:%s sdk版本:%s ",
                    ChannelHelper.getChannel(this),
                    ChannelHelper.getOriginChannel(this),
                    ActivityChannelHelper.getActivityChannel(),
                    DeviceHelper.getDeviceId(this),
                    moduleSceneAdService.getSDKVersionName()
                )
            } else {
                debugClick--
                if (debugClick <= 3) {
                    // The hint shows only once the count is 3 or less, from the fifth tap on: 3,
                    // 2, 1, then 0 on the eighth tap.
                    ToastUtils.showShort(String.format("还有%s展示设备信息", debugClick))
                }
            }
        }
        findViewById<TextView>(R.id.app_info).setOnClickListener {
            copyText(findViewById<TextView>(R.id.app_info))
        }
    }

    private fun showVersion() {
        findViewById<TextView>(R.id.about_app_version).text =
            String.format("Version %s", AppUtils.getAppVersionName())
        // Listeners are attached only after onCreate has called setContentView; looking the views
        // up any earlier would give null views.
        bindClickListeners()
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_about)
        showVersion()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Forwards intents delivered to an already running instance to the analytics push tracker.
        PushAutoTrackHelper.onNewIntent(this, intent)
    }
}
