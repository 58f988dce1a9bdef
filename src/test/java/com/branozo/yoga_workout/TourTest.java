/*
 * Checks the first-run flow: with no earlier start, Main_activity finishes at once and hands over
 * to the tour. The test steps through the tour pages with each page's button, then starts
 * Main_activity again from the intent the tour sent. That second start must stay open and show the
 * home category list.
 */
package com.branozo.yoga_workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;

public class TourTest extends AppTest {

    @Test
    public void firstStartTakesTheTourThenTheNextStartGoesHome() {
        Main_activity first = start(Main_activity.class, null);
        // On a first start the home screen finishes straight away because it hands over to the
        // tour.
        assertTrue(first.isFinishing());
        ActivityTour tour = start(ActivityTour.class, opened(first, ActivityTour.class));
        ViewPager pager = tour.findViewById(R.id.pagerMain);

        tourButton(pager, 0).performClick();
        tourButton(pager, 1).performClick();
        // Each button click on pages 0 and 1 moves the pager forward by one page.
        assertEquals(2, pager.getCurrentItem());
        TextView getStarted = tourButton(pager, 2);
        assertEquals(context.getString(R.string.get_started), getStarted.getText());
        getStarted.performClick();

        assertTrue(tour.isFinishing());
        Intent home = opened(tour, Main_activity.class);
        Main_activity second = start(Main_activity.class, home);
        // After the tour the next start stays open instead of redirecting again.
        assertFalse(second.isFinishing());
        RecyclerView categories = second.findViewById(R.id.rec_main);
        assertEquals(2, categories.getAdapter().getItemCount());
    }

    /** The button of the tour page that shows the title of page position. */
    private static TextView tourButton(ViewPager pager, int position) {
        // Lets the pager lay out its pages before its children are searched.
        idle();
        String title = Constants.getAllTourData(pager.getContext()).get(position).tourTitle;
        // ViewPager children are not kept in page order, so the page is found by matching its
        // title text.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (((TextView) page.findViewById(R.id.tvTourTitle)).getText().equals(title)) {
                return page.findViewById(R.id.tvTourBtn);
            }
        }
        // Reached when the wanted page is not currently attached to the pager.
        throw new AssertionError("no page " + title);
    }
}
