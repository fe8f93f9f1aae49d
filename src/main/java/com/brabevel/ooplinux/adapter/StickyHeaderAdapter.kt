/*
 * Supplies the sticky-header decoration with header ids and header views for the command list.
 * Commands are looked up by position, so the commands list must match the rows the list adapter
 * shows. Both the ids and the header labels come from the first character of each name.
 */
package com.brabevel.ooplinux.adapter

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.ViewGroup
import android.widget.TextView
import com.brabevel.ooplinux.R
import com.brabevel.ooplinux.model.Command
import com.brabevel.refreshview.decoration.StickyHeaderDecoration

/** Groups the commands by their lower-cased first letter, under a header with that letter. */
class StickyHeaderAdapter(val context: Context, var commands: List<Command>) :
        StickyHeaderDecoration.IStickyHeaderAdapter<StickyHeaderAdapter.HeaderHolder> {

    class HeaderHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    /**
     * Needs a non-empty cmd. "cat" and "cd" both give 99, the code of 'c', so they share one
     * header.
     */
    override fun getHeaderId(position: Int) = Character.toLowerCase(commands[position].cmd[0]).toLong()

    override fun onCreateHeaderViewHolder(parent: ViewGroup): HeaderHolder {
        val text = TextView(context)
        text.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        text.setPadding(32, 8, 32, 8)
        text.setBackgroundResource(R.color.colorPrimaryDark)
        text.setTextColor(Color.WHITE)
        return HeaderHolder(text)
    }

    override fun onBindHeaderViewHolder(holder: HeaderHolder, position: Int) {
        // The label is upper-cased while the id above is lower-cased, so "Cat" and "cd" both sit
        // under the header "C".
        holder.text.text = commands[position].cmd.substring(0, 1).toUpperCase()
    }
}
