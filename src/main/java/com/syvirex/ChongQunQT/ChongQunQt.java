/*
 * Connects a Cocos2d-x native game to the EgamePay billing SDK and the DataEye analytics SDK.
 * Native code calls the static methods, which post SDK work to the UI thread and send results back
 * to native code on the GL thread through orderSuccess, orderFaild and exitGame. The static fields
 * are shared state: onCreate sets mcontext, which every later call uses, and buy stores the good's
 * price and name for payment to read.
 */
package com.syvirex.ChongQunQT;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.play.dserv.CheckTool;

import com.dataeye.DCAgent;
import com.dataeye.DCEvent;
import com.dataeye.DCVirtualCurrency;
import com.dataeye.plugin.DCLevels;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ChongQunQt extends Cocos2dxActivity{
	static{
		// Runs when the class loads, so the native methods declared below are bound before any of
		// them can be called.
		System.loadLibrary("cocos2dcpp");
	}
	private static String DC_APPID="YOUR_DATAEYE_APP_ID";
	private static String DC_CHANNEL ="擎天";
	static String mPaycode;
	private static String m_sGoodName,m_nAppKey,m_nAppId;
	private static double m_nGoodPrice;
	/**
	 * Holds the running activity and is set in onCreate, so every static entry point that uses it
	 * needs onCreate to have run first.
	 */
	static ChongQunQt mcontext = null;
	private static String SDKType = "AYXSDK";
	private static String currencyType = "CNY"; // 货币单位，无需改动
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mcontext = this;
		// The billing and check tools are set up before analytics, so billing is ready by the time
		// native code can call buy.
		EgamePay.init(this);
		CheckTool.init(this);
		System.out.println("oncreate end");
		DCAgent.setDebugMode(false);
		DCAgent.setReportMode(1);
		DCAgent.initConfig(mcontext, DC_APPID, DC_CHANNEL);
	}
	
    public static void buy(String payJson){
    	System.out.println(payJson);
    	try {
    		// Expects string values under goodprice, goodid and goodname; goodprice is parsed as a
    		// double, for example "6.0" gives 6.0.
    		JSONObject params = (JSONObject) new JSONTokener(payJson).nextValue();
    		m_nGoodPrice = Double.parseDouble(params.getString("goodprice"));
    		mPaycode = params.getString("goodid");
    		m_sGoodName = params.getString("goodname");
    	}catch (JSONException e) {
    		e.printStackTrace();
    	}
    	// EgamePay.pay is called on the UI thread, while each result is passed to native code
    	// through runOnGLThread, where Cocos2d-x native calls run.
    	mcontext.runOnUiThread(new Runnable(){
			public void run() {
				HashMap<String, String> payParams = new HashMap<String, String>();
				payParams.put("toolsAlias", mPaycode);
				payParams.put("priority", "sms");
				
				EgamePay.pay(mcontext, payParams, new EgamePayListener(){
					// One builder is made per purchase and shared by whichever of the three
					// callbacks fires.
					final AlertDialog.Builder dialog= new AlertDialog.Builder(mcontext);
					@Override
					public void paySuccess(Map<String, String> params) {
						dialog.setMessage("道具" + params.get("toolsAlias") + "支付成功");
						mcontext.runOnGLThread(new Runnable(){
							public void run() {
								orderSuccess();
							}
						});
						dialog.show();
						// Records the sale with an empty order id, using the name and price that
						// buy stored.
						payment("");
					}

					@Override
					public void payFailed(Map<String, String> params, int errorInt) {
						dialog.setMessage("道具" + params.get("toolsAlias") + "支付失败 错误代码:" + errorInt);
						mcontext.runOnGLThread(new Runnable(){
							public void run() {
								orderFaild();
							}
						});
						dialog.show();
					}
					
					@Override
					public void payCancel(Map<String, String> params){
						dialog.setMessage("道具" + params.get("toolsAlias") + "支付取消");
						// A cancel sends native code the same orderFaild signal as a failure.
						mcontext.runOnGLThread(new Runnable(){
							public void run() {
								orderFaild();
							}
						});
						dialog.show();
					}
				});
			}
    	});
	}
	
	/**
	 * Joins a ten-digit month-to-second stamp with a random int and keeps 15 characters, for
	 * example "0314153045" plus "-123456789" gives "0314153045-1234".
	 */
	private static String getOrderNo() {
	    SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss");
	       
	    String key = format.format(new Date());
	       
	    key += new Random().nextInt();
	    return key.substring(0, 15);
	}
    
    public static void levelBegin(String levelId){
    	DCLevels.begin(levelId);  	
    }
	
	public static void levelComplete(String levelId){
		DCLevels.complete(levelId);	
	}
	
	public static void levelFail(String levelId){
		// Records the level failure with an empty reason.
		DCLevels.fail(levelId,"");	
	}
	
	public static void payment(String orderId){
		DCVirtualCurrency.paymentSuccess(orderId,m_sGoodName,m_nGoodPrice,currencyType,SDKType);	
	}
	
	public static void skillup(){
		DCEvent.onEvent("skillup");
	}
	
	public static void gunup(){
		DCEvent.onEvent("gunup");		
	}
    
	public static void killGame(){
		DCAgent.onKillProcessOrExit();				
	}
	public  static void exitGamefun()
	{
		System.out.println("sssssssssssssssssssssssssssssssssssssssss");
		// Native callers are not on the UI thread, so showing the exit dialog is posted to it.
		mcontext.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				mcontext.showExitDialog();
			}			
		});
	}
	
	public static void moreGame() {
		EgamePay.moreGame(mcontext);
	}
	
	protected void showExitDialog() {
		EgamePay.exit(mcontext, new EgameExitListener() {
			@Override
			public void exit() {
				// On confirm, the native exitGame call is queued on the GL thread, then the
				// analytics exit event is sent and the activity finishes.
				mcontext.runOnGLThread(new Runnable(){
					public void run() {
						exitGame();	
					}
				});
				killGame();
				finish();
			}

			@Override
			public void cancel() {

			}
		});
	}
	
	public native static void exitGame();
	public native static void orderFaild();
	public native static void orderSuccess();
	
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) 
		{
			showExitDialog();
		}
		return false;
	}

	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// Reacts only to the first press of back: ACTION_UP and auto-repeat events are ignored.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && event.getAction() != KeyEvent.ACTION_UP)
		{
			showExitDialog();		
		}
		return false;
	}
	/**
	 * Returns the MD5 hex of the first signing certificate's character form, or an empty string if
	 * any step throws.
	 */
	public static String packageTest(){
		String md5Str = "";
		try {
			PackageManager pm = mcontext.getPackageManager(); // 获得PackageManager对象  
	        // 得到该应用的签名信息  
	        PackageInfo packageInfo = pm.getPackageInfo(mcontext.getPackageName(), PackageManager.GET_SIGNATURES);  
	        Signature sign = packageInfo.signatures[0];  
	          
	        md5Str = md5(sign.toCharsString());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return md5Str;
	}
	public static String md5(final String string) {
		byte[] hash;
		try {
			hash = MessageDigest.getInstance("MD5").digest(
					string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}

		// Writes each byte as two lowercase hex digits, padding values below 0x10: 0x0A gives "0a"
		// and -1 gives "ff", so a 16-byte MD5 gives 32 characters.
		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			if ((b & 0xFF) < 0x10)
				hex.append("0");
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}
	
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		 // request a stencil buffer
	    glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
	    return glSurfaceView;
    }  
}
