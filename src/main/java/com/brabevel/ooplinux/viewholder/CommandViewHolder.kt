/*
 * A list row that inflates Android's built-in one-TextView item layout and shows the command's
 * name.
 */
package com.brabevel.ooplinux.viewholder

import android.view.ViewGroup
import android.widget.TextView
import com.brabevel.ooplinux.model.Command
import com.brabevel.refreshview.adapter.BaseViewHolder

class CommandViewHolder(parent: ViewGroup) : BaseViewHolder<Command>(parent, android.R.layout.simple_list_item_1) {
    override fun setData(data: Command) {
        (itemView as TextView).text = data.cmd
    }
}
