/*
 * Shows a one-time consent dialog over the Unity player on first launch. onCreate reads an
 * "isFirstIn" flag from private shared preferences and shows the dialog only while it is true.
 * Agreeing stores false so later launches skip the dialog. Declining closes the activity and
 * leaves the flag unchanged, so the dialog returns next time.
 */
package com.garvabex.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.unity3d.player.UnityPlayerActivity;

/**
 * 继承UnityPlayerAcitivity
 */

public class CustomUnityPlayerActivity extends UnityPlayerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The Unity player setup must run before the dialog is shown over it.
        super.onCreate(savedInstanceState);
        // 获取SharedPreferences对象，这个是初始化一个对象
        final SharedPreferences pref = getSharedPreferences("com.garvabex.painting",MODE_PRIVATE);

        // 判断是不是第一次登陆，使用getBoolean()方法
        // getBoolean()的第一个参数是key；第二个参数是默认值
        boolean isFirstIn = pref.getBoolean("isFirstIn", true);

        // A missing key defaults to true, so a fresh install always reaches the dialog.
        if (!isFirstIn)
            return;

        final TextView message = new TextView(this);
        final String informedConsent = "<body>感谢您下载并使用示例画室，我们非常重视您的个人信息和隐私保护。为了更好的保护您的权益，请认真阅读" +
                "<a href='https://legal.example/protocol/art/userArtApp.html'>《用户协议》</a>、<a href='https://legal.example/protocol/art/privacyArtApp.html'>《隐私权条款》</a>、<a href='https://legal.example/protocol/art/childrenArtApp.html'>《儿童隐私政策》</a>、<a href='https://legal.example/protocol/art/purchaseArtApp.html'>《购买协议》</a>的全部内容，同意并接受全部条款后开始使用我们的产品和服务。" + "</body>";
        message.setText(Html.fromHtml(informedConsent));
        message.setPadding(20, 20, 20, 20);
        // Without this, the anchors from Html.fromHtml show as links but do nothing when tapped.
        message.setMovementMethod(LinkMovementMethod.getInstance());

        // setCancelable(false) stops back presses and outside taps from dismissing it, so one of
        // the two buttons must be chosen.
        new AlertDialog.Builder(this).setTitle("个人信息保护指引")
                .setView(message)
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 使用  editor 保存数据
                        SharedPreferences.Editor editor = pref.edit();
                        // 存入数据
                        editor.putBoolean("isFirstIn", false);
                        // 提交修改
                        editor.commit();

                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override//退出
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is not written here, so the next launch asks again.
                        finish();
                    }
                }).show();

    }
}
