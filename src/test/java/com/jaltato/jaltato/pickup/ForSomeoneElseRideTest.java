/*
 * Tests the for-someone-else tab (index 1), where the passenger's surname, form of address and
 * phone are entered in a popup before the route. The popup's submit checks the surname, then the
 * form of address, then an 11-digit phone, and only a passing check writes surname plus address,
 * two spaces and the phone into the form. The ride then needs start, end and time as on the
 * booking tab, is quoted with type 3 and books category 3.
 */
package com.jaltato.jaltato.pickup;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.PickPayEntity;
import com.jaltato.jaltato.main.tab1.pickUp.ReplaceFragment;
import com.jaltato.jaltato.main.tab1.pickUp.pickSubmit.PickSubmitActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Booking a ride for someone else (代叫). */
public class ForSomeoneElseRideTest extends RideStandIn {

    @Test
    public void booksARideForThePassenger() {
        logIn("1");
        openRides();
        View form = rideTab(1, ReplaceFragment.class).getView();
        tap(form, R.id.tv_people);
        View people = popup(R.id.et_phone);
        type(people, R.id.et_name, "王");
        // Row 1 of the label list fills the form of address with 女士, as the order's ride_call
        // shows.
        tapRow(people.findViewById(R.id.rv_label), 1, R.id.tv_name);
        type(people, R.id.et_phone, "13900000000");
        tap(people, R.id.iv_submit);
        assertEquals("王女士  13900000000", text(form, R.id.tv_people));

        pointOnMap(main, form.findViewById(R.id.tv_start_point), null);
        pointOnMap(main, form.findViewById(R.id.tv_end_point), "深圳北站");
        pickTime(form.findViewById(R.id.tv_time));
        waitFor(() -> strip(R.id.tv_predict_price).startsWith("预估价：¥"));
        assertEquals("3", last("car/get_pick_up_list").get("type"));

        tap(form, R.id.tv_submit);
        PickPayEntity order = order(started(main, PickSubmitActivity.class));
        assertEquals("3", order.getCategory_type());
        assertEquals("王", order.getRide_surname());
        assertEquals("女士", order.getRide_call());
        assertEquals("13900000000", order.getRide_phone());
    }

    @Test
    public void passengerNeedsSurnameCallAndAnElevenDigitPhoneBeforeTheRoute() {
        logIn("1");
        openRides();
        View form = rideTab(1, ReplaceFragment.class).getView();
        // The passenger comes first: with nothing filled in, submit asks for the surname before
        // the start.
        tap(form, R.id.tv_submit);
        assertEquals("请输入乘车人的姓氏", ShadowToast.getTextOfLatestToast());

        View people = popup(R.id.et_phone);
        type(people, R.id.et_name, "王");
        tap(people, R.id.iv_submit);
        assertEquals("请输入乘车人的其它称呼", ShadowToast.getTextOfLatestToast());
        type(people, R.id.et_order_name, "先生");
        // This phone has only 10 digits, so it is refused and the form's passenger field stays
        // empty.
        type(people, R.id.et_phone, "1390000000");
        tap(people, R.id.iv_submit);
        assertEquals("请输入正确乘车联系人电话", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(form, R.id.tv_people));
        type(people, R.id.et_phone, "13900000000");
        tap(people, R.id.iv_submit);
        assertEquals("王先生  13900000000", text(form, R.id.tv_people));

        tap(form, R.id.tv_submit);
        // With the passenger accepted, the next check is the start.
        assertEquals("请选择起点", ShadowToast.getTextOfLatestToast());
    }
}
