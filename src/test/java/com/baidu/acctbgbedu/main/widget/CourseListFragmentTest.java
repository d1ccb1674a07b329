/*
 * Sets up a logged-in user whose current and picked course are saved before each test, with the
 * backend running. It then shows CourseListFragment in a bare FragmentActivity and waits for its
 * two chapters. Tests read the fragment's fields and list rows, click through to the chapter page,
 * the course popup, the chapter exam and a banner, and check the intents Robolectric records. The
 * chapter-page tests build SecondPageActivity from the intent the fragment started and check each
 * row's lock icon against the saved VIP flag, which tearDown resets.
 */
package com.baidu.acctbgbedu.main.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.acctbgbedu.backend.BackendServer;
import com.baidu.acctbgbedu.main.bean.BgbCourseManager;
import com.baidu.acctbgbedu.main.bean.BgbUserManager;
import com.baidu.acctbgbedu.main.info.CourseInfo;
import com.baidu.acctbgbedu.main.info.KnowledgeItem;
import com.baidu.acctbgbedu.main.info.CourseLevel;
import com.baidu.acctbgbedu.config.PageUrls;
import com.baidu.acctbgbedu.main.ui.SecondActivity;
import com.baidu.acctbgbedu.main.ui.SecondPageActivity;
import com.baidu.acctbgbedu.main.selectionoperation.ManagerCoureseActivity;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.CourseCache;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import java.util.concurrent.Callable;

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
import org.robolectric.shadows.ShadowStatFs;

