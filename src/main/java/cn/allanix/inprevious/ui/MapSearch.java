/*
 * Lets the user type a place name, pick a matching point of interest, and return its address and
 * coordinates to the caller. The launching intent supplies a city code and a LatLng. Every text
 * change of two or more characters starts an asynchronous POI query limited to that city.
 * onPoiSearched replaces the shared poiItemList and refreshes the adapter that renders it. Tapping
 * a row reads the same list by position, sets result code 201 with the chosen place, and closes
 * the screen.
 */
package cn.allanix.inprevious.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.allanix.inprevious.R;
import cn.allanix.inprevious.adapter.GeneralAdapter;
import cn.allanix.inprevious.adapter.ViewsHolder;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

public class MapSearch extends BaseActivity implements TextWatcher, PoiSearch.OnPoiSearchListener, AdapterView.OnItemClickListener {

    private static final String TAG = "MapSearch";
    @BindView(R.id.ms_btn_cancel)
    TextView msBtnCancel;
    @BindView(R.id.ms_edit_text)
    EditText msEditText;
    @BindView(R.id.ms_list_view)
    ListView msListView;
    /**
     * Read once from the mapCityCode intent extra and used as the search area of every query.
     */
    private String mapCityCode;
    private LatLng mLatLng;
    private PoiSearch poiSearch;
    /**
     * Backing list shared by the adapter and onItemClick; only onPoiSearched changes it, always
     * followed by notifyDataSetChanged, so rows and positions stay in step.
     */
    private List<PoiItem> poiItemList = new ArrayList<>();
    private GeneralAdapter<PoiItem> poiItemAdapter;
    private int currentPage = 0;// 当前页面，从0开始计数


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_search);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        Intent intent = getIntent();
        mapCityCode = intent.getStringExtra("mapCityCode");
        mLatLng = intent.getParcelableExtra("mapLatLng");

        msEditText.addTextChangedListener(this);

        // Each row shows the POI title and a second line joining province, city, district and
        // direction with single spaces.
        msListView.setAdapter(poiItemAdapter=new GeneralAdapter<PoiItem>(this,poiItemList,R.layout.item_map_search_list) {
            @Override
            public void convert(ViewsHolder holder, PoiItem item, int position) {
                String type =item.getDistance()+"";
                String title =item.getTitle();
                String somth =item.getProvinceName()+" "+item.getCityName()+" "+item.getAdName()+" "+item.getDirection();
                holder.setText(R.id.item_msl_tv_title,title);
                holder.setText(R.id.item_msl_tv_des,somth);
            }
        });
        msListView.setOnItemClickListener(this);



    }

    @OnClick({R.id.ms_btn_cancel})
    public void onClick() {
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Single characters are ignored; for example, typing "c" then "ca" issues one query, for
        // "ca", and each further edit issues another.
        if (s.length()>=2){
            doSearch(s.toString());
        }
    }

    private void doSearch(String s) {
        PoiSearch.Query poiQuery = new PoiSearch.Query(s,"",mapCityCode);
        //keyWord表示搜索字符串，第二个参数表示POI搜索类型，cityCode表示POI搜索区域
        poiQuery.setPageSize(20);// 设置每页最多返回多少条poiitem
        poiQuery.setPageNum(currentPage);//设置查询页码
        // A new PoiSearch is built for each query, and the field keeps only the latest one.
        poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(this);
        Log.e(TAG, "onTextChanged: "+mLatLng.longitude+" -- "+mapCityCode );
        poiSearch.searchPOIAsyn();//异步搜索
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // 1000 表示搜索成功
        if (i == 1000) {
            ArrayList<PoiItem> pois =poiResult.getPois();
            // The list is cleared even when the result has no POIs, so an empty search empties the
            // visible list; non-1000 codes leave the previous rows in place.
            poiItemList.clear();
            if (pois!=null &&pois.size()>0){
                poiItemList.addAll(pois);
            }
            poiItemAdapter.notifyDataSetChanged();
            Log.e(TAG, "onPoiSearched: "+pois );

        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

        Log.e(TAG, "onPoiItemSearched: "+i+"  ----"+poiItem.toString() );
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // position indexes poiItemList directly because the adapter renders that list in order.
        PoiItem poiItem =poiItemList.get(position);
        String addr =poiItem.getProvinceName()+poiItem.getCityName()+poiItem.getAdName()+poiItem.getTitle();
        LatLonPoint latLonPoint = poiItem.getLatLonPoint();
        Log.e(TAG, "onItemClick: "+addr );
        // mapLocation holds longitude then latitude separated by one space; for example, longitude
        // 116.4 and latitude 39.9 give "116.4 39.9". mapSearch joins province, city, district and
        // title with no separators.
        setResult(201,new Intent().putExtra("mapSearch",addr).
               putExtra("mapLocation",latLonPoint.getLongitude()+" "+latLonPoint.getLatitude()));
        finish();
    }
}
