/*
 * Lets the user pick a store from a list grouped by city. On start it requests every store,
 * passing empty province and city values, and shows a loading dialog. The handler builds city
 * names and per-city arrays of store names and ids from the reply, then fills the expandable list
 * and expands every group. On a child click, the "entry" extra decides whether to start
 * MainActivity with the choice and the flat store arrays, or to return the choice as a result. The
 * activity then finishes in each case.
 */
package cn.raltenor.dbshopping.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.Toast;

import cn.raltenor.dbshopping.R;
import cn.raltenor.dbshopping.adapter.StoreExpandableLVAdapter;
import cn.raltenor.dbshopping.api.ApiClient;
import cn.raltenor.dbshopping.bean.ReturnData;
import cn.raltenor.dbshopping.util.NoticeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：选择门店界面
 */
public class SelectStoreActivity extends BaseActivity  {
	private ExpandableListView storeExpLv;
	private StoreExpandableLVAdapter expandableLVAdapter;
	/**
	 * City names, one group for each row of the reply's other data.
	 */
	private String[] group_types;
    /**
     * child_types[i][j] is the name of store j in city i; child_types_id holds the matching id at
     * the same indexes.
     */
    private String[][] child_types;
    private String[][] child_types_id;
    /**
     * Flat store names and ids in city order, passed to MainActivity when entry is "main".
     */
    private String[] items;
    private String[] itemsId;
    /**
     * Read from the starting intent. A value that matches no branch, including null, makes a click
     * only finish the page.
     */
    private String entry;
    
