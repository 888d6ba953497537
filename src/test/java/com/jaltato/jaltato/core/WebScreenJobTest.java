/*
 * Drives the web screen through its JavaScript bridge the way a loaded page would. Each test opens
 * a MyWebViewActivity on a page from the test server, then either finds a labelled button in that
 * page's HTML and invokes the bridge method its onclick names, or calls bridge methods directly.
 * Every bridge call goes through js, which runs it off the main thread and then drains the main
 * looper, so popups, toasts and started intents exist before the assertions. Payment tests first
 * seed order and user rows on the server, then check both the requests the app sent and the rows
 * afterwards; screens the bridge starts are read back through next.
 */
package com.jaltato.jaltato.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.StandInTest;
import com.jaltato.jaltato.main.tab1.details.CarDetailsActivity;
import com.jaltato.jaltato.main.tab1.details.submitOrder.SelectDateActivity;
import com.jaltato.jaltato.main.tab5.balance.recharge.PayActivity;
import com.jaltato.jaltato.main.user.LoginActivity;
import com.jaltato.jaltato.web.MJavascriptInterface;
import com.jaltato.jaltato.web.MyWebViewActivity;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The web screen loads its page, and the page's JS bridge ("android") does each job. */
public class WebScreenJobTest extends StandInTest {

    /**
     * Lets js take a lambda that throws checked exceptions, such as the reflective Method.invoke
     * in tapPageButton.
     */
    interface JsCall {
        void run() throws Exception;
    }

