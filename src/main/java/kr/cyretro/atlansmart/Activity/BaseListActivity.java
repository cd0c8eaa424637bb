package kr.cyretro.atlansmart.Activity;

import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import kr.cyretro.AtlanSmart.R;

import java.util.ArrayList;

import kr.cyretro.atlansmart.adapter.HeaderListAdapter;
import kr.cyretro.atlansmart.adapter.TextListAdapter;

/**
 * Base for list screens that fill ListView, GridView or RecyclerView with generated "Item n"
 * strings.
 */
public abstract class BaseListActivity extends AppCompatActivity {

    private static final int DEFAULT_ITEM_COUNT = 100;
    private static final int SMALL_ITEM_COUNT = 3;

    /**
     * 기본 갯수(100개)의 아이템을 생성합니다.
     *
     * @return 생성된 아이템 리스트.
     */
    static public ArrayList<String> createDefaultItems() {
        return createItems(DEFAULT_ITEM_COUNT);
    }

    /**
     * 전달받은 갯수만큼 아이템을 생성합니다.
     *
     * @param count 생성할 아이템 갯수
     * @return 생성된 아이템 리스트.
     */
    static public ArrayList<String> createItems(int count) {
        // Numbering starts at 1: a count of 3 gives "Item 1", "Item 2" and "Item 3". A count of 0
        // or less gives an empty list.
        ArrayList<String> items = new ArrayList<String>();
        for (int i = 1; i <= count; i++) {
            items.add("Item " + i);
        }
        return items;
    }

    protected int getActionBarSize() {
        TypedValue tv = new TypedValue();
        TypedArray array = obtainStyledAttributes(
                tv.data, new int[] {R.attr.actionBarSize});
        // Gives -1 when the attribute does not resolve. The array is recycled right after reading,
        // so it must not be used past this point.
        final int actionBarHeight = array.getDimensionPixelSize(0, -1);
        array.recycle();
        return actionBarHeight;
    }

    protected int getContentHeight() {
        // Returns 0 until the content view has been laid out.
        return findViewById(android.R.id.content).getHeight();
    }

