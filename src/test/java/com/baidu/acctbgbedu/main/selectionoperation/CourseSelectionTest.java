/*
 * Drives the first-run subject and course screens and the course manager under Robolectric, with
 * the local server started and account "1001" validated before each test and both undone after it.
 * pickFirstCourse walks the first-run chain (subject grid, course list, finish button) and returns
 * the course screen. The first two tests then check what that chain stored: the current course
 * through BgbCourseManager, and the first-run, selection and recent values through AppHelper. The
 * third test hands DomainActivity answers directly through parseDomainResponse. Every load
 * finishes asynchronously, so the tests wait through await, which keeps running the main looper
 * until a condition holds.
 */
package com.baidu.acctbgbedu.main.selectionoperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.acctbgbedu.backend.BackendServer;
import com.baidu.acctbgbedu.main.bean.BgbCourseManager;
import com.baidu.acctbgbedu.main.info.CourseItem;
import com.baidu.acctbgbedu.main.ui.MainActivity;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.videodownload.manager.database.CourseDataDao;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * First run and course management against the backend stand-in: the subject grid comes from
 * getbasedata, a subject opens its course list, a picked course becomes the current one and opens
 * the home tabs; the manage screen then switches to another course of the subject.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BgbeduApplication.class)
public class CourseSelectionTest {

