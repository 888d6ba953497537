/*
 * Sends custom push messages to the running MainActivity through
 * JPushInterface.deliverCustomMessage and checks what it starts from the extras JSON. skip_type 1
 * opens the web page named by event_id, and 2 opens car details with event_id as id. Extras that
 * aren't JSON only toast the parser's message. startApp runs before every test, and push delivers
 * to main and returns the next Intent it started.
 */
package com.jaltato.jaltato.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.jaltato.jaltato.StandInTest;
import com.jaltato.jaltato.main.tab1.details.CarDetailsActivity;
import com.jaltato.jaltato.web.MyWebViewActivity;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A custom push message reaches MainActivity and opens what its extras name. */
public class PushJobTest extends StandInTest {

    @Before
    public void start() {
        startApp();
    }

    private Intent push(String extras) {
        JPushInterface.deliverCustomMessage(main, "活动", "新活动上线", extras);
        // Idling the main looper lets the delivered message be handled before the started Intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return nextStarted(main);
    }

    @Test
    public void pushOpensTheEventPageOrTheCar() {
        String page = server.h5Url() + "/h5/activity/info?id=1";
        Intent web = push("{\"skip_type\":\"1\",\"event_id\":\"" + page + "\"}");
        assertEquals(MyWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("url"));

        Intent car = push("{\"skip_type\":\"2\",\"event_id\":\"102\"}");
        assertEquals(CarDetailsActivity.class.getName(), car.getComponent().getClassName());
        assertEquals("0", car.getStringExtra("car_model_id"));
        assertEquals("102", car.getStringExtra("id"));
    }

    @Test
    public void aRecreatedMainScreenAnswersAPushOnce() {
        // After recreate, main is reassigned to the new activity so the push goes to the live
        // screen.
        app.recreate();
        main = app.get();
        // Waits until no request is under way, then drains what the restart opened, so the queue
        // holds only the push's start.
        waitFor(() -> requestsUnderWay() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        while (nextStarted(main) != null) {
            // what the start opened
        }
        Intent car = push("{\"skip_type\":\"2\",\"event_id\":\"102\"}");
        assertEquals(CarDetailsActivity.class.getName(), car.getComponent().getClassName());
        // The second read being null shows one push started exactly one activity.
        assertNull(nextStarted(main));
    }

    @Test
    public void pushWithBadExtrasShowsTheJsonError() {
        // Plain text fails JSON parsing, so nothing starts and the org.json message is shown as a
        // toast.
        assertNull(push("skip_type=1"));
        assertEquals("Value skip_type of type java.lang.String cannot be converted to JSONObject", ShadowToast.getTextOfLatestToast());
    }
}
