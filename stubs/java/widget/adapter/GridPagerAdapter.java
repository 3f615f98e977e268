// Stand-in for PhotoContents' GridPagerAdapter (widget.adapter): the pictures of a nine-grid.
package widget.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/** Makes the cells of a {@link widget.PhotoContents} grid and loads their pictures. */
public abstract class GridPagerAdapter {

    private final List<Runnable> observers = new ArrayList<>();

    public abstract int getItemCount();

    /** The cell for this position: convertView to reuse, or null to make a new one. */
    public abstract ImageView getView(ImageView convertView, ViewGroup parent, int position);

    public abstract void loadImage(int position, ImageView imageView);

    /** Tells the grid showing this adapter to lay out its cells again. */
    public void notifyDataChanged() {
        for (Runnable observer : new ArrayList<>(observers)) {
            observer.run();
        }
    }

    public void registerObserver(Runnable observer) {
        observers.add(observer);
    }

    public void unregisterObserver(Runnable observer) {
        observers.remove(observer);
    }
}
