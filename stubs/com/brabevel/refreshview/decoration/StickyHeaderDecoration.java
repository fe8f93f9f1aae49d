// Stand-in for the maker's refresh-view library (not served): headers above each group, the top one pinned.
package com.brabevel.refreshview.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings({"rawtypes", "unchecked"})
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    public interface IStickyHeaderAdapter<T extends RecyclerView.ViewHolder> {
        long getHeaderId(int position);

        T onCreateHeaderViewHolder(ViewGroup parent);

        void onBindHeaderViewHolder(T holder, int position);
    }

    private final IStickyHeaderAdapter adapter;
    private RecyclerView.ViewHolder holder;
    private boolean includeHeader;

    public StickyHeaderDecoration(IStickyHeaderAdapter<?> adapter) {
        this.adapter = adapter;
    }

    /** true: the header covers the top of the group's first row; false: it stands above the row. */
    public void setIncludeHeader(boolean includeHeader) {
        this.includeHeader = includeHeader;
    }

    private boolean isFirst(int position) {
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    private View header(RecyclerView parent, int position) {
        if (holder == null) holder = adapter.onCreateHeaderViewHolder(parent);
        adapter.onBindHeaderViewHolder(holder, position);
        holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY), 0);
        holder.itemView.layout(0, 0, parent.getWidth(), holder.itemView.getMeasuredHeight());
        return holder.itemView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (!includeHeader && position != RecyclerView.NO_POSITION && isFirst(position)) {
            outRect.top = header(parent, position).getHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || (i > 0 && !isFirst(position))) continue;
            View header = header(parent, position);
            int top = child.getTop() - (includeHeader ? 0 : header.getHeight());
            canvas.save();
            canvas.translate(0, i == 0 ? Math.max(0, top) : top);
            header.draw(canvas);
            canvas.restore();
        }
    }
}
