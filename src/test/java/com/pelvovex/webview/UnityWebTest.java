/*
 * Opens UnityWeb's web view from a launched MainActivity, then runs UnityWebViewActivity with the
 * intent it started and checks what reaches Unity through the log. A redirect matching the exit
 * text, or a back press, sends the URL to WebViewHandler.ReceiveUrl and finishes the screen. Any
 * other redirect leaves the screen open.
 */
package com.pelvovex.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pelvovex.manilarush.GameData;
import com.pelvovex.manilarush.MainActivity;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnityWebTest
{
	@Rule
	public final GameData gameData = new GameData();

	/** Opens the web view from the launched game as Unity's scripts do, and returns the intent that it started. */
	private static Intent showWebView(String url, String exitOnUrl)
	{
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A null exitOnUrl picks the one-argument overload, which the first test shows stores
		// _none_ as the exit value.
		if (exitOnUrl == null)
			new UnityWeb(main).showWebView(url);
		else
			new UnityWeb(main).showWebView(url, exitOnUrl);
		// Robolectric records started intents instead of launching them, so the intent is read
		// back here and opened by hand in open.
		return shadowOf(main).getNextStartedActivity();
	}

	/**
	 * Returns the first WebView found depth-first under the view, or null if the tree holds none.
	 */
	private static WebView findWebView(View view)
	{
		if (view instanceof WebView)
			return (WebView)view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
			{
				WebView found = findWebView(((ViewGroup)view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}

	private static UnityWebViewActivity open(Intent intent)
	{
		return Robolectric.buildActivity(UnityWebViewActivity.class, intent).setup().get();
	}

	@Test
	public void showWebViewStartsTheWebViewScreen()
	{
		Intent intent = showWebView("https://pay.example.com/start", "/done");
		assertEquals(UnityWebViewActivity.class.getName(), intent.getComponent().getClassName());
		// Resolving the intent checks that the manifest declares the activity; a null here would
		// mean the start fails on a device.
		assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
		assertEquals("https://pay.example.com/start", intent.getStringExtra(UnityWeb.URL_KEY));
		assertEquals("/done", intent.getStringExtra(UnityWeb.EXIT_ON_URL));

		// Without an exit URL the extra is _none_, not null.
		assertEquals("_none_", showWebView("https://news.example.com/", null).getStringExtra(UnityWeb.EXIT_ON_URL));
	}

	@Test
	public void redirectToTheExitUrlReachesUnityAndCloses()
	{
		UnityWebViewActivity activity = open(showWebView("https://login.example.com/auth", "callback?token"));
		WebView webView = findWebView(activity.findViewById(android.R.id.content));
		assertTrue(webView.getSettings().getJavaScriptEnabled());
		assertEquals("https://login.example.com/auth", shadowOf(webView).getLastLoadedUrl());

		// Calls the client directly, as a page redirect would; no page actually loads.
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://game.example.com/callback?token=abc");

		// callback?token appears inside the redirect URL, so the whole URL, query included, goes
		// to Unity.
		assertEquals(Arrays.asList("WebViewHandler.ReceiveUrl: https://game.example.com/callback?token=abc"), GameData.unityReceived());
		// isFinishing turns true once finish has been called.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void otherRedirectKeepsTheScreenOpen()
	{
		UnityWebViewActivity activity = open(showWebView("https://login.example.com/auth", "callback?token"));
		WebView webView = findWebView(activity.findViewById(android.R.id.content));

		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://login.example.com/two-factor");

		// An empty list: the two-factor URL lacks callback?token, so nothing goes to Unity.
		assertEquals(Arrays.asList(), GameData.unityReceived());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void backSendsTheCurrentUrlAndCloses()
	{
		UnityWebViewActivity activity = open(showWebView("https://shop.example.com/items", null));

		// No redirect happened, so the current URL is still the start URL, and that is what Unity
		// gets.
		activity.onBackPressed();

		assertEquals(Arrays.asList("WebViewHandler.ReceiveUrl: https://shop.example.com/items"), GameData.unityReceived());
		assertTrue(activity.isFinishing());
	}
}
