/*
 * Opens a full-screen web page over the Unity activity and reports the page address back to Unity.
 * onCreate reads the start address and an exit string from the launching intent and loads the
 * address into a JavaScript-enabled WebView. Each link the page follows is checked against the
 * exit string, and a match ends the activity. The address is sent to the Unity object
 * "WebViewHandler" through its "ReceiveUrl" method, either on an exit match or on back press.
 */
package com.pelvovex.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.unity3d.player.UnityPlayer;

public class UnityWebViewActivity extends Activity {

    /**
     * Webview
     */
    private WebView wv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = this.getIntent();
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // create a relative layout:
        RelativeLayout viewLayout = new RelativeLayout(this);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        lp.topMargin = 0;
        lp.leftMargin = 0;

        viewLayout.setLayoutParams(lp);
        viewLayout.setFocusable(true);
        viewLayout.requestFocus(View.FOCUS_DOWN);

        addContentView(viewLayout, viewLayout.getLayoutParams());

        wv = new WebView(this);

        WebSettings wvSettings = wv.getSettings();
        wvSettings.setJavaScriptEnabled(true);
        wvSettings.setLightTouchEnabled(true);
        wv.setFocusable(true);
        wv.requestFocus(View.FOCUS_DOWN);

        wv.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                Log.d("WEB AUTH","Redirected URL: "+url);

                // The exit string is read again from the intent captured in onCreate each time a
                // link is followed.
                String exitonurl = intent.getStringExtra(UnityWeb.EXIT_ON_URL);

                // This is a substring test, so a fragment is enough: with exit string "/done", a
                // link to "/done?code=7" closes the view.
                if(url.contains(exitonurl) ){

                    UnityPlayer.UnitySendMessage("WebViewHandler", "ReceiveUrl", url);

                    // Exit webview
                    UnityWebViewActivity.this.finish();
                }

                // Returning false lets the WebView load the link itself, including the one that
                // triggered finish.
                return false;
            }

        });

        // add it to my view:
        viewLayout.addView(wv);

        wv.loadUrl(intent.getStringExtra(UnityWeb.URL_KEY));
    }

    @Override
    public void onBackPressed(){

        if(wv!=null){
            // A back press also reports the current page to the same Unity receiver, so Unity
            // hears of the close either way.
            UnityPlayer.UnitySendMessage("WebViewHandler", "ReceiveUrl", wv.getUrl());
        }

        super.onBackPressed();
    }

}
