/*
 * Lets the user pick friends from a searchable contact list with a letter index, and returns the
 * picks to the caller. onCreate sets up the toolbar, parses the intent, creates the adapter, wires
 * the list and search box, and finally builds the letter index, which also starts the first load.
 * The list and index steps use the adapter, so the adapter must be created before them. A map
 * passed in under "friends" becomes the adapter's own selection map, so checkbox changes in the
 * rows edit it directly. The confirm menu item reads that map back and returns it under the same
 * key, wrapped in ParcelableMap.
 */
package com.norrilor.ccb.ui.publish.select_friend;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norrilor.ccb.R;
import com.norrilor.ccb.base.BaseActivity;
import com.norrilor.ccb.ui.contacts.ContactDataProvider2;
import com.norrilor.ccb.util.ToastUtils;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.common.ui.liv.LetterIndexView;
import com.netease.nim.uikit.common.ui.liv.LivIndex;
import com.netease.nim.uikit.common.util.statusbar.StatusBarFontHelper;
import com.netease.nim.uikit.contact.ContactsCustomization;
import com.netease.nim.uikit.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.contact.core.item.ContactItem;
import com.netease.nim.uikit.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.contact.core.viewholder.LabelHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

public class SelectFriendActivity extends BaseActivity {

    private EditText searchEditText;
    private ListView friendListView;

    private SelectFriendAdapter friendAdapter;
    private ContactsCustomization contactsCustomization;

    private LivIndex livIndex;

    /**
     * Keyed by the user id read from each contact's extension JSON, with the display name as the
     * value. It stays null until the intent supplies one or the confirm item is pressed.
     */
    private HashMap<String, String> selectedFriends;
    private int powerType;
    private Toolbar toolbar;

    /**
     * Leaves selectedFriends null when there is no "friends" extra, so the adapter keeps the empty
     * map it creates for itself.
     */
    private void parseIntent() {


        Intent intent = getIntent();
        powerType = intent.getIntExtra("powerType",-1);

        ParcelableMap parcelableMap = intent.getParcelableExtra("friends");
        if(parcelableMap != null){
            selectedFriends = parcelableMap.getFriends();
        }
    }


    /**
     * Restyles the toolbar set up by BaseActivity with a white background, a dark title and a dark
     * back icon.
     */
    private void setupToolbar(){

        setToolBar(R.id.toolbar, R.string.select_friend, 0);
        toolbar =  getToolBar();

        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        setTitleTextColor(R.color.black_3);
        setToolbarNavigation(R.drawable.nim_actionbar_dark_back_icon, null);

    }

    /**
     * Builds the adapter over ContactDataProvider2(1), grouped by FriendGroupStrategy. The load
     * hooks are left empty, and the non-data items come from contactsCustomization when it is set,
     * otherwise from an empty list.
     */
    private void setupAdapter() {

        friendAdapter = new SelectFriendAdapter(this, new FriendGroupStrategy(), new ContactDataProvider2(1)) {
            @Override
            protected void onPreReady() {

            }

            @Override
            protected void onPostLoad(boolean empty, String queryText, boolean all) {

            }

            @Override
            protected List<AbsContactItem> onNonDataItems() {
                return contactsCustomization != null ? contactsCustomization.onGetFuncItems() : new ArrayList<AbsContactItem>();
            }
        };


        // Hands over the caller's map itself, so earlier picks show as checked and later checks
        // edit that same map.
        if(selectedFriends != null){
            friendAdapter.setSelectedIds(selectedFriends);
        }


        // item types: -1 label, 0 function item, 1 contact
        friendAdapter.addViewHolder(-1, LabelHolder.class);
        // The function-item holder is registered only when a customization exists; without one,
        // the adapter reports two view types.
        if (contactsCustomization != null) {
            friendAdapter.addViewHolder(0, contactsCustomization.onGetFuncViewHolderClass());
        }
        friendAdapter.addViewHolder(1, SelectFriendHolder.class);
    }

