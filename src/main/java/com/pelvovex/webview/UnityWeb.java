package com.pelvovex.webview;

import android.app.Activity;
import android.content.Intent;

public class UnityWeb {

    /**
     * Key to pass in the url to load
     */
    public static final String URL_KEY = "URL_KEY";

    /**
     * This string can be an url or a segment of an url,
     * when this string is loaded in the webview the webview is closed
     */
    public static final String EXIT_ON_URL = "EXIT_ON_URL";

    private Activity mainActivity;

    public UnityWeb(Activity mainActivity) {
        this.mainActivity = mainActivity;
    }


    /**
     * Opens a full screen webview over the unity activity,
     * @param inUrl Url to open
     */
    public void showWebView(String inUrl){
        // The webview closes itself only if a loaded URL contains "_none_"; otherwise only the
        // back button closes it.
        this.showWebView(inUrl,"_none_");
    }

    /***
     * For webview whose only goal is to detect when the encounter a specific url
     * This function opens the webview and closes it automatically
     * when the url is detected
     * @param inUrl Url to open
     * @param inExitOnUrl Url to detect, upon detection, the webview will close and return the found url
     */
    public void showWebView(String inUrl,String inExitOnUrl) {

        // UnityWebViewActivity reads both extras back under these same keys, so the key constants
        // must stay in step.
        Intent intent = new Intent(mainActivity,UnityWebViewActivity.class);
        intent.putExtra(URL_KEY,inUrl);
        intent.putExtra(EXIT_ON_URL,inExitOnUrl);
        mainActivity.startActivity(intent);
    }

}