    /**
     * Runs before each test, so every screen is built with the server already listening and a
     * validated account session in place.
     */
    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        SapiAccount account = new SapiAccount();
        account.uid = "1001";
        account.bduss = "bduss-1001";
        account.displayname = "tester";
        SapiAccountManager.getInstance().validate(account);
    }

    @After
    public void tearDown() {
        // The session is dropped before the server stops, so the next test starts with no account
        // left over from this one.
        SapiAccountManager.getInstance().logout();
        BackendServer.stop();
    }

    /**
     * Polls the condition for at most 20 s, idling the main looper in each 10 ms round so that
     * results posted back from worker threads get delivered. For example, if a list reaches its
     * count on the third round, the method returns after about 30 ms.
     */
    private static void await(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked once more after the loop, so a condition that turns true
        // exactly at the deadline still passes, and a real timeout fails with "timed out".
        assertTrue("timed out", done.call());
    }

    /** DomainActivity -> CourseActivity -> MainActivity, as on a first run; returns the course screen. */
    private CourseActivity pickFirstCourse() throws Exception {
        // setup() runs create, start and resume, which starts the getbasedata request that fills
        // the subject grid.
        final DomainActivity domains = Robolectric.buildActivity(DomainActivity.class).setup().get();
        final GridView grid = (GridView) domains.findViewById(R.id.subjectlist);
        await(() -> grid.getAdapter().getCount() == 2);
        assertEquals("初级会计职称", domains.domains.get(0).name);
        // The same answer is cached in the course data table under type TypeDomainCourse;
        // moveToFirst returning true shows that at least one row was written.
        Cursor cached = new CourseDataDao(domains).queryByType("domain_course_data", "TypeDomainCourse");
        assertTrue(cached.moveToFirst());
        cached.close();

        // A click at position 0 with a null view and id 0 opens the first subject, whose id "1"
        // later shows up as the course's domainId.
        grid.performItemClick(null, 0, 0);
        Intent courseIntent = shadowOf(domains).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), courseIntent.getComponent().getClassName());
        // The course screen is built from the captured intent, so it receives the same extras the
        // subject screen put in.
        final CourseActivity courses = Robolectric.buildActivity(CourseActivity.class, courseIntent).setup().get();
        // Three entries are expected. Index 0 is the public entry, so the first real course is at
        // index 1.
        await(() -> courses.allCourses.size() == 3);
        assertTrue(courses.allCourses.get(0).isPublic);
        CourseItem first = courses.allCourses.get(1);
        assertEquals("初级会计实务", first.name);
        assertEquals("1", first.domainId);

        ListView list = (ListView) courses.findViewById(R.id.courselist);
        // populateItems lays out the rows, so the click at position 1 has a child view to act on.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(1);
        // The finish button confirms the ticked course. The caller checks that this started
        // MainActivity and finished the course screen.
        courses.findViewById(R.id.finishtextview).performClick();
        return courses;
    }

    @Test
    public void firstRunPicksSubjectAndCourse() throws Exception {
        CourseActivity courses = pickFirstCourse();
        Intent home = shadowOf(courses).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(courses.isFinishing());
        // The picked course, at index 1, yields course id "101", while its stored info records
        // parent_id "10".
        assertEquals("101", BgbCourseManager.getCourseId());
        JSONObject current = new JSONObject(BgbCourseManager.getCourseInfo());
        assertEquals("初级会计实务", current.getString("name"));
        assertEquals("1", current.getString("domainid"));
        assertEquals("10", current.getString("parent_id"));
        // Finishing the pick also clears the first-run flag.
        assertFalse(AppHelper.isFirstIn());
    }

    @Test
    public void manageCoursesSwitchesTheCourse() throws Exception {
        // After the first pick, course 初级会计实务 is current, so the manage screen opens with that
        // course ticked.
        pickFirstCourse();
        final ManagerCoureseActivity manage = Robolectric.buildActivity(ManagerCoureseActivity.class).setup().get();
        final ListView right = (ListView) manage.findViewById(R.id.amc_right_list);
        // The adapter can still be null until the subject's courses arrive, so it is checked
        // before its count of two.
        await(() -> right.getAdapter() != null && right.getAdapter().getCount() == 2);
        shadowOf(right).populateItems();
        // 初级会计实务 is ticked; untick it and tick 经济法基础
        assertTrue(((CourseItem) right.getAdapter().getItem(0)).isSelected());
        // The first click unticks the current course, the second ticks the other one, and the
        // title bar's right text then saves the choice.
        right.getChildAt(0).findViewById(R.id.imcr_root).performClick();
        right.getChildAt(1).findViewById(R.id.imcr_root).performClick();
        manage.findViewById(R.id.cbt_right_text).performClick();

        assertTrue(manage.isFinishing());
        // The new current course is "201", while the saved selection holds a single entry with
        // courseId "20", just as course "101" carried parent_id "10".
        assertEquals("201", BgbCourseManager.getCourseId());
        JSONArray selected = new JSONArray(AppHelper.getSelectCourse());
        assertEquals(1, selected.length());
        assertEquals("20", selected.getJSONObject(0).getString("courseId"));
        assertTrue(AppHelper.isRecentFlag());
    }

    @Test
    public void closedSubjectDoesNotOpenItsCourses() throws Exception {
        final DomainActivity domains = Robolectric.buildActivity(DomainActivity.class).setup().get();
        final GridView grid = (GridView) domains.findViewById(R.id.subjectlist);
        // The real answer is awaited first, so that a late load cannot overwrite the answer
        // injected below.
        await(() -> grid.getAdapter().getCount() == 2);
        // an answer where the first subject is closed (status other than 200)
        domains.parseDomainResponse("{\"status\":{\"code\":0},\"data\":{\"time\":\"1\",\"list\":["
                + "{\"id\":\"1\",\"name\":\"初级会计职称\",\"status\":\"300\",\"sub\":[]},"
                + "{\"id\":\"2\",\"name\":\"中级会计职称\",\"status\":\"200\",\"sub\":[]}]}}");
        shadowOf(Looper.getMainLooper()).idle();
        // Status "300" marks the first subject as closed, while status "200" leaves the second one
        // open.
        assertTrue(domains.domains.get(0).flag);

        grid.performItemClick(null, 0, 0);
        // The closed subject starts no activity and shows only the domain_hint toast. The open
        // subject starts the course list with extra id "2".
        assertEquals(null, shadowOf(domains).getNextStartedActivity());
        assertEquals(AppHelper.getString(R.string.domain_hint), ShadowToast.getTextOfLatestToast());
        grid.performItemClick(null, 1, 1);
        assertEquals("2", shadowOf(domains).getNextStartedActivity().getStringExtra("id"));

        // an answer without the subject list shows the error view
        domains.parseDomainResponse("{\"status\":{\"code\":0},\"data\":{\"time\":\"2\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        // An answer whose data has no list makes the error view visible.
        assertEquals(View.VISIBLE, domains.errorShowView.getVisibility());
    }
}
