/*
 * Shows the favorite commands in a refreshable list with sticky headers, a letter sidebar and
 * swipe-right to unfavor. onCreate first calls refreshFavor, which fills favorStatuses and
 * commands. It then calls initRecyclerView, which binds the adapter and sticky headers to
 * commands; the order matters because both fields are lateinit. Each onResume and each pull to
 * refresh reloads the lists after 500 ms and refills the adapter. Tapping a row opens CMDActivity
 * for that command, and swiping it right clears its favor flag in the database.
 */
package com.brabevel.ooplinux.ui

import android.os.Bundle
import android.os.Handler
import android.support.design.widget.Snackbar
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.util.Log
import android.view.ViewGroup
import android.content.Intent

import com.github.clans.fab.FloatingActionButton
import com.brabevel.ooplinux.R
import com.brabevel.ooplinux.adapter.StickyHeaderAdapter
import com.brabevel.ooplinux.db.CmdManager
import com.brabevel.ooplinux.db.DatabaseManager
import com.brabevel.ooplinux.model.CmdStatus
import com.brabevel.ooplinux.model.Command
import com.brabevel.ooplinux.provider.DataProvider
import com.brabevel.ooplinux.util.Preference
import com.brabevel.ooplinux.view.SideBar
import com.brabevel.ooplinux.viewholder.CommandViewHolder
import com.brabevel.refreshview.ORecyclerView
import com.brabevel.refreshview.adapter.BaseViewHolder
import com.brabevel.refreshview.adapter.RecyclerArrayAdapter
import com.brabevel.refreshview.decoration.StickyHeaderDecoration
import com.tapadoo.alerter.Alerter

class CMDFavorActivity : OopActivity(), SwipeRefreshLayout.OnRefreshListener {

    lateinit var linearLayoutManager: LinearLayoutManager
    private var adapter: RecyclerArrayAdapter<Command>? = null
    lateinit var oStickyHeaderAdapter: StickyHeaderAdapter
    lateinit var commands: ArrayList<Command>
    /**
     * Created with the activity, so the delayed reloads in onRefresh run on the thread that built
     * it.
     */
    internal var handler = Handler()
    lateinit var favorCommands: ArrayList<String>
    lateinit var favorStatuses: List<CmdStatus>
    private val TAG = CMDFavorActivity::class.java.simpleName

    /**
     * Read and written through Preference under the key firstInFavor, with true as the default;
     * tipUnfavor sets it to false once the tip is hidden.
     */
    var firstInFavor : Boolean by Preference("firstInFavor", true)

    private fun initRecyclerView() {
        linearLayoutManager = LinearLayoutManager(this)
        findViewById<ORecyclerView>(R.id.recyclerView).layoutManager = linearLayoutManager
        // The adapter stays null until this assignment, so the later !! uses depend on onCreate
        // having called initRecyclerView.
        adapter = object : RecyclerArrayAdapter<Command>(this) {
            override fun OnCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> {
                return CommandViewHolder(parent)
            }

        }

        findViewById<ORecyclerView>(R.id.recyclerView).setAdapter(adapter)
        if (commands.size > 0) {
            adapter!!.addAll(commands)
        } else {
            adapter!!.clear()
        }
        // The lambda reads the commands property at click time, so after onRefresh swaps in a new
        // list, taps use that new list.
        adapter!!.setOnItemClickListener { position ->
            showCmdDetail(commands[position].cmd)
        }

        // The sticky headers get the current list object; onRefresh must hand over each newly
        // built list, or the headers would go stale.
        oStickyHeaderAdapter = StickyHeaderAdapter(this, commands)
        val headersDecor = StickyHeaderDecoration(oStickyHeaderAdapter)
        headersDecor.setIncludeHeader(false)
        findViewById<ORecyclerView>(R.id.recyclerView).addItemDecoration(headersDecor)

        findViewById<ORecyclerView>(R.id.recyclerView).setRefreshListener(this)

        // Drag flags are 0 and only RIGHT is a swipe direction, so rows can't be reordered and
        // only a right swipe removes them.
        val callback = object : ItemTouchHelper.SimpleCallback(
                0,
                ItemTouchHelper.RIGHT
        ) {
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                Log.d(TAG, "onMove() called with recyclerView = [$recyclerView], viewHolder = [$viewHolder], target = [$target]")

                // Returning false tells ItemTouchHelper that no move took place.
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                Log.d(TAG, "onSwiped() called with viewHolder = [$viewHolder], direction = [$direction]")
                // swiping an item removes it from the favorites
                val idx = viewHolder.adapterPosition
                // The swipe position indexes both favorStatuses and commands, so both lists must stay
                // the same length and order, one entry per row.
                val status = favorStatuses.get(idx)
                status.favor = false
                DatabaseManager.getInstance().save(status)
                // Drops the same index from favorStatuses as from commands below, so later swipes
                // still line up.
                favorStatuses = favorStatuses.filterIndexed { i, _ -> i != idx }
                commands.removeAt(idx)
                adapter!!.clear()
                adapter!!.addAll(commands)
            }
        }