    /**
     * GridView 에 100개의 아템이 추가된 기본 adapter 를 설정합니다.
     *
     * @param gridView adapter 를 적용할 GridView
     */
    protected void setGridAdapter(GridView gridView) {
        ArrayAdapter<String> itemAdapter =
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                        createDefaultItems());
        gridView.setAdapter(itemAdapter);
    }

    /**
     * ListView 에 100개의 아템이 추가된 기본 adapter 를 설정합니다.
     *
     * @param listView adapter 를 적용할 ListView
     *
     * @see #setListAdapter(android.widget.ListView, int)
     */
    protected void setDefaultListAdapter(ListView listView) {
        setListAdapter(listView, DEFAULT_ITEM_COUNT);
    }

    /**
     * ListView 에 전달받은 갯수만큼의 아템이 추가된 기본 adapter 를 설정합니다.
     *
     * @param listView adapter 를 적용할 ListView
     * @param count 아이템 갯수
     */
    protected void setListAdapter(ListView listView, int count) {
        ArrayAdapter<String> itemAdapter =
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                        createItems(count));
        listView.setAdapter(itemAdapter);
    }

    /**
     * RecyclerView 에 100개의 아템이 추가된 기본 adapter 를 설정합니다.
     *
     * @param recyclerView adapter 를 적용할 RecyclerView
     *
     * @see #setRecyclerAdapter(androidx.recyclerview.widget.RecyclerView, int)
     */
    protected void setDefaultRecyclerAdapter(RecyclerView recyclerView) {
        setRecyclerAdapter(recyclerView, DEFAULT_ITEM_COUNT);
    }

    /**
     * RecyclerView 에 전달받은 갯수만큼의 아템이 추가된 기본 adapter 를 설정합니다.
     *
     * @param recyclerView adapter 를 적용할 RecyclerView
     * @param count 아이템 갯수
     */
    protected void setRecyclerAdapter(RecyclerView recyclerView, int count) {
        TextListAdapter adapter = new TextListAdapter(this, createItems(count));
        recyclerView.setAdapter(adapter);
    }

    /**
     * ListView 에 3개의 아템이 추가된 기본 adapter 를 설정합니다.
     *
     * @param listView adapter 를 적용할 ListView
     *
     * @see #setListAdapter(android.widget.ListView, int)
     */
    protected void setSmallListAdapter(ListView listView) {
        setListAdapter(listView, SMALL_ITEM_COUNT);
    }

    /**
     * RecyclerView 에 3개의 아템이 추가된 기본 adapter 를 설정합니다.
     *
     * @param recyclerView adapter 를 적용할 RecyclerView
     *
     * @see #setRecyclerAdapter(androidx.recyclerview.widget.RecyclerView, int)
     */
    protected void setSmallRecyclerAdapter(RecyclerView recyclerView) {
        setRecyclerAdapter(recyclerView, SMALL_ITEM_COUNT);
    }

    /**
     * ListView 에 header 로 높이가 heightDp 인 {@link View} 를 추가하고 기본 아이템 100개가 들어간
     * ArrayAdapter 를 설정합니다.
     *
     * @param list add listHeader
     * @param heightDp listHeader 의 높이
     *
     */
    protected void addListHeaderSpacer(ListView list, int heightDp) {
        addListHeaderSpacerWithItems(list, heightDp, DEFAULT_ITEM_COUNT);
    }

    /**
     * ListView 에 header 로 높이가 heightDp 인 {@link View} 를 추가하고 count 갯수의 아이템이
     * 들어간 ArrayAdapter 를 설정합니다.
     *
     * @param list add listHeader
     * @param heightDp listHeader 의 높이
     * @param count 아이템 갯수
     *
     */
    protected void addListHeaderSpacerWithItems(ListView list, int heightDp, int count) {
        View headerSpacer = new View(this);
        // heightDp is applied as a pixel value. No dp conversion is done here, and the same holds
        // for the RecyclerView spacer.
        headerSpacer.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, heightDp));
        headerSpacer.setMinimumHeight(heightDp);
        // A clickable spacer takes the touches that land on it instead of passing them on.
        headerSpacer.setClickable(true);

        addListHeaderViewWithItems(list, headerSpacer, count);
    }

    /**
     * ListView 에 header 로 인자로 받은 {@link View} 를 추가하고 count 갯수의 아이템이 들어간
     * ArrayAdapter 를 설정합니다.
     *
     * @param list add listHeader
     * @param view listHeader 으로 추가될 View
     * @param count 아이템 갯수
     *
     */
    protected void addListHeaderViewWithItems(ListView list, View view, int count) {
        // The header is added before the adapter is set. Older platform versions reject
        // addHeaderView after setAdapter.
        list.addHeaderView(view);
        setListAdapter(list, count);
    }

    /**
     * RecyclerView 에 높이가 heightDp 인 {@link View} 를 header 를 설정하고 기본 아이템 100개가
     * 들어간 adapter 를 delegation 하여 적용합니다.
     *
     * @param recyclerView set delegation adapter
     * @param heightDp RecyclerView 에 추가될 header 의 높이
     *
     */
    protected void addRecyclerHeaderSpacer(RecyclerView recyclerView, int heightDp) {
        View headerSpacer = new View(this);
        headerSpacer.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, heightDp));
        headerSpacer.setMinimumHeight(heightDp);
        headerSpacer.setClickable(true);

        setRecyclerHeaderAdapter(recyclerView, headerSpacer);
    }

    /**
     * RecyclerView 에 인자로 전달받은 {@link View}를 header 를 설정하고 기본 아이템 100개가
     * 들어간 adapter 를 delegation 하여 적용합니다.
     *
     * @param recyclerView set delegation adapter
     * @param view RecycerView 의 header 로 추가될 View
     *
     */
    protected void setRecyclerHeaderAdapter(RecyclerView recyclerView, View view) {
        // Always uses the default 100 items, whatever header view is given.
        HeaderListAdapter adapter = new HeaderListAdapter(this, createDefaultItems(), view);
        recyclerView.setAdapter(adapter);
    }
}
