/*
 * Exercises the charter tab (index 3), where a ride needs a start, a time and one of the current
 * car's charter options but no end. charterForm switches to the tab and waits until its quote
 * (type 5) has come back and the strip shows new entries, so later taps act on the cars the
 * charter form supplied. The tests check the option chooser, which option follows a car change,
 * and what the order carries.
 */
package com.jaltato.jaltato.pickup;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaltato.jaltato.R;
import com.jaltato.jaltato.entity.PickPayEntity;
import com.jaltato.jaltato.main.tab1.pickUp.CharterCarFragment;
import com.jaltato.jaltato.main.tab1.pickUp.pickSubmit.PickSubmitActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Charter (包车): start, time and a charter option. */
public class CharterRideTest extends RideStandIn {

    @Test
    public void submitWithoutAnOptionOpensTheChooserThenBooksTheChosenOne() {
        logIn("1");
        openRides();
        View form = charterForm();
        tap(form, R.id.tv_submit);
        // With no option chosen, submit opens the option popup instead of checking the start; the
        // first car offers two options.
        RecyclerView options = popup(R.id.rv_wey).findViewById(R.id.rv_wey);
        assertEquals(2, options.getAdapter().getItemCount());
        tapRow(options, 1, R.id.tv_name);
        assertEquals("全日包车(8小时100公里)", text(form, R.id.tv_wey));

        pointOnMap(main, form.findViewById(R.id.tv_start_point), null);
        pickTime(form.findViewById(R.id.ll_time));
        waitFor(() -> strip(R.id.tv_predict_price).startsWith("预估价：¥"));
        // Index 1 is the full-day option, quoted with charter_id 12 and priced ¥700, which the
        // order carries as its basics price.
        assertEquals("12", last("car/get_pick_up_list").get("charter_id"));
        assertEquals("预估价：¥700", strip(R.id.tv_predict_price));

        tap(form, R.id.tv_submit);
        PickPayEntity order = order(started(main, PickSubmitActivity.class));
        assertEquals("5", order.getCategory_type());
        assertEquals("12", order.getCar_model_charter_id());
        assertEquals("700", order.getBasics_price());
        // A charter has no end point, so the order's end is an empty string.
        assertEquals("", order.getEnd_point());
    }

    @Test
    public void swipingToAnotherCarPicksItsFirstOption() {
        logIn("1");
        openRides();
        View form = charterForm();
        tapRow(pickUp.getView().findViewById(R.id.rv_pic_small), 1, R.id.rl_layout);
        assertEquals("宝马X5", strip(R.id.tv_car_name));
        // Moving to another car replaces the option with that car's first one and requotes with
        // charter_id 21.
        assertEquals("半日包车(4小时50公里)", text(form, R.id.tv_wey));
        waitFor(() -> "21".equals(last("car/get_pick_up_list").get("charter_id")));

        tap(form, R.id.tv_submit);
        // An option is already set, so submit moves on to the start check instead of opening the
        // chooser.
        assertEquals("请选择起点", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Chooses 包车 and waits for its quote: the charter form keeps the cars it gets (with their
     * options) and hands them to the strip, whose entries are then new ones.
     */
    private View charterForm() {
        // The first item is kept by identity before the tab switch, so the wait below can tell the
        // adapter now holds different objects.
        Object shown = ((BaseQuickAdapter<?, ?>) pic().getAdapter()).getItem(0);
        View form = rideTab(3, CharterCarFragment.class).getView();
        waitFor(() -> "5".equals(last("car/get_pick_up_list").get("type"))
                && ((BaseQuickAdapter<?, ?>) pic().getAdapter()).getItem(0) != shown);
        return form;
    }
}
