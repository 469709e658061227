/*
 * Hosts a payment page in a WebView inside a full-screen, undimmed window and reports the result
 * to a static SdkResultCallBack. onCreate builds a form body from CPPayData and AppUtil values and
 * POSTs it to the pay endpoint. The page then drives the flow through the JsObj bridge registered
 * as "fee", whose methods start native payment apps, reload URLs or report success and failure.
 * Links containing "platformapi/startApp" are handed to an external app as intents. The back
 * button, back key and bridge calls all end the activity and report through the callback, while
 * shared AppUtil flags tell the settings screen whether it should be on top afterwards.
 */
package com.meltavio.sdk.library.dengluzhuce.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltavio.sdk.library.alipay.PayExecutor;
import com.meltavio.sdk.library.app.SdkInit;
import com.meltavio.sdk.library.app.SdkResultCallBack;
import com.meltavio.sdk.library.bean.CPPayData;
import com.meltavio.sdk.library.config.AppConfig;
import com.meltavio.sdk.library.config.DeviceConfig;
import com.meltavio.sdk.library.data.DataRecordWorker;
import com.meltavio.sdk.library.data.YiTianUtils;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.NetUtils;
import com.meltavio.sdk.library.utils.ToastUtils;
import com.meltavio.sdk.library.widget.ProgressDialog;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public class PayWebPActivity extends Activity implements View.OnClickListener{

	private static final String TAG = PayWebPActivity.class.getSimpleName();
	private WebView webView;
	private WebSettings ws;
	private ImageView id_payweb_back;
	private View id_payweb_viewleft;
	private View id_payweb_viewright;
	private LinearLayout id_payweb_ll_topBar;
	/**
	 * Static, so one callback serves every instance; it must be set through setGamePayInfoCallBack
	 * before the activity is shown, because the back button, the back key and the bridge methods
	 * call it without a null check.
	 */
	private static SdkResultCallBack gamePayInfoCallBack;
	private static final int SDK_PAY_FLAG = 1;
	private static final int SDK_AUTH_FLAG = 2;

	private ProgressDialog progressDialog;
	/**
	 * Created while the activity is constructed on the main thread, so messages sent from bridge
	 * methods, which run on a WebView background thread, are handled on the UI thread where views
	 * and the WebView may be touched.
	 */
	Handler urlHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			
			switch (msg.what) {
		    	// Sent by alipayWap: hides the top bar and loads the URL in msg.obj in the same
		    	// WebView.
		    	case 1:
		    		id_payweb_ll_topBar.setVisibility(View.GONE);
		           webView.loadUrl((String) msg.obj);
		    	    break;
		    	case 2:
		    	    break;
		    }
			return true;
		}
	});

	/**
	 * Loads msg.obj as an HTML string with no base URL, encoded as UTF-8.
	 */
	Handler ipayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			webView.loadDataWithBaseURL(null, (String)msg.obj, "text/html", "utf-8", null);
		}
	};
	
	private CPPayData cpPayData;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		//设置标题不出现
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFinishOnTouchOutside(false);
        // Layout and view ids are looked up by name in the package of the activity given by
        // SdkInit.getSdkInitActivtiy(), so that activity must exist before this screen opens.
        setContentView(AppUtil.getIdByName("hand_activity_pay_web", "layout", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));

        getGamePayInfo();
        WindowManager.LayoutParams p = getWindow().getAttributes(); //获取对话框当前的参数值
		DisplayMetrics dm=new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeigh = dm.heightPixels;
		LogUtil.i(TAG, "onCreate: " + screenHeigh + "--" + screenWidth);
		boolean isFit = true;
		if (isFit && (screenHeigh >= 1440) && (screenWidth >= 2400)) {
			LogUtil.i(TAG, "onCreate: " + screenHeigh + "--" + screenWidth);
			p.height = (int) (screenHeigh * 0.55);
			p.width = (int) (screenWidth * 0.55);

		} else if (isFit && (screenHeigh >= 1080) && (screenWidth >= 1920)) {
			LogUtil.i(TAG, "onCreate: " + screenHeigh + "--" + screenWidth);
			p.height = (int) (screenHeigh * 0.60);
			p.width = (int) (screenWidth * 0.55);

		}else if (isFit && (screenHeigh >= 1080) && (screenWidth >= 1770)) {
		    p.height = (int) (screenHeigh * 0.62);
			p.width = (int) (screenWidth * 0.55);

		}else if (isFit && (screenHeigh >= 1080) && (screenWidth >= 1690)) {
			LogUtil.i(TAG, "onCreate: ================");
			p.height = (int) (screenHeigh * 0.54);
			p.width = (int) (screenWidth * 0.55);

		} else if (isFit && (screenHeigh >= 1080) && (screenWidth >= 1600)) {
			p.height = (int) (screenHeigh * 0.54);
			p.width = (int) (screenWidth * 0.55);

		} else if (isFit && (screenHeigh >= 720) && (screenWidth >= 1200)) {
			LogUtil.i(TAG, "onCreate: " + screenHeigh + "--" + screenWidth);
			p.height = (int) (screenHeigh * 0.62);
			p.width = (int) (screenWidth * 0.6);
		} else if (isFit && (screenHeigh >= 720) && (screenWidth >= 1000)) {
			p.height = (int) (screenHeigh * 0.54);
			p.width = (int) (screenWidth * 0.6);
		} else if (isFit && (screenHeigh >= 700) && (screenWidth >= 900)) {
			LogUtil.i(TAG, "onCreate: " + screenHeigh + "--" + screenWidth);
			p.height = (int) (screenHeigh * 0.58);
			p.width = (int) (screenWidth * 0.6);
		} else if (isFit && (screenHeigh >= 500) && (screenWidth >= 900)) {
			p.height = (int) (screenHeigh * 0.55);
			p.width = (int) (screenWidth * 0.5);

		} else if (isFit && (screenHeigh >= 470) && (screenWidth >= 790)) {
			p.height = (int) (screenHeigh * 0.7);
			p.width = (int) (screenWidth * 0.6);

		} else if (isFit && (screenHeigh >= 160) && (screenWidth >= 140) ){
			LogUtil.i(TAG, "onCreate: " + screenHeigh + "--" + screenWidth);
			//微调的分辨率
			p.height = (int) (screenHeigh * 0.7);
			p.width = (int) (screenWidth * 0.7);

		}else if (isFit ){
			LogUtil.i(TAG, "onCreate: " + screenHeigh + "--" + screenWidth);
			//默认的分辨率
			p.height = (int) (screenHeigh * 0.62);
			p.width = (int) (screenWidth * 0.6);
		}

        // The window ends up the full display size in pixels. alpha 1 keeps it opaque, and
        // dimAmount 0 leaves whatever is behind it undarkened.
        p.height = (int)screenHeigh;
        p.width = (int)screenWidth;
        p.alpha = 1.0f;      //设置本身透明度
        p.dimAmount = 0.0f;      //设置黑暗度
		getWindow().setAttributes(p);
		getWindow().setGravity(Gravity.CENTER);
        id_payweb_viewleft = findViewById(AppUtil.getIdByName("id_payweb_viewleft", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_payweb_viewleft.setVisibility(View.GONE);
        id_payweb_viewright = findViewById(AppUtil.getIdByName("id_payweb_viewright", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_payweb_viewright.setVisibility(View.GONE);
        id_payweb_ll_topBar = (LinearLayout) findViewById(AppUtil.getIdByName("id_payweb_ll_topBar", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        
        id_payweb_back = (ImageView) findViewById(AppUtil.getIdByName("id_payweb_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
        id_payweb_back.setOnClickListener(this);
		FrameLayout layout = (FrameLayout) this.findViewById(AppUtil.getIdByName("id_payweb_fl_pay", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		webView = (WebView) findViewById(AppUtil.getIdByName("id_payweb_wv_pay", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy()));
		webView.setVerticalScrollBarEnabled(true);           //显示滚动条
		webView.setHorizontalScrollBarEnabled(true);       //显示滚动条
		//获取焦点时把默认缩放比例重置为1
		webView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
					if (b) {
						try {
							Field defaultScale = WebView.class.getDeclaredField("mDefaultScale");
							defaultScale.setAccessible(true);
							defaultScale.setFloat(webView, 1.0f);
						} catch (Exception e) {

						}
					}
			}
		});
		ws = webView.getSettings();
		//打开多窗口允许多窗口打开
		ws.setSupportMultipleWindows(true);
		//启动缩放
		ws.setSupportZoom(true);
		//允许javascript自动打开窗口
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		//启用内置缩放控件
		ws.setBuiltInZoomControls(true);
		//网页自适应手机屏幕
		ws.setUseWideViewPort(true);
		ws.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		ws.setLoadWithOverviewMode(true);

		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        
        // Online pages load normally. Offline, cached copies are used even if stale, and the
        // network is tried only when nothing is cached.
        if (NetUtils.isNetworkAvailable(this)) {//有网络使用默认的加载策略
        	ws.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {//无网络使用本地缓存
        	ws.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
		//支持js代码
		ws.setJavaScriptEnabled(true);
		//设置支持访问文件
		ws.setAllowFileAccess(true);
        ws.setDomStorageEnabled(true);//设置可以使用localStorage

		ws.setGeolocationEnabled(true);//支持地理定位
		ws.setRenderPriority(WebSettings.RenderPriority.HIGH);

	    webView.requestFocus();
	    LogUtil.i(TAG, "=================onCreate: ");
        CPPayData cpPayData = CPPayData.getInstance();
		LogUtil.i(TAG, "onCreate: " + cpPayData.toString());
		// The JSON object is created empty and never filled, so dataeyeStr always carries the
		// URL-encoded form of an empty object. If encoding fails, the string stays null and "null"
		// is appended.
		JSONObject dataeyeJson = new JSONObject();
		String dataeyeString = null;
		try {
			dataeyeString = URLEncoder.encode(dataeyeJson.toString(), "utf-8");
		} catch (Exception e) {
			LogUtil.i(TAG, "Dataeye参数拼接错误");
		}
		// The token is sent only when noLogin is 0 and is empty otherwise. balanceRecharge is 1
		// only when the good name equals the fixed string literal, else 0. The string begins with
		// '?' and is sent as the POST body bytes, not as a query.
		String data = "?appid="+AppUtil.getAppid(this)+"&deviceId="+AppUtil.getNewDeviceId(this)+"&token="+(cpPayData.getNoLogin() == 0 ? AppUtil.getToken(this) : "")+"&sversion="+DeviceConfig.getSdkVersion()+"&money="+cpPayData.getMoney()+"&object="+cpPayData.getUserPayInfo()+"&sid="+cpPayData.getSid()+"&hasAlipay="+AppUtil.getHasAlipay(this)+"&noLogin="+cpPayData.getNoLogin()+"&channelId="+AppUtil.getChannelId(this)+"&proName="+ cpPayData.getGoodName() +"&dataeyeStr="+dataeyeString+"&balanceRecharge="+("手心币充值".equals(cpPayData.getGoodName()) ? 1 : 0)+"&"+"yitian_data"+"="+YiTianUtils.ytData()+"&trackData="+DataRecordWorker.getInstance().getTrackingioJSONObject_pay(this);
		webView.postUrl(AppConfig.BASE_URL + "/pay/pay.action", data.getBytes());

		String alipaywap = getIntent().getStringExtra("alipaywap");
		// Loads the URL passed in the "alipaywap" intent extra after the POST has been issued.
		webView.loadUrl(alipaywap);

		// Logs the same request, but replaces the token with "***" so it never reaches the log.
		LogUtil.i(TAG,
				AppConfig.BASE_URL + "/pay/pay.action" + "?appid="+AppUtil.getAppid(this)+"&deviceId="+AppUtil.getNewDeviceId(this)+"&token="+(cpPayData.getNoLogin() == 0 ? "***" : "")+"&sversion="+DeviceConfig.getSdkVersion()+"&money="+cpPayData.getMoney()+"&object="+cpPayData.getUserPayInfo()+"&sid="+cpPayData.getSid()+"&hasAlipay="+AppUtil.getHasAlipay(this)+"&noLogin="+cpPayData.getNoLogin()+"&channelId="+AppUtil.getChannelId(this)+"&proName="+ cpPayData.getGoodName() +"&dataeyeStr="+dataeyeString+"&balanceRecharge="+("手心币充值".equals(cpPayData.getGoodName()) ? 1 : 0)+"&trackData="+DataRecordWorker.getInstance().getTrackingioJSONObject_pay(this)+"&"+"yitian_data"+"="+YiTianUtils.ytData());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

			@SuppressLint("NewApi")
			@Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The dialog is created once, from the first progress value. Later calls reuse it,
                // and each one shows it again and sets its message to the current percentage.
                if (progressDialog == null) {
                	progressDialog = new ProgressDialog(PayWebPActivity.this, newProgress,
                            true);
                }
				// A late progress callback after destruction must not show a dialog on a dead
				// window.
				if (isDestroyed()) {
					return;
				}
            	progressDialog.show();
                progressDialog.setMessage(newProgress + "");
                // The dialog is dismissed at 100 unless the activity is already finishing.
                if (newProgress == 100) {
                    if (!isFinishing()) {
                    	progressDialog.dismiss();
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode,
										String description, String failingUrl) {
				// Any load error shows the two side views and replaces the page with the bundled
				// network error page from the assets folder.
				LogUtil.i(TAG, errorCode + "");
				id_payweb_viewleft.setVisibility(View.VISIBLE);
				id_payweb_viewright.setVisibility(View.VISIBLE);
				view.loadUrl("file:///android_asset/html/nerworkError.html");
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				/**
				 * 此处拦截
				 */
				if (parseScheme(url)) {						// 支付宝客户端协议，解析为intent后启动支付宝客户端
					try {
						Uri.parse(url);
						Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
						intent.addCategory("android.intent.category.BROWSABLE");
						intent.setComponent(null);
						startActivityForResult(intent, 2000);
					} catch (Exception e) {
					}
				}else{
					// Every other URL loads in this same WebView. Returning true keeps the system
					// from also handling it.
					view.loadUrl(url);
				}

				return true;
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler,
										   SslError error) {
				// Any certificate error cancels the load, so the page is not shown.
				handler.cancel();
			}
		});
		jsObj = new JsObj();
		// Bridge methods are reachable from page JavaScript as window.fee.
		webView.addJavascriptInterface(jsObj, "fee");
	}
	
	@Override
	public void onClick(View v) {
		// Example with the flag at 1: it is reset to 0 and the activity finishes. A background
		// thread waits 200 ms before starting SettingActivity, and onDestroy then marks the
		// settings screen as top. Any other value sets the flag to 2, so onDestroy marks it not
		// top. Both paths report "cancel".
		if (v.getId() == AppUtil.getIdByName("id_payweb_back", "id", SdkInit.getSdkInitActivtiy().getPackageName(), SdkInit.getSdkInitActivtiy())) {
			if (AppUtil.getPayFromSettingActivity(this) == 1) {
				AppUtil.setPayFromSettingActivity(this, 0);
				finish();
				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							Thread.currentThread();
							Thread.sleep(200);
							startActivity(new Intent(PayWebPActivity.this, SettingActivity.class));
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						

					}
				}).start();

			}else {
				AppUtil.setPayFromSettingActivity(this, 2);
				finish();
			}
			gamePayInfoCallBack.onFailture(0, "取消支付");
		} 
	}

	private JsObj jsObj;
	/**
	 * Methods called from the payment page's JavaScript on a WebView worker thread, not the UI
	 * thread.
	 */
	class JsObj implements Serializable{
//#####################################################QQ钱包支付#####################################################
		@JavascriptInterface
		public void qqPay(String appId,String bargainorId,String tokenId,String nonce,String sig){
		}

//======================================支付宝=========================================	

		@JavascriptInterface
		public void alipay(String info){
			// Hands the page-supplied order string and the shared callback to PayExecutor, which
			// reports the outcome itself.
			PayExecutor.getInstance().init(PayWebPActivity.this, gamePayInfoCallBack, info, true).pay();
		}
		
		@JavascriptInterface
		public void alipayWap(String url){
			LogUtil.i(TAG, url);
			// WebView loads must happen on the UI thread, so the URL travels through urlHandler as
			// a what=1 message.
			Message message = new Message();
			message.what = 1;
			message.obj = url;
			urlHandler.sendMessage(message);
		}
//===================================ipay====================		
		@JavascriptInterface
		public void ipaynow(String data) {
			LogUtil.i(TAG, "=========ipaynow: " + data);
			// Stops with a toast when the package checked by isWeixinAvilible is not installed.
			// Otherwise the page-supplied URI is opened with ACTION_VIEW under request code 1000.
			if (!isWeixinAvilible(PayWebPActivity.this)) {
				ToastUtils.showToast(PayWebPActivity.this, "没有安装微信");
				return;
			}
			LogUtil.i(TAG, "=========ipaynow: " + data);
			Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(data));
			startActivityForResult(intent, 1000);
		 }

//-------------------------------WapWeiXinPay------------------------------		
		@JavascriptInterface
		public void wxpay(String data) {
			LogUtil.i(TAG, "==========wxpay: " + data);
		}

		/**
		 * 
		 * @param payresult  0-失败
		 * 					 1-成功
		 * @param orderId 订单id
		 * @param payType 支付类型
		 * @param payAmount 支付金额
		 */
		@JavascriptInterface
		public void checkWx(final int payresult,String orderId , final String payType ,final String payAmount) {
			LogUtil.i(TAG, "payResult: "+payresult+"-"+orderId+"-"+payType+"-"+payAmount);
			// Only 0 and 1 report a result. Any other value skips the callback but still dismisses
			// the dialog and finishes.
			if (payresult == 0) {
				gamePayInfoCallBack.onFailture(0, "支付失败");
			}else if (payresult == 1) {
				Bundle bundle = new Bundle();
				bundle.putString("userPayResult", "支付成功");
				gamePayInfoCallBack.onSuccess(bundle);
			}

			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			finish();
		}
		

		@JavascriptInterface
		public void balence(int payresult){
			// finish() comes before the toast and callback, which still run because finish() only
			// schedules teardown. The toast says success for any nonzero value, while the callback
			// fires only for 0 or 1.
			finish();
			ToastUtils.showToast(PayWebPActivity.this, payresult == 0 ? "支付失败" : "支付成功");
			if (payresult == 0) {
				gamePayInfoCallBack.onFailture(0, "支付失败");
			}else if (payresult == 1) {
				Bundle bundle = new Bundle();
				bundle.putString("userPayResult", "支付成功");
				gamePayInfoCallBack.onSuccess(bundle);
			}
		}

		@JavascriptInterface
		public void dialogClose(){
			// Closing the dialog from the page counts as a failure. okSetting below finishes
			// without any callback.
			gamePayInfoCallBack.onFailture(0, "退出支付");
			finish();
		}
		@JavascriptInterface
		public void okSetting(){
			finish();
		}
		
	}
	/**
	 * Scans every installed package for an exact match with the literal package name. It returns
	 * false when the list is null or has no match.
	 */
	public static boolean isWeixinAvilible(Context context) {
	      final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
	      List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
	      if (pinfo != null) {
	          for (int i = 0; i < pinfo.size(); i++) {
	              String pn = pinfo.get(i).packageName;
	              if (pn.equals("com.tencent.mm"))
	              {
	              return true;
	              }
	          }
	      }
			return false;
	  }

	public static void setGamePayInfoCallBack(SdkResultCallBack _sdkResultCallBack) {
		gamePayInfoCallBack = _sdkResultCallBack;
	}
	
	public void getGamePayInfo() {
		
	}
	
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	// Any configuration change forces landscape. This runs only for the changes the activity
    	// declares it handles itself.
    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    	LogUtil.i(TAG, "============onConfigurationChanged: ");
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	LogUtil.i(TAG, "==============onActivityResult: " + resultCode);
    	// Coming back from the app opened by ipaynow hides the back button. INVISIBLE keeps its
    	// space in the layout. Results for request code 2000 are ignored.
    	if (requestCode == 1000) {
    		id_payweb_back.setVisibility(View.INVISIBLE);
		}
    }

    @Override
	public void onBackPressed() {
    	// The system back key always reports a failure before finishing, whatever the page state.
    	gamePayInfoCallBack.onFailture(0, "退出支付");
		finish();

	}
    
    @Override
    protected void onStart() {
    	super.onStart();
    	
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Flags read elsewhere through AppUtil. They mark the pay web screen as showing and record
        // that a reload came from it.
        AppUtil.setIsPayWebActivity(this, true);
        AppUtil.setReloadPayFromPayWeb(this, 1);
    }
    
    @Override
    protected void onPause() {
        super.onPause();

    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppUtil.setIsPayWebActivity(this, false);
        // Reads the flag left by onClick. 0, which comes from the settings path, marks the
        // settings screen as top. 2, or any other value, marks it not top.
        if (AppUtil.getPayFromSettingActivity(this) == 0) {
			AppUtil.setSettingIsTop(this, true);
		}else {
			AppUtil.setSettingIsTop(this, false);
		}
        LogUtil.i(TAG, AppUtil.getPayFromSettingActivity(this) + "==onDestroy: " + AppUtil.getSettingIsTop(this));
    }

	public boolean parseScheme(String url) {
		// A plain substring test, so the marker may appear anywhere in the URL, including its
		// query.
		if (url.contains("platformapi/startApp")) {

			return true;
		}

		return false;
	}

	class MyWebviewClient extends WebView {
		public MyWebviewClient(Context context) {
			super(context);
		}
	}
	
}
