/*
 * Shows a web page in a WebView, taking its address and optional title from the launching Intent's
 * "url" and "title" extras, with JavaScript enabled; the back key steps through the WebView's
 * history before it leaves the screen.
 */
package com.lc.ltourseller.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lc.ltourseller.R;

public class MyWebviewActivity extends BaseActivity
{

    private WebView wv;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        initContenViewAndBack( R.layout.activity_mywebview, R.string.app_name );
        wv = (WebView)findViewById( R.id.wv_main );
        String title = getIntent().getStringExtra( "title" );
        String url = getIntent().getStringExtra( "url" );
        if ( title != null )
        {
            setTitleName( title );
        }
        WebSettings webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled( true );
        webSettings.setLoadWithOverviewMode( true );
        // A plain WebViewClient keeps link navigation inside this WebView rather than handing it
        // to an outside browser.
        wv.setWebViewClient( new WebViewClient() );
        if ( url != null )
        {
            wv.loadUrl( url );
        }
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event )
    {
        // Back first returns to the previous page; the activity closes only when there is no page
        // to go back to.
        if ( ( keyCode == KeyEvent.KEYCODE_BACK ) && wv.canGoBack() )
        {
            wv.goBack();
            return true;
        }
        return super.onKeyDown( keyCode, event );
    }

}
