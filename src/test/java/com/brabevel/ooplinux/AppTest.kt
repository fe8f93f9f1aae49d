/*
 * Robolectric tests that drive the app's screens end to end: the splash hand-off, the command list
 * with its headers, side bar and top button, search and suggestions, the detail page, favourites,
 * the drawer, the rate prompt and the about and online screens. Helpers start an activity with an
 * optional Command extra, advance the paused main looper's clock and search a window's text. The
 * expected lists assume the command assets are awk, cat, cd and ls.
 */
package com.brabevel.ooplinux

import android.app.Activity
import android.app.SearchManager
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Looper
import android.support.v4.view.GravityCompat.START
import android.support.v7.widget.LinearLayoutManager
import android.view.*
import android.webkit.WebView
import android.widget.TextView
import com.brabevel.ooplinux.db.*
import com.brabevel.ooplinux.model.*
import com.brabevel.ooplinux.ui.*
import com.brabevel.oui.likebutton.LikeButton
import com.brabevel.refreshview.ORecyclerView
import hotchemi.android.rate.AppRate
import kotlinx.android.synthetic.main.activity_root.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog
import org.robolectric.shadows.ShadowToast.getTextOfLatestToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * Passes the command as the "command" extra, null when none is given, and drives the activity
     * through setup() to its resumed, visible state.
     */
    private fun <T : Activity> start(type: Class<T>, command: Command? = null) =
            Robolectric.buildActivity(type, Intent().putExtra("command", command)).setup()

    private fun root() = start(RootActivity::class.java).get()

    /**
     * Runs every main-looper task due within the next ms milliseconds of clock time; 0 runs only
     * what is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun opened(activity: Activity) = shadowOf(activity).nextStartedActivity

    private fun openedCommand(activity: Activity) = (opened(activity).getSerializableExtra("command") as Command).cmd

    /**
     * Looks for text in the combined text of every view in the window, so a snackbar shown on the
     * screen counts.
     */
    private fun shows(activity: Activity, text: String) = shadowOf(activity.window.decorView).innerText().contains(text)

    private fun row(list: ORecyclerView, position: Int) = list.recyclerView.findViewHolderForAdapterPosition(position)!!.itemView

    private fun favourites() = CmdManager.getAllFavorCommandStatus().map { it.cmd }

    /**
     * The first line, underlined by "===", renders as the page's h1. The text between that line
     * and the "##" heading is what the screen saves as the summary.
     */
    private val ls = Command("ls", "ls\n===\n摘要\n## 补充说明")

    @Test
    fun splashOpensTheListAfterTheAnimation() {
        val splash = start(SplashActivity::class.java).get()
        assertNotNull(App.liteOrm)
        assertFalse(splash.isFinishing)
        idle(300)
        assertEquals(RootActivity::class.java.name, opened(splash).component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun browseShowsEveryCommandAndATapOpensIt() {
        val root = root()
        assertEquals(listOf("awk", "cat", "cd", "ls"), root.commands.map { it.cmd })
        assertEquals("cat", (row(root.recyclerView, 1) as TextView).text)
        assertEquals(root.oStickyHeaderAdapter.getHeaderId(1), root.oStickyHeaderAdapter.getHeaderId(2))
        row(root.recyclerView, 1).performClick()
        assertEquals("cat", openedCommand(root))
    }

    @Test
    fun sideBarAndTopButtonJump() {
        val root = root()
        val jumps = ArrayList<Int>()
        root.linearLayoutManager = object : LinearLayoutManager(root) {
            override fun scrollToPosition(position: Int) {
                jumps.add(position)
            }
        }
        root.recyclerView.layoutManager = root.linearLayoutManager
        // (letter + 0.5) / 27 of the height is the middle of that band. C and L jump to the first
        // row with that letter, 1 and 3, "#" jumps to 0, and the top button adds another 0.
        for (letter in listOf(3, 12, 0)) // "C", "L", "#"
            touch(root.sideBar, MotionEvent.ACTION_DOWN, 5f, root.sideBar.height * (letter + 0.5f) / 27)
        root.top.performClick()
        assertEquals(listOf(1, 3, 0, 0), jumps)
    }

    @Test
    fun searchOpensAnExactNameAndSuggestsNames() {
        val controller = start(RootActivity::class.java)
        // Two searches: "ls" names a command exactly and opens it, while "l" names none and shows
        // the not-found message.
        for (query in listOf("ls", "l")) controller.newIntent(Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query))
        idle()
        assertEquals("ls", openedCommand(controller.get()))
        assertTrue(shows(controller.get(), "没有找到该命令"))
        val uri = Uri.parse("content://com.brabevel.ooplinux.provider/search_suggest_query")
        // Only selectionArgs[0] is read: "c" matches cat and cd, and cd is the last row.
        val cursor = controller.get().contentResolver.query(uri, null, " ?", arrayOf("c"), null)!!
        assertTrue(cursor.count == 2 && cursor.moveToLast() && cursor.getString(1) == "cd")
    }

    @Test
    fun detailShowsThePageAndTheOrientation() {
        val controller = start(CMDActivity::class.java, ls)
        val cmd = controller.get()
        assertEquals("ls", cmd.title)
        // The page must hold the h1 rendered from the "===" heading and the style sheet's
        // font-family rule.
        val page = shadowOf(cmd.findViewById<WebView>(R.id.markdown_view)).lastLoadDataWithBaseURL.data
        assertTrue(page.contains("<h1>ls</h1>") && page.contains("font-family"))
        // 2 is ORIENTATION_LANDSCAPE. The activity must keep the same instance through the change
        // and show the landscape message.
        controller.configurationChange(Configuration(cmd.resources.configuration).apply { orientation = 2 })
        idle()
        assertTrue(shows(cmd, "当前为 - 横屏") && cmd === controller.get())
    }

    @Test
    fun blankCommandShowsTheErrorWhoseActionCloses() {
        // A Command with a blank name and text still gets a saved status, and the action on its
        // error snackbar finishes the screen.
        val cmd = start(CMDActivity::class.java, Command()).get()
        idle()
        assertEquals("", CmdManager.getStatusByCmd("").summary)
        assertTrue(shows(cmd, "没有找到该命令"))
        cmd.findViewById<View>(android.support.design.R.id.snackbar_action).performClick()
        assertTrue(cmd.isFinishing)
    }

    @Test
    fun likeIsSavedAndShownOnTheNextVisit() {
        val like = start(CMDActivity::class.java, ls).get().findViewById<LikeButton>(R.id.likeButton)
        assertEquals("\n摘要\n", CmdManager.getStatusByCmd("ls").summary)
        assertFalse(like.isLiked)
        like.performClick()
        assertEquals("ls - 收藏成功!", getTextOfLatestToast())
        // A fresh screen reads the saved like back, and unliking it there leaves no favourites.
        val again = start(CMDActivity::class.java, ls).get().findViewById<LikeButton>(R.id.likeButton)
        assertTrue(again.isLiked)
        again.performClick()
        assertEquals(listOf<String>(), favourites())
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) = view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0))

    private fun swipe(list: ORecyclerView, position: Int) {
        val y = row(list, position).top + 10f
        // A down at the left edge, ten moves to the right edge and an up make a full-width
        // rightward drag on the row. The idle second lets the removal finish.
        for (x in 0..10) touch(list.recyclerView, if (x == 0) MotionEvent.ACTION_DOWN else MotionEvent.ACTION_MOVE, list.width * x / 10f, y)
        touch(list.recyclerView, MotionEvent.ACTION_UP, list.width.toFloat(), y)
        idle(1000)
    }

    @Test
    fun favouritesTapSwipeRefreshAndHint() {
        // awk is saved as not a favourite and cat and ls as favourites, so the list is cat, ls and
        // row 1 opens ls.
        for (cmd in listOf("awk", "cat", "ls")) DatabaseManager.getInstance().save(CmdStatus(cmd, "", cmd != "awk"))
        val favor = start(CMDFavorActivity::class.java).get()
        assertTrue(shows(favor, "向右滑动即可删除"))
        idle(500)
        val list = favor.findViewById<ORecyclerView>(R.id.recyclerView)
        row(list, 1).performClick()
        assertEquals("ls", openedCommand(favor))
        swipe(list, 0)
        assertEquals(listOf("ls"), favor.commands.map { it.cmd })
        // With awk a favourite again, the refresh reloads the list as awk, ls. Swiping row 1 then
        // removes ls, leaving awk saved.
        DatabaseManager.getInstance().save(CmdStatus("awk", "", true))
        favor.onRefresh()
        idle(500)
        swipe(list, 1)
        assertEquals(listOf("awk"), favourites())
        // After eight more seconds the hint is gone, and a newly opened favourites screen does not
        // show it either.
        idle(8000)
        assertFalse(shows(favor, "向右滑动即可删除") || shows(start(CMDFavorActivity::class.java).get(), "向右滑动即可删除"))
    }

    @Test
    fun drawerItemsOpenTheirScreensAndRateShowsOnTheThirdLaunch() {
        // AppRate keeps an earlier test's context in a static field: start it afresh.
        AppRate::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        // The rate dialog must not appear on the first two root launches and must show on the
        // third.
        root()
        root()
        assertNull(getLatestAlertDialog())
        val root = root()
        assertTrue(getLatestAlertDialog().isShowing)
        getLatestAlertDialog().dismiss()
        val drawer = root.drawer_layout
        for ((item, screen) in mapOf(R.id.nav_favorite to CMDFavorActivity::class.java, R.id.nav_about_me to AboutActivity::class.java,
                R.id.nav_search_online to ReadOnlineActivity::class.java)) {
            drawer.openDrawer(START, false)
            root.nav_view.menu.performIdentifierAction(item, 0)
            assertEquals(screen.name, opened(root).component!!.className)
        }
        root.nav_view.menu.performIdentifierAction(R.id.nav_rate, 0)
        assertTrue(getLatestAlertDialog().isShowing)
        root.nav_view.menu.performIdentifierAction(R.id.nav_donate, 0)
        assertEquals("OOP Linux", shadowOf(getLatestAlertDialog()).title)
        // Sixty 16 ms frames, each followed by computeScroll, let the drawer finish closing.
        repeat(60) { idle(16); drawer.computeScroll() }
        assertFalse(drawer.isDrawerOpen(START))
        drawer.openDrawer(START, false)
        root.onBackPressed()
        repeat(60) { idle(16); drawer.computeScroll() }
        assertFalse(drawer.isDrawerOpen(START) || root.isFinishing)
    }

    @Test
    fun aboutAndSearchOnlineShowTheirPagesAndGoBack() {
        val about = start(AboutActivity::class.java).get()
        // AboutActivity joins app_name, a space, the version name, a blank line and about_app;
        // this build's version name is 1.0.
        assertTrue(shows(about, "OOP Linux 1.0\n\nLinux 命令速查手册"))
        val online = start(ReadOnlineActivity::class.java).get()
        // The WebView is the content view, so it is the first child of the content frame.
        val web = online.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals(online.getString(R.string.online_url), shadowOf(web).lastLoadedUrl)
        for (screen in listOf(about, online)) {
            shadowOf(screen).clickMenuItem(android.R.id.home)
            assertTrue(screen.isFinishing)
        }
    }
}
