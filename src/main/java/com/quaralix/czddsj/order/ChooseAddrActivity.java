/*
 * Lets the user pick an address from AMap POI search results and recently chosen places, then
 * returns the pick to the calling activity. onCreate reads city, adcode and choice type from the
 * launching bundle and fires a first search. Typing or picking a city rebuilds the query and
 * searches again. Every answer arrives in onPoiSearched, which keeps only the latest query's
 * answer and refills poiItems, the list that both the adapter and the click handler index. A tap
 * stores the item in history and finishes with result code 111 or 112, depending on the choice
 * type.
 */
package com.quaralix.czddsj.order;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.quaralix.czddsj.BaseActivity;
import com.quaralix.czddsj.R;
import com.quaralix.czddsj.common.OnSureListener;
import com.quaralix.czddsj.database.HistoryRepository;
import com.quaralix.app.utils.CityPickerDialog;
import com.google.common.primitives.Ints;

import java.util.ArrayList;
import java.util.List;

public class ChooseAddrActivity extends BaseActivity implements TextWatcher, View.OnClickListener,
        AdapterView.OnItemClickListener, PoiSearch.OnPoiSearchListener {

    Context context;
    EditText keywordInput;
    ListView resultList;
    PoiSearch.Query searchQuery;
    PoiSearch poiSearcher;
    List<PoiItem> poiItems, historyItems;
    PoiResultAdapter adapter;
    /**
     * These defaults hold only until readIntentAndSearch overwrites them; there cityName falls
     * back to 合肥 again if the intent's city is missing or empty, while adCode is taken as is.
     * keyword keeps the first search's word until the user types one.
     */
    String keyword="美食", cityName="合肥", adCode="340104", chooseType;
    CityPickerDialog cityPicker;
    TextView cityText;
    /**
     * firstPage marks that the next accepted answer should be merged with the search history;
     * dbChecked makes checkDatabaseInit run its body at most once per activity instance.
     */
    boolean firstPage = true, dbChecked;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_addr);
        context = this;
        // bindViews must run before readIntentAndSearch, because that method writes the city into
        // cityText.
        bindViews();
        readIntentAndSearch();
        permissionExternalStorage();
    }

    private void readIntentAndSearch(){
        Bundle bundle = getIntent().getBundleExtra("bundle");
        cityName = bundle.getString("city");
        adCode = bundle.getString("adcode");
        chooseType = bundle.getString("choose");
        if (cityName == null||cityName.equals("")){
            cityName = "合肥";
        }
        cityText.setText(cityName);
        // The first search uses a fixed keyword instead of user input, so the list is filled
        // before any typing; its answer is handled as the first page and gets history rows in
        // front.
        searchQuery = new PoiSearch.Query(keyword, null, cityName);
        poiSearcher = new PoiSearch(this, searchQuery);
        poiSearcher.setOnPoiSearchListener(this);
        poiSearcher.searchPOIAsyn();
    }

    private void bindViews() {
        cityText = (TextView) findViewById(R.id.tv_city);
        keywordInput = (EditText) findViewById(R.id.edt_choose);
        resultList = (ListView) findViewById(R.id.lv_address);
        resultList.setDivider(getResources().getDrawable(R.color.listViewDivider));
        cityText.setOnClickListener(this);
        keywordInput.addTextChangedListener(this);
    }

    /**
     * This is called when the city label is tapped, before the picker opens. The initDB preference
     * defaults to true when absent, insert2DB runs only while it is true, and the preference is
     * not changed here.
     */
    private void checkDatabaseInit(){
        if (!dbChecked) {
            permissionExternalStorage();
            SharedPreferences sp = getSharedPreferences("user", Context.MODE_PRIVATE);
            boolean dbNeedInit = sp.getBoolean("initDB", true);
            if (dbNeedInit) {
                Log.i("BAIDUMAPFORTEST", "handleMessage: initDB");
                insert2DB();
            }
            // Flipping from false always gives true, so later taps skip the whole block.
            dbChecked = !dbChecked;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the box starts no search, which leaves the previous list and keyword in place.
        if (!s.toString().isEmpty()) {
            keyword = s.toString();
            // Replacing searchQuery makes older in-flight answers fail the equals check in
            // onPoiSearched, so only the newest keyword's results are shown.
            searchQuery = new PoiSearch.Query(keyword, null, cityName);
            poiSearcher = new PoiSearch(this, searchQuery);
            poiSearcher.setOnPoiSearchListener(this);
            poiSearcher.searchPOIAsyn();
        }
    }

    @Override
    public void afterTextChanged(Editable s) { }


    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // AMap search reports success as 1000; any other code resets firstPage, so the next
        // success merges history again.
        if (rCode == AMapException.CODE_AMAP_SUCCESS){
            if (poiResult != null&&poiResult.getQuery() != null){
                // Answers for a superseded query are dropped without any message.
                if (poiResult.getQuery().equals(searchQuery)) {
                    // Example: with 3 stored history rows and 20 POIs, the first accepted answer
                    // shows 23 rows with history first; later accepted answers replace the whole
                    // list with their POIs only.
                    if (firstPage) {
                        // A fresh list, so rows shown before a failed search do not stay in front.
                        poiItems = new ArrayList<>();
                        //查询历史10条记录
                        historyItems = HistoryRepository.queryTop("10");
                        if (historyItems != null && historyItems.size() > 0) {
                            poiItems.addAll(historyItems);
                        }
                        poiItems.addAll(poiResult.getPois());
                        firstPage = false;
                    } else {
                        // Assigning a new list is enough, because the adapter reads the poiItems
                        // field on every call, and notifyDataSetChanged below makes it redraw.
                        poiItems = poiResult.getPois();
                    }
                    if (adapter != null || poiItems != null && poiItems.size() > 0) {
                        // The adapter is created once, on the first non-empty answer; later answers,
                        // empty ones too, redraw it so no stale row is left to tap.
                        if (adapter == null) {
                            adapter = new PoiResultAdapter();
                            resultList.setAdapter(adapter);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        resultList.setOnItemClickListener(this);
                    }
                }
            }else {
                // A null result or a null query counts as having no results.
                firstPage = true;
                Toast.makeText(context,"暂无搜索结果",Toast.LENGTH_SHORT).show();
            }
        }else {
            firstPage = true;
            Toast.makeText(context,"错误码："+rCode,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    /**
     * The item goes inside the bundle under PoiInfo, but the choice marker is put directly on the
     * intent under choose, so callers read the two from different places.
     */
    private void finishWithPoi(PoiItem item, String point, int backCode){
        //返回选择的地址
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putParcelable("PoiInfo", item);
        intent.putExtra("bundle", bundle).putExtra("choose", point).putExtra("key", point);
        setResult(backCode, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Bundle bundle = new Bundle();
        // On cancel the choose marker goes inside the bundle instead, with the value noChoice.
        bundle.putString("choose", "noChoice");
        Intent intent = new Intent();
        intent.putExtra("bundle", bundle);
        setResult(RESULT_CANCELED, intent);
        super.onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (poiItems != null) {
            // position indexes poiItems directly because the adapter renders the same list in the
            // same order, history rows included.
            PoiItem item = poiItems.get(position);
            if (!HistoryRepository.exist(item)){
                //新记录添加到数据库
                HistoryRepository.insert(item);
                //判断历史记录是否已达到10条,是则删除最后一项
                if (historyItems != null && historyItems.size() >= Ints.tryParse("10")) {
                    // historyItems is the list loaded on the first accepted answer, and
                    // Ints.tryParse("10") gives 10, so when that list already holds 10 or more,
                    // its last element is removed after the new insert.
                    HistoryRepository.delete(historyItems.get(historyItems.size() - 1));
                }
            }
            // Any chooseType other than these two sets no result before finishing.
            if (chooseType.equals("myPosition")) {
                finishWithPoi(item, "myPosition", 111);
            } else if (chooseType.equals("destination")) {
                finishWithPoi(item, "destination", 112);
            } else if (chooseType.startsWith("publish_")) {   // PublishTraverActivity: publish_start / publish_end
                finishWithPoi(item, chooseType, RESULT_OK);
            }
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_city:
                checkDatabaseInit();
                // The picker is built once and reused, so setHideCounty(true) is applied only at
                // creation.
                if (isNull(cityPicker)) {
                    cityPicker = new CityPickerDialog();
                    cityPicker.setHideCounty(true);
                }
                cityPicker.createDialog(this, adCode, new OnSureListener() {
                    @Override
                    public void sure(String[] cities) {
                        // A null among the first three entries aborts without changing the city.
                        if (isNull(cities, cities[0], cities[1], cities[2])){
                            return;
                        }
                        Log.i("BAIDUMAPFORTEST", "sure:/" + cities[0] + "/" + cities[1] + "/" + cities[2]);
                        // Only the second entry is used, for both the label and the new search,
                        // which reuses the last typed keyword (before any typing, the first search's).
                        cityText.setText(cities[1]);
                        cityName = cities[1];
                        searchQuery = new PoiSearch.Query(keyword, null, cityName);
                        poiSearcher = new PoiSearch(ChooseAddrActivity.this, searchQuery);
                        poiSearcher.setOnPoiSearchListener(ChooseAddrActivity.this);
                        poiSearcher.searchPOIAsyn();
                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the reference is cleared; no other call is made on the searcher.
        if (poiSearcher != null){
            poiSearcher = null;
        }
    }

    /**
     * The adapter reads the outer poiItems field on every call and holds no copy, so the list
     * changes only by replacing that field and calling notifyDataSetChanged.
     */
    class PoiResultAdapter extends BaseAdapter{

        LayoutInflater inflater;

        public PoiResultAdapter() {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The count is zero until the first list exists.
            return poiItems == null ? 0 :  poiItems.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View v = convertView;
            PoiItem item = poiItems.get(position);
            // A recycled row carries its ViewHolder in its tag, so findViewById runs only when a
            // new row is inflated.
            if(convertView == null){
                v  = inflater.inflate(R.layout.item_list_addr, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) v.findViewById(R.id.addressName);
                holder.detailView = (TextView) v.findViewById(R.id.addressDetail);
                v.setTag(holder);
            }else{
                holder = (ViewHolder) v.getTag();
            }
            // A null item leaves a recycled row showing the text it held before.
            if (item != null) {
                holder.nameView.setText(item.getTitle());
                if (item.getDistance() < 0){
                }
                holder.detailView.setText(item.getSnippet());
            }
            return v;
        }

        /**
         * Holds the two text views of one row.
         */
        class ViewHolder {
            TextView nameView, detailView;
        }


    }
}