    /** Runs a bridge call as the page does, on a thread of its own (WebView's JS thread), then the main looper. */
    static void js(JsCall call) throws Throwable {
        // Holds whatever the bridge thread throws, since an exception on that thread would not
        // otherwise reach the test.
        AtomicReference<Throwable> failure = new AtomicReference<>();
        Thread thread = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable t) {
                failure.set(t);
            }
        }, "JavaBridge");
        thread.start();
        // Joining before idling makes sure every message the call posted to the main looper is
        // queued when idle runs.
        thread.join();
        shadowOf(Looper.getMainLooper()).idle();
        // The failure is rethrown only after the looper has run; a failure from the reflective
        // call in tapPageButton arrives wrapped in InvocationTargetException.
        if (failure.get() != null) {
            throw failure.get();
        }
    }

    /**
     * Builds the web screen and runs it through setup, with the page address in the "url" extra
     * that the screen loads.
     */
    static MyWebViewActivity open(String url) {
        return Robolectric.buildActivity(MyWebViewActivity.class, new Intent().putExtra("url", url)).setup().get();
    }

    /**
     * Reads back the object the screen registered under the JavaScript name "android", the same
     * name the page's onclick handlers call.
     */
    static MJavascriptInterface bridge(WebView webView) {
        return (MJavascriptInterface) shadowOf(webView).getJavascriptInterface("android");
    }

    /** Taps the button of the loaded page that carries this label: its onclick calls the bridge. */
    static void tapPageButton(MyWebViewActivity web, String label) throws Throwable {
        WebView webView = web.findViewById(R.id.mWebView);
        String html;
        // Fetches the page the WebView last loaded from the test server, since Robolectric's
        // WebView records the address but runs no page.
        try (InputStream in = new URL(shadowOf(webView).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Group 1 is the bridge method and group 2 its argument list; the label must be followed
        // directly by '<', so a label that is only the start of a longer one does not match.
        Matcher button = Pattern.compile("onclick=\"android\\.(\\w+)\\(([^\"]*)\\)\">" + Pattern.quote(label) + "<").matcher(html);
        // On no match the assertion message is the whole HTML, which shows what the page did
        // contain.
        assertTrue(html, button.find());
        List<String> args = new ArrayList<>();
        // Only single-quoted arguments are collected, all as Strings; for an onclick with none the
        // list stays empty and only a method with no parameters matches.
        Matcher arg = Pattern.compile("'([^']*)'").matcher(button.group(2));
        while (arg.find()) {
            args.add(arg.group(1));
        }
        MJavascriptInterface bridge = bridge(webView);
        // Takes the first public method with the matching name and argument count; since every
        // argument is a String, the chosen method has to take String parameters.
        for (Method m : MJavascriptInterface.class.getMethods()) {
            if (m.getName().equals(button.group(1)) && m.getParameterCount() == args.size()) {
                js(() -> m.invoke(bridge, args.toArray()));
                return;
            }
        }
        throw new AssertionError("no bridge method " + button.group(1));
    }

    /**
     * Takes the next intent started through the application, so it sees starts from the web screen
     * and from any other activity of the test.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The order detail page for this order id, viewed as user 1.
     */
    private String orderPage(String id) {
        return server.h5Url() + "/h5/order/info?id=" + id + "&uid=1";
    }

    @Test
    public void orderPagePaysTheRestFromTheBalance() throws Throwable {
        logIn("1");
        // Order 2 is set with a tail of 120 still to pay.
        server.setField("orders", "2", "status", "2");
        server.setField("orders", "2", "tail_status", "1");
        server.setField("orders", "2", "tail_price", "120");
        MyWebViewActivity web = open(orderPage("2"));
        WebView webView = web.findViewById(R.id.mWebView);
        assertEquals(orderPage("2"), shadowOf(webView).getLastLoadedUrl());

        tapPageButton(web, "支付尾款");
        PopupWindow popup = popup();
        assertEquals("支付尾款: ", text(popup.getContentView(), R.id.tv_dialog_title));
        assertEquals("¥120.00", text(popup.getContentView(), R.id.tv_price));
        // User 1's balance of 500 covers the 120 tail, so the balance can be chosen.
        assertEquals("500.0", text(popup.getContentView(), R.id.tv_balance));
        popup.getContentView().findViewById(R.id.ll_balance).performClick();
        popup.getContentView().findViewById(R.id.tv_pay).performClick();
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));

        // Choosing the balance makes the tail payment go out with pay_type 3.
        Map<String, String> request = server.requests("order/tail_pay_order").get(0);
        assertEquals("2", request.get("id"));
        assertEquals("3", request.get("pay_type"));
        assertEquals("2", record("orders", "2").get("tail_status").getAsString());
        // 500 minus the 120 tail leaves 380 in the user's row, and the order's tail_status moves
        // from 1 to 2.
        assertEquals(380.0, record("users", "1").get("user_money").getAsDouble(), 0.001);
        assertFalse(popup.isShowing());

        // The page's back button finishes the screen.
        tapPageButton(web, "返回");
        assertTrue(web.isFinishing());
    }

    @Test
    public void balanceShortOfTheAmountIsRefusedAndAlipayAnswersUnpaid() throws Throwable {
        logIn("1");
        server.setField("orders", "1", "status", "1");
        server.setField("orders", "1", "created_at", String.valueOf(System.currentTimeMillis() / 1000));
        MyWebViewActivity web = open(orderPage("1"));

        tapPageButton(web, "去支付");
        PopupWindow popup = popup();
        assertEquals("支付租车费用: ", text(popup.getContentView(), R.id.tv_dialog_title));
        // The full 660 is more than the 500 balance, so choosing the balance is refused with a
        // toast and the dialog keeps its default choice.
        assertEquals("¥660.00", text(popup.getContentView(), R.id.tv_price));
        popup.getContentView().findViewById(R.id.ll_balance).performClick();
        assertEquals("里程不足，请先获得里程", ShadowToast.getTextOfLatestToast());

        // Paying with that default sends pay_type 1, which the server answers as unpaid.
        popup.getContentView().findViewById(R.id.tv_pay).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", server.requests("order/again_pay_order").get(0).get("pay_type"));

        // The second choice sends pay_type 2 and gets no paid answer: the order stays at status 1
        // and the dialog stays open.
        popup.getContentView().findViewById(R.id.ll_wechat).performClick();
        popup.getContentView().findViewById(R.id.tv_pay).performClick();
        waitFor(() -> server.requests("order/again_pay_order").size() == 2);
        assertEquals("2", server.requests("order/again_pay_order").get(1).get("pay_type"));
        // Runs what the second request's answer posted before checking the order and the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1", record("orders", "1").get("status").getAsString());
        assertTrue(popup.isShowing());
    }

    @Test
    public void depositPaidFromTheBalanceThenTheLargerRestGoesToAlipay() throws Throwable {
        logIn("1");
        server.setField("orders", "1", "status", "1");
        server.setField("orders", "1", "created_at", String.valueOf(System.currentTimeMillis() / 1000));
        // Order 1 is split into a 200 first payment and a 460 tail, which together make the 660 of
        // the previous test.
        server.setField("orders", "1", "payment_type", "2");
        server.setField("orders", "1", "first_price", "200");
        server.setField("orders", "1", "tail_price", "460");
        MyWebViewActivity web = open(orderPage("1"));

        tapPageButton(web, "去支付");
        popup().getContentView().findViewById(R.id.ll_balance).performClick();
        // The 200 first payment comes out of the 500 balance and succeeds.
        popup().getContentView().findViewById(R.id.tv_pay).performClick();
        waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));

        // 300 left of the balance: the tail's dialog can't keep the balance chosen
        tapPageButton(web, "支付尾款");
        PopupWindow popup = popup();
        assertEquals("300.0", text(popup.getContentView(), R.id.tv_balance));
        // The 460 tail is more than the 300 left, so the payment goes out with pay_type 1 and
        // fails.
        popup.getContentView().findViewById(R.id.tv_pay).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", server.requests("order/tail_pay_order").get(0).get("pay_type"));
    }

    @Test
    public void bridgeGoesBackCopiesAndOpensTheAppsScreens() throws Throwable {
        MyWebViewActivity web = open(server.h5Url() + "/h5/index/category_info?id=2000");
        WebView webView = web.findViewById(R.id.mWebView);
        MJavascriptInterface bridge = bridge(webView);

        // With a history to go back through, AppGoBackSystem calls goBack once and leaves the
        // screen open.
        shadowOf(webView).setCanGoBack(true);
        js(bridge::AppGoBackSystem);
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        assertFalse(web.isFinishing());

        // AppCopy puts the given text on the clipboard and confirms with a toast.
        js(() -> bridge.AppCopy("JT202400000002"));
        ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("JT202400000002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast());

        idle(); // the page's button is tapped a moment later: DoubleUtils guards this call
        // Logged out, the time choice leads to the login screen instead of the date picker.
        js(() -> bridge.AppChoiceTime("101"));
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        logIn("1");
        // Robolectric's clock moves on a second, past the guard, so the repeated call opens the
        // date picker with the car id and type 1.
        SystemClock.sleep(1000);
        js(() -> bridge.AppChoiceTime("101"));
        Intent date = next();
        assertEquals(SelectDateActivity.class.getName(), date.getComponent().getClassName());
        assertEquals("101", date.getStringExtra("id"));
        assertEquals("1", date.getStringExtra("type"));

        js(() -> bridge.AppOpenOrderAdminVideo(server.h5Url() + "/files/return.mp4"));
        assertEquals(server.h5Url() + "/files/return.mp4", next().getStringExtra("video_url"));
        forgetPictureSelectorsLastOpening();
        // Picture addresses are passed as one string joined by ';'.
        js(() -> bridge.AppOpenOrderAdminPic("1", "http://127.0.0.1/a.png;http://127.0.0.1/b.png"));
        Intent pictures = next();
        assertEquals("com.luck.picture.lib.PictureExternalPreviewActivity", pictures.getComponent().getClassName());

        // The recharge amount goes to the pay screen as "money", and the web screen finishes
        // behind it.
        js(() -> bridge.AppChoiceRecharge("200"));
        Intent pay = next();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("200", pay.getStringExtra("money"));
        assertTrue(web.isFinishing());
    }

    @Test
    public void orderAndCarInfoReplaceThePageAndGoBackSystemCloses() throws Throwable {
        MyWebViewActivity web = open(server.h5Url() + "/h5/index/category_info?id=2000");
        MJavascriptInterface bridge = bridge(web.findViewById(R.id.mWebView));
        // AppOrderInfo starts a new web screen for the given address and finishes this one.
        js(() -> bridge.AppOrderInfo(orderPage("1")));
        assertEquals(orderPage("1"), next().getStringExtra("url"));
        assertTrue(web.isFinishing());

        MyWebViewActivity page = open(server.h5Url() + "/h5/index/category_info?id=2001");
        // Without a history to go back through, AppGoBackSystem finishes the screen.
        js(bridge(page.findViewById(R.id.mWebView))::AppGoBackSystem);
        assertTrue(page.isFinishing());

        // The car details screen hosts the same bridge in its own WebView; AppCarInfo called from
        // there opens the address in a web screen.
        CarDetailsActivity car = Robolectric.buildActivity(CarDetailsActivity.class,
                new Intent().putExtra("car_model_id", "0").putExtra("id", "101")).setup().get();
        idle(); // as above
        js(() -> bridge(car.findViewById(R.id.mWebView)).AppCarInfo(server.h5Url() + "/h5/car/info?id=101"));
        Intent info = next();
        assertEquals(MyWebViewActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(server.h5Url() + "/h5/car/info?id=101", info.getStringExtra("url"));
    }
}
