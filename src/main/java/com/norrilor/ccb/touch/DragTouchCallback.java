/*
 * Drives drag-to-reorder for a RecyclerView through ItemTouchHelper. Items move only in the
 * directions given as dragFlags, each move is passed to an ItemMoveListener, and an optional
 * Vibrator buzzes whenever long-press drag is queried.
 */
package com.norrilor.ccb.touch;

import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class DragTouchCallback extends ItemTouchHelper.Callback {

    private ItemMoveListener moveListener;
    private int dragFlags;
    private Vibrator vibrator;

    public DragTouchCallback(ItemMoveListener moveListener, int dragFlags) {
        this.moveListener = moveListener;
        this.dragFlags = dragFlags;
    }

    public void setVibrator(Vibrator vibrator) {
        this.vibrator = vibrator;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The swipe directions are 0, so no swipe ever starts and onSwiped can stay empty.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // 每次查询长按拖动是否可用时短震一下
        if (vibrator != null) {
            // Pattern {0, 80} means no delay and then 80 ms of vibration; a repeat index of -1
            // plays it once.
            vibrator.vibrate(new long[] {0, 80}, -1);
        }
        return true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView,
                          RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Without a listener the move is refused and the item stays in place.
        if (moveListener == null) {
            return false;
        }

        // Returning true tells ItemTouchHelper that the move took place, so the listener must move
        // the item in its adapter data.
        moveListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());

        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
