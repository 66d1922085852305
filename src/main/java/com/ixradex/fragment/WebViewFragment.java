/*
 * Shows a page in an in-app web view under a title header, taking the title and address from
 * Keys.WEB_TITLE and Keys.WEB_URL. onCreate reads both before onCreateView uses them. Back presses
 * walk the web history before leaving the screen.
 */
package com.ixradex.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixradex.Const;
import com.ixradex.R;
import com.ixradex.component.ExiuWebView;

import net.base.components.sdk.view.TitleHeader;

public class WebViewFragment extends BaseFragment {

	protected ExiuWebView webView;
	
	private String mTitle;
	private String mUrl;

	@Override
	public void clickBack() {
		// Back steps through the page history first. It pops the fragment only when no history is
		// left or the view was never created.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			popStack();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String str = (String) get(Keys.WEB_TITLE);
		// A null or empty value becomes an empty string, so the header title and the loaded
		// address are never null.
		if (TextUtils.isEmpty(str)) {
			str = "";
		}
		mTitle = str;
		str = (String) get(Keys.WEB_URL);
		if (TextUtils.isEmpty(str)) {
			str = "";

		}
		mUrl = str;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_webview, container,false);
		initTop(view);
		initView(view);
		return view;
	}

	private void initTop(View view) {
		TitleHeader mTop= (TitleHeader) view.findViewById(com.ixradex.obd.R.id.title_header);
		mTop.setTitle(mTitle);
		if(Const.isObd()){
			mTop.setHeaderBackground(Color.parseColor("#333333"));
			mTop.setTitleColor(Color.WHITE);
		}
	}
	
	/**
	 * Runs from onCreateView after the header is set up. Being protected, a subclass may replace
	 * how the page is loaded.
	 */
	protected void initView(View view) {
		webView = (ExiuWebView) view.findViewById(com.ixradex.obd.R.id.webview);
		webView.load(mUrl);
	}
}
