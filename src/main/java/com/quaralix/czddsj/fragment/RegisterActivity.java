/*
 * Hosts the driver sign-up web page inside a WebView. onCreate blocks screenshots, sets the title
 * bar and configures the WebView: links on the enrollment host stay inside it, other links go to
 * the system, and main-frame load errors replace the page body with a message. The page loads only
 * once READ_PHONE_STATE is granted, either at once or from onRequestPermissionsResult, with the
 * device's IP, MAC, port, IMSI and IMEI added as query parameters. File chooser results go back to
 * whichever chrome client matches the Android version, and the back key walks the WebView history
 * before closing.
 */
package com.quaralix.czddsj.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quaralix.czddsj.BaseActivity;
import com.quaralix.czddsj.R;
import com.quaralix.app.utils.NetworkUtils;
import com.quaralix.app.utils.ContactUtils;
import com.quaralix.czddsj.webchromeclient.DefaultWebChromeClient;
import com.quaralix.czddsj.webchromeclient.JavaScriptinterface;
import com.quaralix.czddsj.webchromeclient.WebChromeClientAboveFive;

public class RegisterActivity extends BaseActivity implements View.OnClickListener
{
	private static final String ENROLL_URL = "https://service.example/driver/enroll";
	/**
	 * Host of ENROLL_URL, which isEnrollHost uses to decide which links load inside the WebView.
	 */
	private static final String ENROLL_HOST = Uri.parse(ENROLL_URL).getHost();

	WebView webView;
	ProgressBar progressBar;
	
	RegisterActivity activity;
	
	TextView titleText;
	ImageButton backButton;
	/**
	 * Only one of the two chrome clients is created, depending on the API level; onActivityResult
	 * picks between them with the same test.
	 */
	WebChromeClientAboveFive chromeClientAboveFive;
	DefaultWebChromeClient defaultChromeClient;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		//开启之后禁止截屏
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
		getSupportActionBar().hide();
		setContentView(R.layout.activity_menu_mall);
		
		activity = this;
		
		findViews();
		// findViews must run first, because initWebView uses webView and progressBar.
		initWebView();
	}

	private void findViews()
	{
		titleText = (TextView) findViewById(R.id.tv_bar_title);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		webView = (WebView) findViewById(R.id.web);
		
		titleText.setText("注册");
		backButton = (ImageButton) findViewById(R.id.arrow_back);
		backButton.setOnClickListener(this);
	}

	private void initWebView()
	{
		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Both branches return true, so the WebView never navigates on its own; links on
				// the enrollment host are loaded here explicitly.
				if (isEnrollHost(url))
				{
					view.loadUrl(url);
					return true;
				}
				try
				{
					// Every other link, including non-http schemes, is handed to the system; if no
					// app can handle it, the tap does nothing.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				}
				catch (ActivityNotFoundException e)
				{
				}
				return true;
			}
			
			@Override
			public void onReceivedError(WebView view,
										WebResourceRequest request,
										WebResourceError error)
			{
				super.onReceivedError(view, request, error);
				// Failed sub-resources such as images are ignored, and only a failed page load
				// replaces the body. This overload is only called on API 23 and later.
				if (!request.isForMainFrame())
					return;
				String text = "未找到相应页面~";
				// The text is inserted into a JavaScript string literal, so it must not contain
				// double quotes.
				view.loadUrl("javascript:document.body.innerHTML=\"" + text + "\"");
			}
		});
		
		WebSettings webSettings = webView.getSettings();
		// Stops the WebView from offering to store form passwords.
		webSettings.setSavePassword(false);
		// JavaScript and the bridge are turned on only from API 17, where only methods annotated
		// with @JavascriptInterface are exposed; the page reaches the bridge as
		// window.JavaScriptInterface.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			webSettings.setJavaScriptEnabled(true);
			webView.addJavascriptInterface(new JavaScriptinterface(this),"JavaScriptInterface");
		}
		// API 21 and later use onShowFileChooser with an array of Uri; older versions use
		// openFileChooser with a single Uri.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			webView.setWebChromeClient(chromeClientAboveFive = new WebChromeClientAboveFive(this,progressBar)
			{
				@Override
				public boolean onShowFileChooser(WebView webView,
						ValueCallback<Uri[]> filePathCallback,
						WebChromeClient.FileChooserParams fileChooserParams)
				{
					return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
				}
				
				@Override
				public void onActivityResult(int requestCode, int resultCode, Intent intent)
				{
					super.onActivityResult(requestCode, resultCode, intent);
				}
			});
		else
			webView.setWebChromeClient(defaultChromeClient = new DefaultWebChromeClient(this,progressBar)
			{
				@Override
				public void openFileChooser(ValueCallback<Uri> uploadMsg)
				{
					super.openFileChooser(uploadMsg);
				}
				
				@Override
				public void onActivityResult(int requestCode, int resultCode, Intent intent)
				{
					super.onActivityResult(requestCode, resultCode, intent);
				}
			});
		
		// Request code 0 must match the check in onRequestPermissionsResult; if the permission is
		// refused, the page is never loaded.
		if (ActivityCompat.checkSelfPermission(this,Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
			ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.READ_PHONE_STATE},0);
		else
			loadEnrollPage();
	}

	private void loadEnrollPage()
	{
			String url = ENROLL_URL + "?registerIp=" + NetworkUtils.getIpAddress(this) + "&macAddress=" + NetworkUtils.getMacAddress() +
					"&port=" + NetworkUtils.getIpPort() + "&registerIMSI=" + ContactUtils.getIMSI(this) + "&registerIMEI=" + ContactUtils.getIMEI(this);
			webView.loadUrl(url);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The page loads only when the first result is a grant; an empty result array, as after an
		// interrupted request, loads nothing.
		if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			loadEnrollPage();
	}

	private static boolean isEnrollHost(String url)
	{
		if (url == null)
			return false;
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& ENROLL_HOST != null && ENROLL_HOST.equalsIgnoreCase(uri.getHost());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		// request code used by the web chrome clients' file chooser
		if (requestCode == DefaultWebChromeClient.FILE_CHOOSER_REQUEST)
		{
			// Uses the same API-level test as initWebView, so the field called here is the one
			// that was created.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				chromeClientAboveFive.onActivityResult(requestCode, resultCode, intent);
			else
				defaultChromeClient.onActivityResult(requestCode, resultCode, intent);
		}
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Frees the WebView's resources when the activity is destroyed.
		webView.destroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key first steps back through the WebView history; on the first page it finishes
		// the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (webView != null))
		{
			if (webView.canGoBack())
			{
				webView.goBack();
				return true;
			}
			else
				finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.arrow_back:
				// The title bar arrow closes the screen directly, without walking the WebView
				// history.
				finish();
				break;
		}
	}
}