    public static final int  DATA_LOADING=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectstore);
		init();
	}
	
	private void init(){
		initTitle();
		initComponent();
		initListener();	
		// Empty province and city values request the whole list; the reply comes back tagged
		// DATA_LOADING.
		getStoreListFromSer_main("","",DATA_LOADING);
	}
	
	
	/**
	 * 方法名：initTitle 
	 * 描述：初始化页面title View位置 
	 */
	private void initTitle() {
		View view = findViewById(R.id.main_relativelayout_header);
		TitleStyleShow(view, null, null, getString(R.string.store_select), null, null, null, null, null);
	}

	/**
	 * 方法名：initComponent
	 * 描述：初始化页面控件
	 */
	private void initComponent() {
		entry=getIntent().getStringExtra("entry");
		storeExpLv=(ExpandableListView) findViewById(R.id.store_expand_lv);
	}
	
	/**
	 * 方法名：initListener
	 * 描述：初始化页面监听事件
	 */
	private void initListener() {
		
		storeExpLv.setOnChildClickListener(new OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
					Intent intent=new Intent(SelectStoreActivity.this, MainActivity.class);
					// equals is called on the literal, so a null entry does not throw.
					if ("main".equals(entry)) {
						// The group and child positions index the arrays built in the handler,
						// which also feed the adapter.
						intent.putExtra("storeSelectedId", child_types_id[groupPosition][childPosition]);
						intent.putExtra("storeSelectedName", child_types[groupPosition][childPosition]);
						intent.putExtra("entry", "nogps");
						intent.putExtra("stores", items);
						intent.putExtra("storesid",itemsId );
						startActivity(intent);
						
					}else if ("member_or_appoint".equals(entry)) {
						intent.putExtra("storeSelectedId", child_types_id[groupPosition][childPosition]);
						intent.putExtra("storeSelectedName", child_types[groupPosition][childPosition]);
						// For both result branches, the intent only carries the extras back to the
						// caller.
						setResult(102, intent);
					}else if ("main_storeselected".equals(entry)) {
						intent.putExtra("storeSelectedId", child_types_id[groupPosition][childPosition]);
						intent.putExtra("storeSelectedName", child_types[groupPosition][childPosition]);
						setResult(MainActivity.STORE_SELECTED_RESULT, intent);
					}
					// Runs on every click, including when entry matches no branch.
					finish();
				return false;
			}
		});
		
	}

	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what)
			{
				// 自定义消息，到表示已经获得数据
				case ApiClient.RESPONSE_MESSAGE:
					ReturnData returnData = (ReturnData) msg.obj;
					// 请求远程接口时，出现错误
					if(returnData.getIssucess() == ReturnData.NET_UNUSED || returnData.getIssucess() == ReturnData.FAILED)
					{
						// The dialog is hidden for failures and successes alike.
						NoticeUtils.hideDialog();
						
						switch (returnData.getMessageType())
						{
						
							// Every message type falls to default, so every failure shows a toast.
							default:
								NoticeUtils.showToast(getApplicationContext(),
										returnData.getMsg(), Toast.LENGTH_SHORT);
								break;
						}

						return;
					}
					
					// 请求远程接口成功，并返回了期望数据
					if(returnData.getIssucess() == ReturnData.SUCCESS)
					{
						NoticeUtils.hideDialog();
						
						switch (returnData.getMessageType()){
							case DATA_LOADING:
								// Store rows carry "city", "name" and "id"; city rows carry
								// "city".
								List<HashMap<String, Object>> tempStore = returnData.getData();
							    List<HashMap<String, Object>> tempCity = returnData.getOtherData();
							    HashMap<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
							    HashMap<String, ArrayList<String>> mapId = new HashMap<String, ArrayList<String>>();
							    String[] items1 = new String[tempCity.size()];
							    // Sized by the total store count. A slot stays null when its
							    // store's city is not in the city list.
							    items= new String[tempStore.size()];
							    itemsId= new String[tempStore.size()];
							    int k=0;
							    // Stores are grouped by comparing each city with every store. For
							    // example, cities [A, B] and stores s1(A), s2(B), s3(A) give group
							    // A = s1, s3 and group B = s2, with items = [s1, s3, s2].
							    for(int i = 0; i < tempCity.size(); i++) {
							        items1[i] = (String) tempCity.get(i).get("city");
							        ArrayList<String> tempChild =new ArrayList<String>();
							        ArrayList<String> tempChildId =new ArrayList<String>();
							        for(int j=0;j<tempStore.size();j++){
								        if(items1[i].equals(tempStore.get(j).get("city").toString())){
								        	tempChild.add(tempStore.get(j).get("name").toString());
								        	tempChildId.add(tempStore.get(j).get("id").toString());
								        	items[k]=tempStore.get(j).get("name").toString();
								        	itemsId[k]=tempStore.get(j).get("id").toString();
								        	k++;
								        }
								        }
								        // A city with no stores, or a reply with no stores at
								        // all, still gets an empty list.
								        map.put(items1[i], tempChild);
								        mapId.put(items1[i]+"-id", tempChildId);
							    }
									    // Every city was put in both maps above, so map.get never
									    // returns null here.
									    group_types = items1;
									    child_types=new String[group_types.length][];
									    child_types_id=new String[group_types.length][];
									    for(int i=0; i<group_types.length; i++){
									        ArrayList<String> child = map.get(group_types[i]);
									        ArrayList<String> childId = mapId.get(group_types[i]+"-id");
									        child_types[i]=new String[child.size()]; 
									        child_types_id[i]=new String[child.size()]; 
									        for(int j=0; j<child.size(); j++){
									        child_types[i][j] = child.get(j);
									        child_types_id[i][j]=childId.get(j);
									        }
									    }
									    // The adapter gets names only; the ids stay in
									    // child_types_id, aligned by index, for the click handler.
									    expandableLVAdapter=new StoreExpandableLVAdapter(SelectStoreActivity.this, group_types, child_types);	
									    // A null indicator hides the group arrows.
									    storeExpLv.setGroupIndicator(null);
										storeExpLv.setAdapter(expandableLVAdapter);
										  for( int i=0; i<expandableLVAdapter.getGroupCount(); i++) {
									        	storeExpLv.expandGroup(i);
									        	}
								break;
							
						}
					}
					break;
			}
		}
	};
	
	/**
	 * 方法名：getStoreListFromSer_main
	 * 描述：获取门店列表信息
	 * provinceName 省
	 * cityName 市
	 */
	private void getStoreListFromSer_main(String provinceName, String cityName ,int messageType) {
		// The handler hides this dialog when the reply arrives.
		NoticeUtils.showDialog(this, null, R.string.load_ing);
		ApiClient.getInstance(this).getMainStoreListDataRequest(provinceName,cityName, handler, messageType);
	}
	
	
}