    private void setupSearchAndList(){

        searchEditText = (EditText) findView(R.id.et_search);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-queries the adapter with the full current text after every edit.
                friendAdapter.query(s.toString());
            }
        });



        friendListView = (ListView) findView(R.id.lv_friends);
        // This must run after setupAdapter, or the list would get a null adapter.
        friendListView.setAdapter(friendAdapter);

        friendListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // Row taps here only forward to the customization or to NimUIKit's contact listener;
        // checking and unchecking happens inside SelectFriendHolder.
        FriendItemClickListener friendItemClickListener = new FriendItemClickListener();
        friendListView.setOnItemClickListener(friendItemClickListener);

        OverScrollDecoratorHelper.setUpOverScroll(friendListView);
    }

    /**
     * Links the side letter bar and the hit-letter overlays to the list through the adapter, then
     * starts loading with load(true). It needs friendListView and friendAdapter to be set already.
     */
    private void setupIndex(){

        LetterIndexView indexView = (LetterIndexView) findViewById(R.id.liv_index);
        indexView.setNormalColor(getResources().getColor(R.color.contacts_letters_color));
        ImageView indexToast = (ImageView) findViewById(R.id.img_hit_letter);
        TextView indexHit = (TextView) findViewById(R.id.tv_hit_letter);
        livIndex = friendAdapter.createLivIndex(friendListView, indexView, indexHit, indexToast);
        livIndex.show();

        friendAdapter.load(true);

    }


    /**
     * Order matters: parseIntent must come before setupAdapter so the passed-in selection reaches
     * the adapter, and setupAdapter must come before the list and index steps.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_friends);
        StatusBarFontHelper.setStatusBarMode(this,true);

        setupToolbar();

        parseIntent();

        setupAdapter();

        setupSearchAndList();

        setupIndex();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.publish_sure, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if(itemId == R.id.menu_sure){

            // This is the same map the adapter changes when rows are checked, and it may be the
            // one that was passed in.
            selectedFriends = friendAdapter.getSelectedIds();

            // With nothing picked, a toast says no friend was selected and the event is consumed,
            // so the screen stays open.
            if(selectedFriends == null || selectedFriends.size() == 0){

                ToastUtils.showToast("未选择好友");
                return true;

            }else{

                ParcelableMap parcelableMap = new ParcelableMap();
                parcelableMap.setFriends(selectedFriends);

                Intent intent = new Intent();
                intent.putExtra("friends", parcelableMap);

                // Leaving without confirming sets no result here, so Android reports
                // RESULT_CANCELED to the caller.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Dispatches by item type: type 0 goes to the customization's function-item handler, and type
     * 1 goes to the NimUIKit contact event listener with the contact's id. Labels and null items
     * do nothing.
     */
    private final class FriendItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            AbsContactItem item = (AbsContactItem) friendAdapter.getItem(position);

            if (item != null) {
                int type = item.getItemType();

                if (type == 0) {
                    if (contactsCustomization != null) {
                        contactsCustomization.onFuncItemClick(item);
                    }
                } else if (type == 1) {
                    if (item instanceof ContactItem) {
                        if (NimUIKit.getContactEventListener() != null) {
                            NimUIKit.getContactEventListener().onItemClick(SelectFriendActivity.this, ((ContactItem) item).getContact().getContactId());
                        }
                    }
                }
            }
        }

    }


    /**
     * Group keys for the index: a "?" group, the letter groups from addABC, and a "~" group, each
     * registered with the number passed to the base strategy.
     */
    private static final class FriendGroupStrategy extends ContactGroupStrategy {
        public FriendGroupStrategy() {
            add("?", -1, "");
            addABC(0);
            add("~", 91, "");
        }
    }


    /**
     * Carries the selection map across Intents; the raw HashMap holds the entries this screen
     * writes, which map a String id to a nickname.
     */
    public static class ParcelableMap implements Parcelable {

        private HashMap friends = new HashMap();

        public ParcelableMap(){

        }

        protected ParcelableMap(Parcel in) {
            // Fills the empty map created at field initialisation through readMap, using the
            // HashMap class loader for the values.
            in.readMap(friends, HashMap.class.getClassLoader());
        }

        public static final Creator<ParcelableMap> CREATOR = new Creator<ParcelableMap>() {
            @Override
            public ParcelableMap createFromParcel(Parcel in) {
                return new ParcelableMap(in);
            }

            @Override
            public ParcelableMap[] newArray(int size) {
                return new ParcelableMap[size];
            }
        };

        /**
         * Returns the live map, not a copy.
         */
        public HashMap getFriends() {
            return friends;
        }

        public void setFriends(HashMap friends) {
            this.friends = friends;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Mirrors the Parcel constructor, which reads the entries back with readMap.
            dest.writeMap(friends);
        }
    }

}