        val itemTouchHelper = ItemTouchHelper(callback)
        itemTouchHelper.attachToRecyclerView(findViewById<ORecyclerView>(R.id.recyclerView).recyclerView)
    }

    private fun refreshFavor() {
        favorCommands = ArrayList()
        // Each status contributes its cmd string, and DataProvider builds the Command list from
        // those names; swipes rely on commands matching favorStatuses row for row.
        favorStatuses = CmdManager.getAllFavorCommandStatus()
        for (status in favorStatuses) {
            favorCommands.add(status.cmd)
        }
        commands = DataProvider.getCommandList(this, favorCommands)
    }


    private fun showCMD(command: Command) {
        val intent = Intent()
        intent.setClass(this, CMDActivity::class.java)
        intent.putExtra("command", command)
        startActivity(intent)
    }

    private fun showCmdDetail(cmd: String) {
        // Linear search by name; the first match is opened. If no command matches, the snackbar
        // below is shown instead.
        for (command in commands) {
            if (command.cmd == cmd) {
                showCMD(command)
                return
            }
        }
        // handle error
        Snackbar.make(findViewById(R.id.recyclerView), R.string.load_cmd_detail_error, Snackbar.LENGTH_SHORT).show()
    }

    private fun tipUnfavor() {
        // The tip shows on every visit until it has been hidden once, and never for an empty list.
        if (firstInFavor && commands.isNotEmpty()) {
            Alerter.create(this)
                    .setTitle("删除收藏")
                    .setText("向右滑动即可删除")
                    .setDuration(10000)
                    .enableProgress(true)
                    .setBackgroundColorRes(R.color.colorAccent)
                    .setProgressColorRes(R.color.colorPrimaryDark)
                    .enableSwipeToDismiss()
                    .setOnHideListener {
                        firstInFavor = false
                    }
                    .show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cmdfavor)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Must run before initRecyclerView, which reads the lateinit commands.
        refreshFavor()
        initRecyclerView()

        findViewById<FloatingActionButton>(R.id.top).setOnClickListener {
            findViewById<ORecyclerView>(R.id.recyclerView).scrollToPosition(0)
        }

        findViewById<SideBar>(R.id.sideBar).setOnTouchingLetterChangedListener { s ->
            Log.d(TAG, "select " + s)
            // "#" always jumps to the top instead of counting.
            if (s == "#") {
                findViewById<ORecyclerView>(R.id.recyclerView).scrollToPosition(0)
                return@setOnTouchingLetterChangedListener
            }
            // The position is the number of commands whose first letter, ignoring case, comes
            // before the chosen letter. With awk, cat and ls and "d" picked, a and c count, so
            // position 2 scrolls to ls.
            var position = 0
            for (command in commands) {
                val firstChar = command.cmd[0]
                if (Character.toLowerCase(firstChar) < Character.toLowerCase(s[0])) {
                    position++
                }
            }
            linearLayoutManager.scrollToPosition(position)
        }

        tipUnfavor()
    }

    override fun onRefresh() {
        // Rebuilds favorStatuses and commands as new lists, points the headers at the new list,
        // then clears and refills the adapter.
        handler.postDelayed({
            refreshFavor()
            oStickyHeaderAdapter.commands = commands
            adapter!!.clear()
            adapter!!.addAll(commands)
        }, 500)
    }


    override fun onResume() {
        super.onResume()
        // On first launch this follows onCreate's own load, so the list is read a second time 500
        // ms later.
        onRefresh()
    }


}
