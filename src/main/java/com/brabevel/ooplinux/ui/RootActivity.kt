/*
 * Shows the main screen: a RecyclerView with sticky headers listing the commands found in the
 * app's cmd asset folder, and opens a command's detail screen by its name. initRecyclerView fills
 * the commands list. The letter side bar, item clicks and search all read that list later, so it
 * must be filled in onCreate before any of those listeners can fire. Tapping an item and
 * submitting a search both go through showCmdDetail, which looks up a command by exact name and
 * shows a Snackbar when none matches. The navigation drawer routes to favorites, about, rating,
 * online reading and donation.
 */
package com.brabevel.ooplinux.ui

import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.support.design.widget.NavigationView
import android.support.design.widget.Snackbar
import android.support.v4.view.GravityCompat
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SearchView
import android.text.TextUtils
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import com.brabevel.donate.Config
import com.brabevel.donate.MiniPayUtils
import com.brabevel.ooplinux.R
import com.brabevel.ooplinux.adapter.StickyHeaderAdapter
import com.brabevel.ooplinux.model.Command
import com.brabevel.ooplinux.provider.DataProvider
import com.brabevel.ooplinux.view.SideBar
import com.brabevel.ooplinux.viewholder.CommandViewHolder
import com.brabevel.refreshview.adapter.BaseViewHolder
import com.brabevel.refreshview.adapter.RecyclerArrayAdapter
import com.brabevel.refreshview.decoration.StickyHeaderDecoration
import hotchemi.android.rate.AppRate
import kotlinx.android.synthetic.main.activity_root.*

class RootActivity : OopActivity(), NavigationView.OnNavigationItemSelectedListener {

    private val TAG = RootActivity::class.java.simpleName

