/*
 * Robolectric tests that start ChongQunQt as an Activity over the SDK stubs, call its static entry
 * points and check the alert dialogs it shows and the log lines the stubs write. Work that buy and
 * exitGamefun hand to the UI or GL thread is only done once settle() has run, so each check of a
 * dialog or of the log comes after it. JUnit builds a new instance for every test, so each test
 * gets a freshly started activity from the field initializer.
 */
package com.syvirex.ChongQunQT;

import static android.os.Looper.getMainLooper;
import static java.util.stream.Collectors.joining;
import static org.junit.Assert.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mockStatic;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.pm.Signature;
import android.view.*;
import cn.egame.terminal.paysdk.*;
import java.util.concurrent.*;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class ChongQunQtTest {
	/**
	 * Good with price 6, id 7 and name gun; the id shows up in the dialog text, and the price
	 * comes back as 6.0 because DCVirtualCurrency.paymentSuccess takes a double amount.
	 */
	private static final String GOOD = "{\"goodprice\":\"6\",\"goodid\":\"7\",\"goodname\":\"gun\"}";
	private final ChongQunQt game = Robolectric.setupActivity(ChongQunQt.class);

	/** Runs what was posted to the UI thread, then what was queued on the GL thread. */
	private void settle() throws InterruptedException {
		// Under Robolectric the main looper only runs posted work when idled, so without this no
		// dialog would appear.
		shadowOf(getMainLooper()).idle();
		// The GL HandlerThread runs its queue in order, so once this latch trips, everything
		// queued before it has run; the 5 second bound makes a stuck thread fail the test instead
		// of hanging it.
		CountDownLatch gl = new CountDownLatch(1);
		game.runOnGLThread(gl::countDown);
		assertTrue(gl.await(5, TimeUnit.SECONDS));
	}

	private static String log() {
		// Joining as "tag msg" lines with \n lets one contains() check cover several entries in a
		// row.
		return ShadowLog.getLogs().stream().map(item -> item.tag + " " + item.msg).collect(joining("\n"));
	}

	private static String message() {
		// Reads the newest AlertDialog; if none was shown, getLatestAlertDialog gives null and
		// this throws.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void launch() {
		assertTrue(game.isResumed());
		// Child 0 is the view itself because the stub activity passes onCreateView() straight to
		// setContentView.
		assertTrue(((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertEquals(game.getString(R.string.app_name), game.getTitle().toString());
		String log = log();
		for (String line : new String[] {"EgamePay init", "CheckTool init", "DataEye setDebugMode false", "DataEye setReportMode 1",
				"DataEye initConfig YOUR_DATAEYE_APP_ID 擎天"}) {
			// The expected line doubles as the failure message, so a failure names the missing
			// entry.
			assertTrue(line, log.contains(line));
		}
	}

	@Test
	public void buyUnpaid() throws Exception {
		ChongQunQt.buy(GOOD);
		settle();
		// The -1 is the code the stub pay always answers with.
		assertEquals("道具7支付失败 错误代码:-1", message());
		String log = log();
		// toolsAlias=7 and priority=sms come from the params map the stub logs with "pay ", so
		// they show how buy builds that map from the good.
		assertTrue(log.contains("toolsAlias=7") && log.contains("priority=sms") && log.contains("cocos2dcpp orderFaild"));
		assertFalse(log.contains("orderSuccess") || log.contains("paymentSuccess"));
	}

	/** Buys with the pay SDK answering paid or cancelled, as only a test can make it. */
	private String buyAnswered(boolean paid) throws Exception {
		// Mockito static mocks are thread-local, so buy and settle() both run inside the try: the
		// mock only applies to calls on this test thread, where the main looper is idled.
		try (MockedStatic<EgamePay> pay = mockStatic(EgamePay.class)) {
			pay.when(() -> EgamePay.pay(any(), any(), any())).thenAnswer(call -> {
				EgamePayListener listener = call.getArgument(2);
				// Hands back the same params map that buy passed in, as its second argument.
				if (paid) listener.paySuccess(call.getArgument(1));
				else listener.payCancel(call.getArgument(1));
				return null;
			});
			ChongQunQt.buy(GOOD);
			settle();
		}
		return message();
	}

	@Test
	public void buyPaid() throws Exception {
		assertEquals("道具7支付成功", buyAnswered(true));
		assertTrue(log().contains("cocos2dcpp orderSuccess"));
		// The order id slot is blank here; paymentReportsLastGood shows it filled by
		// payment("o1").
		assertTrue(log().contains("DataEye paymentSuccess  gun 6.0 CNY AYXSDK"));
	}

	@Test
	public void buyCancelled() throws Exception {
		assertEquals("道具7支付取消", buyAnswered(false));
		assertTrue(log().contains("cocos2dcpp orderFaild"));
	}

	@Test
	public void buyWithoutPriceIsCaught() throws Exception {
		ChongQunQt.buy("{\"goodid\":\"8\"}");
		settle();
		// A good with only an id still reaches the pay call and leaves the activity running.
		assertTrue(log().contains("EgamePay pay"));
		assertFalse(game.isFinishing());
	}

	@Test
	public void paymentReportsLastGood() throws Exception {
		ChongQunQt.buy(GOOD);
		settle();
		// payment reuses the name and price of the previous buy, so that buy must come first.
		ChongQunQt.payment("o1");
		assertTrue(log().contains("DataEye paymentSuccess o1 gun 6.0 CNY AYXSDK"));
	}

	@Test
	public void exitDialog() throws Exception {
		ChongQunQt.exitGamefun();
		settle();
		// Each button click dismisses its dialog, so a second exitGamefun is needed for the
		// positive test.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertFalse(game.isFinishing());
		assertFalse(log().contains("exitGame") || log().contains("onKillProcessOrExit"));
		ChongQunQt.exitGamefun();
		settle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(game.isFinishing());
		assertTrue(log().contains("cocos2dcpp exitGame") && log().contains("DataEye onKillProcessOrExit"));
	}

	@Test
	public void backPressOpensExitDialogOnce() {
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Neither an ACTION_UP nor a repeated ACTION_DOWN (repeat count 1) opens a dialog.
		game.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1));
		assertEquals(0, ShadowDialog.getShownDialogs().size());
		KeyEvent press = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		game.dispatchKeyEvent(press);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// Calling onKeyDown again opens a second dialog; an open dialog does not block another.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, press);
		assertEquals(2, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void moreGame() {
		ChongQunQt.moreGame();
		assertTrue(log().contains("EgamePay moreGame"));
	}

	@Test
	public void levelAnalytics() {
		ChongQunQt.levelBegin("3");
		ChongQunQt.levelComplete("3");
		ChongQunQt.levelFail("4");
		// The checked lines must be consecutive and in this order; the trailing space is where
		// fail's reason is printed.
		assertTrue(log().contains("levelBegin 3\nDataEye levelComplete 3\nDataEye levelFail 4 "));
	}

	@Test
	public void upgradeEvents() {
		ChongQunQt.skillup();
		ChongQunQt.gunup();
		assertTrue(log().contains("DataEye onEvent skillup\nDataEye onEvent gunup"));
	}

	@Test
	public void signatureCheck() {
		assertEquals("", ChongQunQt.packageTest());
		// Signature("0a1b") holds the two bytes 0x0a and 0x1b; the change is made in the package
		// info the package manager hands out.
		shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName()).signatures =
				new Signature[] {new Signature("0a1b")};
		assertEquals("4e7377daf4651621fa935a812c3011ea", ChongQunQt.packageTest());
		// The standard MD5 of "a", as 32 lowercase hex digits.
		assertEquals("0cc175b9c0f1b6a831c399e269772661", ChongQunQt.md5("a"));
	}
}
