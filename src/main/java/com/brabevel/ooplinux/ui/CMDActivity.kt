/*
 * Shows one command's Markdown page from assets and lets the user mark it as a favourite. onCreate
 * reads a serialized Command from the intent, then loads that command's CmdStatus through
 * CmdManager or creates and saves a new one. This runs before the like button is wired, because
 * the liked and unLiked callbacks write cmdStatus. Both callbacks set isFavor and go through
 * favorCmd, which copies the flag into cmdStatus and saves it through DatabaseManager. onStart
 * records a timestamp that onConfigurationChanged only logs.
 */
package com.brabevel.ooplinux.ui

import android.content.res.Configuration
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.util.Log
import android.widget.Toast

import br.tiagohm.markdownview.MarkdownView
import br.tiagohm.markdownview.css.styles.Github

import com.brabevel.ooplinux.R
import com.brabevel.ooplinux.db.CmdManager
import com.brabevel.ooplinux.db.DatabaseManager
import com.brabevel.ooplinux.model.CmdStatus
import com.brabevel.ooplinux.model.Command
import com.brabevel.ooplinux.util.DealStrSub
import com.brabevel.oui.likebutton.LikeButton
import com.brabevel.oui.likebutton.OnAnimationEndListener
import com.brabevel.oui.likebutton.OnLikeListener

import java.util.Date

class CMDActivity : OopActivity(), OnLikeListener, OnAnimationEndListener {

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var cmdStatus: CmdStatus
    var isFavor = false
    var TAG = "CMDActivity"
    var command = Command()
    /**
     * Epoch milliseconds as a string, set in onStart; it stays "0" until then.
     */
    var startTime = "0"
    override fun liked(likeButton: LikeButton?) {
        Toast.makeText(this, command.cmd + " - 收藏成功!", Toast.LENGTH_SHORT).show()
        isFavor = true
        favorCmd()
    }

    /**
     * Saves the whole status record, so any other fields it holds are written along with the flag.
     */
    private fun favorCmd() {
        cmdStatus.favor = isFavor
        DatabaseManager.getInstance().save(cmdStatus)
    }

    override fun unLiked(likeButton: LikeButton?) {
        Toast.makeText(this, command.cmd + " - 取消收藏!", Toast.LENGTH_SHORT).show()
        isFavor = false
        favorCmd()
    }
    override fun onAnimationEnd(likeButton: LikeButton?) {
        Log.d(TAG, "Animation End for %s" + likeButton)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {

        Log.e("FHT", "onConfigurationChanged:$startTime")
        // Only landscape and portrait show a Snackbar; any other orientation value shows nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横向
            Snackbar.make(findViewById<MarkdownView>(R.id.markdown_view), "当前为 - 横屏", Snackbar.LENGTH_SHORT).show()

        }
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖向
            Snackbar.make(findViewById<MarkdownView>(R.id.markdown_view), "当前为 - 竖屏", Snackbar.LENGTH_SHORT).show()


        }
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cmd)
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        //设置markdown样式
        findViewById<MarkdownView>(R.id.markdown_view).addStyleSheet(Github())


        // If the extra is missing, casting null to Command throws, so callers must pass a Command
        // under "command".
        command = intent.getSerializableExtra("command") as Command
        // When a status exists, getStatusByCmd runs twice: once for this check and again in the
        // else branch.
        if (null == CmdManager.getStatusByCmd(command.cmd)) {
            // A new record starts unfavoured, with the text that DealStrSub extracts between "==="
            // and "## 补充说明" in markinfo.
            cmdStatus = CmdStatus(command.cmd, DealStrSub.getSubUtilSimple(command.markinfo,
                    "===(.*?)## 补充说明"), false)
            DatabaseManager.getInstance().save(cmdStatus)
        } else {
            cmdStatus = CmdManager.getStatusByCmd(command.cmd)
        }

        title = command.cmd
        // Seeds the flag from the stored record so the like button reflects it below.
        isFavor = cmdStatus.favor

        //加载命令Markdown
        when {
            // With a blank name no asset is loaded; the Snackbar action closes the screen. A
            // status record has already been looked up or saved above under the blank name.
            command.cmd.isBlank() -> {
                val snackbar = Snackbar.make(findViewById<MarkdownView>(R.id.markdown_view),
                        R.string.load_cmd_detail_error, Snackbar.LENGTH_SHORT)
                snackbar.setAction("确定") {
                    finish()
                }
                snackbar.show()

            }
            else -> {
                // For example, cmd "ls" loads the asset "cmd/ls.md".
                findViewById<MarkdownView>(R.id.markdown_view).loadMarkdownFromAsset("cmd/" + command.cmd + ".md")
            }
        }

        findViewById<LikeButton>(R.id.likeButton).setOnLikeListener(this)
        findViewById<LikeButton>(R.id.likeButton).setOnAnimationEndListener(this)
        findViewById<LikeButton>(R.id.likeButton).isLiked = isFavor

    }

    override fun onStart() {
        super.onStart()

        // Date().time is milliseconds since the epoch, so this is refreshed each time the activity
        // becomes visible.
        startTime = Date().time.toString()
        Log.e("FHT","onStart:$startTime")
    }
}