    // Filled once in initRecyclerView. The adapter, the sticky header adapter and the name lookups
    // all read this same list, so adapter positions are indexes into it.
    lateinit var commands: ArrayList<Command>
    lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var adapter: RecyclerArrayAdapter<Command>
    lateinit var oStickyHeaderAdapter: StickyHeaderAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_root)
        setSupportActionBar(toolbar)

        val toggle: ActionBarDrawerToggle = ActionBarDrawerToggle(this, drawer_layout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close)
        drawer_layout.addDrawerListener(toggle)
        toggle.syncState()

        nav_view.setNavigationItemSelectedListener(this)

        initRecyclerView()
        top.setOnClickListener {
            recyclerView.scrollToPosition(0)
        }


        sideBar.setOnTouchingLetterChangedListener(object : SideBar.OnTouchingLetterChangedListener {
            override fun onTouchingLetterChanged(s: String) {
                Log.d(TAG, "select $s")
                // The # entry means the start of the list, so it scrolls to position 0 without
                // counting.
                if (s == "#") {
                    recyclerView.scrollToPosition(0)
                } else {
                    // The count equals the index of the first command starting with the selected
                    // letter only while commands is ordered by first letter, ignoring case. For
                    // example, awk, cat, cd, ls with letter c give i = 1, which lands on cat. A
                    // letter with no commands lands on the first command of the next letter.
                    var i = 0;
                    commands.forEach {
                        // count the commands whose first letter comes before the selected one
                        if (Character.toLowerCase(it.cmd.get(0)) < Character.toLowerCase(s.get(0)))
                            i++
                    }
                    // 如果指定的项已经可见，则不会滚动。
                    linearLayoutManager.scrollToPosition(i)
                }
            }
        })
        initRate()
    }

    // Makes the rating prompt eligible from install day 0 after 3 launches, and asks again 2 days
    // after Later is chosen. monitor records this launch, and the next call shows the dialog only
    // when those conditions hold.
    private fun initRate() {
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(3)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .setDebug(false)
                .setOnClickButtonListener({ which -> Log.d(RootActivity::class.java.name, which.toString()) })
                .monitor()
        AppRate.showRateDialogIfMeetsConditions(this)
    }

    private fun initRecyclerView() {
        linearLayoutManager =  LinearLayoutManager(this)
        recyclerView.setLayoutManager(linearLayoutManager)
        // Every row gets a CommandViewHolder, whatever its view type.
        adapter = object : RecyclerArrayAdapter<Command>(this) {
            override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
                return CommandViewHolder(parent)
            }
        }
        recyclerView.setAdapterWithProgress(adapter)
        // Builds the list from the file names under the cmd asset folder. The same instance is
        // then shared with the adapter and the sticky headers.
        commands = DataProvider.getCommandList(this, assets.list("cmd"))
        adapter.addAll(commands)
        adapter.setOnItemClickListener(object : RecyclerArrayAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // The click position can index commands directly because the adapter was filled
                // from that list in the same order. The name is then looked up again in
                // showCmdDetail.
                showCmdDetail(commands.get(position).cmd)
            }
        })
        oStickyHeaderAdapter = StickyHeaderAdapter(this, commands)
        val headersDecor: StickyHeaderDecoration = StickyHeaderDecoration(oStickyHeaderAdapter)
        headersDecor.setIncludeHeader(false)
        recyclerView.addItemDecoration(headersDecor)
    }

    // Passes the whole Command to CMDActivity under the command extra, so Command must be a type
    // an Intent can carry.
    private fun showCMD(command: Command) {
        val newIntent: Intent = Intent()
        newIntent.setClass(this, CMDActivity::class.java)
        newIntent.putExtra("command", command)
        startActivity(newIntent)
    }

    // Does a linear, case-sensitive search and opens the first command whose name equals cmd, then
    // returns. When nothing matches, it falls through to a short Snackbar. For example, ls opens
    // the ls entry, while LS shows the error.
    private fun showCmdDetail(cmd: String): Unit {
        for (command in commands) {
            if (command.cmd.equals(cmd)) {
                showCMD(command)
                return
            }
        }
        Snackbar.make(recyclerView, R.string.load_cmd_detail_error, Snackbar.LENGTH_SHORT).show()
    }

    // Back closes an open drawer first instead of leaving the screen.
    override fun onBackPressed() {
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.root, menu)
        val searchManager: SearchManager = getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchItem: MenuItem = menu.findItem(R.id.search)

        val searchView: SearchView = searchItem.actionView as SearchView
        // Connects the SearchView to this activity's searchable configuration, which supplies the
        // suggestion cursor that getSuggestion reads.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(componentName))

        // Selecting a suggestion and clicking one both copy its text into the query and submit it.
        // Returning false leaves the default suggestion handling in place.
        searchView.setOnSuggestionListener(object : SearchView.OnSuggestionListener {
            override fun onSuggestionSelect(position: Int): Boolean {
                val suggestion = getSuggestion(searchView, position)
                searchView.setQuery(suggestion, true)
                return false
            }

            override fun onSuggestionClick(position: Int): Boolean {
                val suggestion = getSuggestion(searchView, position)
                searchView.setQuery(suggestion, true)
                return false
            }
        })
        return true
    }

    // Reads the first text column of the suggestion cursor row at position, which is the text
    // shown in the suggestion list.
    private fun getSuggestion(searchView: SearchView, position: Int): String {
        val cursor = searchView.getSuggestionsAdapter().getItem(position) as Cursor
        return cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1))
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Handle navigation view item clicks here.
        when (item.itemId) {
            R.id.nav_favorite -> {
                // Retargets the activity's own launching intent instead of creating a new one, so
                // any extras it carries go along to CMDFavorActivity.
                intent.setClass(this, CMDFavorActivity::class.java)
                startActivity(intent)
            }
            R.id.nav_about_me -> {
                startActivity(Intent(this, AboutActivity::class.java))
            }
            R.id.nav_rate -> {
                AppRate.with(this).showRateDialog(this);
            }
            R.id.nav_search_online -> {
                startActivity(Intent(this, ReadOnlineActivity::class.java))
            }
            R.id.nav_donate -> {
                // Starts the donation flow with a donation image and the app name as its label.
                MiniPayUtils.setupPay(this, Config.Builder(R.mipmap.ic_weixin_donate)
                        .setZanApp(getString(R.string.app_name))
                        .build())

            }
        }
        // Every drawer choice, including an unmatched id, closes the drawer and is reported as
        // handled.
        drawer_layout.closeDrawer(GravityCompat.START)
        return true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A null or empty query is ignored. Any other query is treated as an exact command name.
        if (Intent.ACTION_SEARCH.equals(intent.action)) {
            val query: String? = intent.getStringExtra(SearchManager.QUERY);
            if (!TextUtils.isEmpty(query)) {
                showCmdDetail(query!!)
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }
}
