/*
 * Base for a chip in a flow layout that pairs one view with one data item and a three-state
 * selection model. The constructor builds the view through the subclass's createView and then
 * enters the normal state, so the subclass's changeToNormal runs before the subclass constructor
 * body. Callers bind data with setData, which calls initValue, and drive state through onNormal,
 * onSelect, onToggle and onCanNotSelect. Each of these records the state before calling the
 * matching visual hook.
 */
package com.norrilor.ccb.view.flow_layout;

import android.content.Context;
import android.view.View;

public abstract class FlowChildView<T> {
    private int state;
    protected View view;
    protected T data;
    private boolean canSelect;
    private boolean canCancel;
    protected int position;
    private int dataSize;

    public static final int FLOW_CHILD_NORMAL = 0;
    public static final int FLOW_CHILD_SELECT = 1;
    public static final int FLOW_CHILD_CAN_NOT_SELECT = 2;

    public FlowChildView(Context context) {
        // createView runs inside this superclass constructor, before subclass field initializers;
        // a field it assigns must have no initializer, or that initializer would overwrite it with
        // the default afterwards.
        view = createView(context);
        canSelect = true;
        // Calls changeToNormal at once, so a subclass's views must be ready by the time createView
        // returns.
        onNormal();
    }

    public abstract View createView(Context context);

    public abstract void setOnClickListener(FlowChildViewClickListener flowChildViewClickListener);

    public abstract void initValue(T data);

    public abstract void changeToSelect();

    public abstract void changeToCanNotSelect();

    public abstract void changeToNormal();

    public void onNormal() {
        setState(FLOW_CHILD_NORMAL);
        changeToNormal();
    }

    public void onSelect() {
        setState(FLOW_CHILD_SELECT);
        changeToSelect();
    }

    /**
     * Flips only between selected and normal; a chip in the can-not-select state is left as it is.
     */
    public void onToggle() {
        if (getState() == FLOW_CHILD_SELECT) {
            onNormal();
        } else if (getState() == FLOW_CHILD_NORMAL) {
            onSelect();
        }
    }

    public void onCanNotSelect() {
        // canSelect stays false afterwards, because neither onNormal nor onSelect sets it back;
        // only setCanSelect(true) does.
        setState(FLOW_CHILD_CAN_NOT_SELECT);
        setCanSelect(false);
        changeToCanNotSelect();
    }

    public View getView() {
        return view;
    }

    public T getData() {
        return data;
    }

    public FlowChildView<T> setData(T data) {
        this.data = data;
        initValue(data);
        return this;
    }

    public int getState() {
        return state;
    }

    public FlowChildView<T> setState(int state) {
        this.state = state;
        return this;
    }


    public boolean isCanSelect() {
        return canSelect;
    }

    public FlowChildView<T> setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
        return this;
    }

    public boolean isCanCancel() {
        return canCancel;
    }

    public FlowChildView<T> setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public FlowChildView<T> setPosition(int position) {
        this.position = position;
        return this;
    }

    public int getDataSize() {
        return dataSize;
    }

    public FlowChildView<T> setDataSize(int dataSize) {
        this.dataSize = dataSize;
        return this;
    }

    public interface FlowChildViewClickListener<T> {
        void onClick(FlowChildView<T> flowChildView, View v);
    }
}
