// Stand-in for PhotoContents (widget): a nine-grid of pictures.
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import widget.adapter.GridPagerAdapter;

/**
 * Lays out up to nine pictures from its adapter: one picture alone at two thirds of the width,
 * four in two rows of two, otherwise rows of three. A tap on a picture is reported with its
 * position.
 */
public class PhotoContents extends ViewGroup {

    private static final int MAX_COUNT = 9;

    private final int gap;
    private GridPagerAdapter adapter;
    private ItemClickListener itemClickListener;
    private final Runnable dataObserver = new Runnable() {
        @Override
        public void run() {
            fillCells();
        }
    };

    public PhotoContents(Context context) {
        this(context, null);
    }

    public PhotoContents(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public GridPagerAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(GridPagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerObserver(dataObserver);
        }
        fillCells();
    }

    public void setmOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    private void fillCells() {
        int count = adapter == null ? 0 : Math.min(adapter.getItemCount(), MAX_COUNT);
        while (getChildCount() > count) {
            removeViewAt(getChildCount() - 1);
        }
        for (int i = 0; i < count; i++) {
            ImageView reuse = i < getChildCount() ? (ImageView) getChildAt(i) : null;
            ImageView cell = adapter.getView(reuse, this, i);
            if (cell != reuse) {
                if (reuse != null) {
                    removeViewAt(i);
                }
                addView(cell, i);
            }
            final int position = i;
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick((ImageView) v, position);
                    }
                }
            });
            adapter.loadImage(i, cell);
        }
        requestLayout();
    }

    private int columns() {
        int count = getChildCount();
        return count == 1 ? 1 : count == 4 ? 2 : 3;
    }

    private int cellSize(int width) {
        if (getChildCount() == 1) {
            return width * 2 / 3;
        }
        return (width - 2 * gap) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int size = cellSize(width);
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        int rows = (count + columns() - 1) / columns();
        setMeasuredDimension(width, rows * size + (rows - 1) * gap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = cellSize(r - l);
        int columns = columns();
        for (int i = 0; i < getChildCount(); i++) {
            int left = (i % columns) * (size + gap);
            int top = (i / columns) * (size + gap);
            getChildAt(i).layout(left, top, left + size, top + size);
        }
    }

    public interface ItemClickListener {
        void onItemClick(ImageView view, int position);
    }
}