/**
 * The Learn tab lists the current course's chapters from getcourseinfodesc; a chapter opens the
 * chapter page, whose items carry the right lock state for a non-VIP and a VIP user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BgbeduApplication.class)
public class CourseListFragmentTest {

    @Before
    public void setUp() throws Exception {
        // Registers fixed block counts so StatFs queries on the external storage directory return
        // them rather than meeting an unregistered path.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
        BackendServer.start();
        SapiAccount account = new SapiAccount();
        account.uid = "1001";
        account.bduss = "bduss-1001";
        account.displayname = "tester";
        SapiAccountManager.getInstance().validate(account);
        // the current course as CourseActivity saves it after a first-run pick
        JSONObject course = new JSONObject().put("id", "101").put("name", "初级会计实务").put("count", "5")
                .put("ctype", "0").put("domainid", "1").put("domainname", "初级会计职称")
                .put("parent_id", "10").put("owner_id", "0");
        BgbCourseManager.saveCurrentCourseInfo(course.toString());
        BgbCourseManager.saveCurrentCourseId("101");
        JSONArray sub = new JSONArray().put(new JSONObject().put("id", "101").put("name", "初级会计实务")
                .put("ctype", 0).put("parent_id", "10").put("owner_id", "0").put("knowledge_count", 5));
        // The picked-course list the course popup later groups; the 5 here matches the total in
        // the popup's 0/5 progress.
        AppHelper.saveSelectCourse(new JSONArray().put(new JSONObject().put("domainid", "1")
                .put("domainname", "初级会计职称").put("courseId", "10").put("courseName", "初级会计实务")
                .put("count", 5).put("sub", sub.toString())).toString());
        AppHelper.markNotFirstIn();
        // Runs after the saves above so the cache is loaded from them.
        CourseCache.loadCourse();
    }

    @After
    public void tearDown() {
        // Resets the VIP flag that chapterPageOpensTheVipItemForAVipUser sets, so the flag does
        // not carry into later tests.
        BgbUserManager.saveIsVip(false);
        SapiAccountManager.getInstance().logout();
        BackendServer.stop();
    }

    /**
     * Pumps the main looper every 10 ms until the condition holds or 20 s pass, then asserts it
     * once more so a timeout fails with "timed out".
     */
    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    private CourseListFragment showLearnTab() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final CourseListFragment fragment = new CourseListFragment();
        // commitNow attaches the fragment synchronously, so its view exists before the wait for
        // the chapters starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The wait ends once both chapters the backend returns for course 101 are in chapterList.
        await(() -> fragment.chapterList.size() == 2);
        return fragment;
    }

    @Test
    public void learnTabListsTheCoursesChapters() throws Exception {
        CourseListFragment fragment = showLearnTab();
        assertEquals("第一章 资产", fragment.chapterList.get(0).name);
        assertEquals("3", fragment.chapterList.get(0).sum);
        assertEquals("第二章 负债", fragment.chapterList.get(1).name);
        assertEquals("0", fragment.chapterList.get(1).progress);
        assertEquals("初级会计实务", fragment.courseTitleView.getText().toString());
        assertEquals(View.GONE, fragment.loadingView.getVisibility());
    }

    @Test
    public void coursePopupListsThePickedCoursesAndOpensManagement() throws Exception {
        final CourseListFragment fragment = showLearnTab();
        fragment.toggleSubjectPopup();
        // The popup's groups fill later, so the test waits for the single group before reading it.
        await(() -> fragment.courseGroups != null && fragment.courseGroups.size() == 1);
        assertEquals("初级会计实务", fragment.courseList.get(0).name);
        assertEquals("初级会计职称", fragment.courseList.get(0).domainName);
        CourseInfo course = fragment.courseGroups.get(0).get(0);
        assertEquals("101", course.id);
        assertEquals("10", course.parentId);
        assertEquals("0/5", course.progress);
        assertEquals(CourseLevel.NORMAL, course.specialType);

        // the row above the list, with its label, opens course management
        View more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ccp_morecourseview);
        // A positive height shows the row above the list is laid out, not collapsed.
        assertTrue(more.getHeight() > 0);
        more.performClick();
        assertEquals(ManagerCoureseActivity.class.getName(),
                shadowOf(fragment.getActivity()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void chapterExamOpensTheTestPageWithTheChaptersItems() throws Exception {
        final CourseListFragment fragment = showLearnTab();
        ListView list = fragment.courseListView;
        // populateItems lays out the adapter's rows as ListView children so getChildAt can return
        // them.
        shadowOf(list).populateItems();
        // row 0 is the check-in header, row 1 the first chapter
        list.getChildAt(1).findViewById(R.id.chapterexamview).performClick();
        await(() -> shadowOf(fragment.getActivity()).peekNextStartedActivity() != null);
        Intent exam = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), exam.getComponent().getClassName());
        // The exam URL appends the chapter's three knowledge ids, comma-joined, and the course id
        // to the chapter test URL.
        assertEquals(PageUrls.chapterTest0Url() + "&ids=101111,101112,101121&course_id=101",
                exam.getBundleExtra("bundle_info").getString("layout_web_url"));
    }

    @Test
    public void httpsBannerLinkOpensUnchangedInTheWebPage() throws Exception {
        // An https banner URL saved with available 2 must reach SecondActivity unchanged; the
        // banner lives in the row-0 header.
        AppHelper.saveBannerAdInfo(new JSONObject().put("available", "2").put("bannerdescription", "每日签到领积分")
                .put("bannerurl", "https://bgb.example/app/accountant/v2.3/android/#/taskcenter").toString());
        CourseListFragment fragment = showLearnTab();
        shadowOf(fragment.courseListView).populateItems();
        fragment.courseListView.getChildAt(0).findViewById(R.id.adoneview).performClick();
        Intent page = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://bgb.example/app/accountant/v2.3/android/#/taskcenter",
                page.getBundleExtra("bundle_info").getString("layout_web_url"));
    }

    private ListView openFirstChapter() throws Exception {
        CourseListFragment fragment = showLearnTab();
        ListView list = fragment.courseListView;
        // Position 1 is the first chapter because position 0 is the header row; the click must
        // start SecondPageActivity for chapter 1011.
        list.performItemClick(null, 1, 1);
        Intent chapter = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(SecondPageActivity.class.getName(), chapter.getComponent().getClassName());
        assertEquals("1011", chapter.getStringExtra("id"));
        SecondPageActivity page = Robolectric.buildActivity(SecondPageActivity.class, chapter).setup().get();
        final ListView items = (ListView) page.findViewById(R.id.knowledgelist);
        // The chapter page fills its list from the backend, so the wait is for all five rows: two
        // sections and three points.
        await(() -> items.getAdapter().getCount() == 5);
        shadowOf(items).populateItems();
        return items;
    }

    private static KnowledgeItem item(ListView items, int position) {
        return (KnowledgeItem) items.getAdapter().getItem(position);
    }

    /**
     * Reads the lock icon's visibility in the child view at that index, which matches the adapter
     * position only because populateItems laid the rows out from position 0.
     */
    private static int lock(ListView items, int position) {
        return items.getChildAt(position).findViewById(R.id.lockcon).getVisibility();
    }

    @Test
    public void chapterPageLocksTheVipItemForANonVipUser() throws Exception {
        ListView items = openFirstChapter();
        // section, 库存现金, 银行存款, section, 应收账款 (VIP)
        assertEquals("0", item(items, 0).type);
        assertEquals("101111", item(items, 1).id);
        assertEquals(View.GONE, lock(items, 1));
        assertEquals(View.GONE, lock(items, 2));
        assertEquals("0", item(items, 3).type);
        assertEquals("101121", item(items, 4).id);
        // The point marked VIP in the list above has status "8" and shows its lock for this
        // non-VIP user.
        assertEquals("8", item(items, 4).status);
        assertEquals(View.VISIBLE, lock(items, 4));
    }

    @Test
    public void chapterPageOpensTheVipItemForAVipUser() throws Exception {
        // The flag is saved before the chapter page is built, so its rows are bound with the user
        // already VIP.
        BgbUserManager.saveIsVip(true);
        ListView items = openFirstChapter();
        assertEquals("101121", item(items, 4).id);
        assertEquals(View.GONE, lock(items, 4));
    }
}
