/*
 * Shows a three-tab screen whose content container gets a new fragment each time a tab is picked,
 * and routes header clicks either to finishing or to a city picker. onCreate reads the "tag" extra
 * and wires the views in initView, then selects tab 0 for "first" or tab 1 for "qd".
 * setTabSelection resets the tab styling through clearSelection, hides any fragments that already
 * exist, then replaces the content and commits. The static text and code fields hold the city
 * label and the city code returned by TripCityActivity, so they outlive any one instance.
 */
package com.example.softtrans.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.softtrans.R;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.fragment.FirstFragment;
import com.example.softtrans.fragment.FreightFragment;
import com.example.softtrans.fragment.PeopleFragment;

public class MainActivity extends BaseFragmentActivity implements
		View.OnClickListener, FirstFragment.closeActivityListener {
	private ImageView freight_layout;
	private TextView first_text;
	private ImageView first_img;
	private TextView myinfo_text;
	private ImageView myinfo_img;
	private View first_layout;
	private View people_layout;
	/**
	 * Source of every tab transaction; it is assigned in onCreate before any tab can be selected.
	 */
	public FragmentManager fragmentManager;
	private FirstFragment firstFragment;
	private PeopleFragment peopleFragment;
	private FreightFragment freightFragment;
	private TextView head;
	private int islogin;
	private String tag;
	private ImageView back;
	/**
	 * City label in the header; it is static, so it refers to the views of the most recently
	 * created instance.
	 */
	public  static TextView text;
	/**
	 * City code chosen in TripCityActivity; onActivityResult sets it and onKeyDown resets it to
	 * null.
	 */
	public static String code;
	Context context;
	/**
	 * Points at the most recently created instance and is never cleared here.
	 */
	public static MainActivity instance;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		context = this;
		instance=this;
		islogin = BaseApplication.getInstance().getIslogin();
		fragmentManager = getSupportFragmentManager();
		tag = getIntent().getStringExtra("tag");
		// initView must run before setTabSelection, because the tab methods use the widgets it
		// looks up.
		initView();
		// Only "first" and "qd" select a tab; any other tag leaves the content container empty
		// until a tab is clicked.
		if (tag.equals("first")) {
			setTabSelection(0);
		} else if (tag.equals("qd")) {
			setTabSelection(1);
		}
	}

	// 退出
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The repeat count of 0 means a held back key finishes the activity once, not on every
		// repeat event.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			// Clearing the static code keeps a city chosen here from carrying over to the next
			// time this screen opens.
			code = null;
			// Returning true consumes back, so the back-stack entries that setTabSelection adds
			// are never popped by the back key.
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initView() {
		try {

			first_img = (ImageView) findViewById(R.id.first_img);
			first_text = (TextView) findViewById(R.id.first_text);
			myinfo_img = (ImageView) findViewById(R.id.myinfo_img);
			myinfo_text = (TextView) findViewById(R.id.myinfo_text);
			text = (TextView) findViewById(R.id.city);
			// The city label starts visible, but tabs 0 and 2 hide it again and only tab 1 shows
			// it.
			text.setVisibility(View.VISIBLE);
			back = (ImageView) findViewById(R.id.back);
			back.setVisibility(View.VISIBLE);
			head = (TextView) findViewById(R.id.head);
			first_layout = findViewById(R.id.first_layout);
			people_layout = findViewById(R.id.people_layout);
			freight_layout = (ImageView) findViewById(R.id.freight_layout);
			first_layout.setOnClickListener(this);
			people_layout.setOnClickListener(this);
			freight_layout.setOnClickListener(this);
			back.setOnClickListener(this);
			text.setOnClickListener(this);
		} catch (Exception e) {
		}
	}

	/**
	 * 根据传入的index参数来设置选中的tab页。
	 * 
	 * @param index
	 *            每个tab页对应的下标。0表示首页，1表示找货页，2表示我的页。
	 */
	public void setTabSelection(int index) {
		// 每次选中之前先清楚掉上次的选中状态
		clearSelection();
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
		hideFragments(transaction);
		// For an index outside 0 to 2, the transaction with its hides is never committed, so
		// nothing changes on screen.
		switch (index) {
		case 0:
			// 当点击了首页tab时，改变控件的图片和文字颜色
			first_img.setBackgroundResource(R.drawable.first_firsts);
			first_text.setTextColor(getResources().getColor(R.color.orangee));
			text.setVisibility(View.GONE);
			head.setText("物流不费事");
			// 每次都新建首页Fragment并替换到界面上
			firstFragment = new FirstFragment();
			transaction.replace(R.id.content, firstFragment);
			// Every tab switch pushes one entry, so switching tabs repeatedly grows the back
			// stack.
			transaction.addToBackStack(null);
			transaction.commit();
			break;
		// The freight tab has no highlighted styling, so after clearSelection both other tabs
		// appear unselected.
		case 1:
			head.setText("找货");
			text.setVisibility(View.VISIBLE);
			freightFragment = new FreightFragment();
			transaction.replace(R.id.content, freightFragment);
			transaction.addToBackStack(null);
			transaction.commit();
			break;
		case 2:
			head.setText("我的资料");
			// 当点击了我的tab时，改变控件的图片和文字颜色
			myinfo_img.setBackgroundResource(R.drawable.first_threes);
			myinfo_text.setTextColor(getResources().getColor(R.color.orangee));
			text.setVisibility(View.GONE);
			peopleFragment = new PeopleFragment();
			transaction.replace(R.id.content, peopleFragment);
			transaction.addToBackStack(null);
			transaction.commit();
			break;
		}
	}

	/**
	 * 清除掉所有的选中状态。
	 */
	public void clearSelection() {
		// Both icons and both text labels go back to their plain look, and the case that follows
		// highlights only the chosen tab.
		myinfo_img.setBackgroundResource(R.drawable.first_three);
		first_img.setBackgroundResource(R.drawable.first_first);
		first_text.setTextColor(getResources().getColor(R.color.grayt));
		myinfo_text.setTextColor(getResources().getColor(R.color.grayt));
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 * 
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	public void hideFragments(FragmentTransaction transaction) {

		// Each fragment is created only when its tab is first chosen, so any of the three can
		// still be null.
		if (firstFragment != null) {
			transaction.hide(firstFragment);
		}
		if (peopleFragment != null) {
			transaction.hide(peopleFragment);
		}
		if (freightFragment != null) {
			transaction.hide(freightFragment);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.first_layout:
			// 当点击了首页tab时，选中第1个tab
			setTabSelection(0);
			break;
		case R.id.freight_layout:
			// 当点击了找货tab时，选中第2个tab
			setTabSelection(1);
			break;
		case R.id.people_layout:
			// 当点击了我的tab时，选中第3个tab
			setTabSelection(2);
			break;
		case R.id.back:
			this.finish();
			break;
		// Opens the city picker with request code 5 and a "num" extra of "5".
		case R.id.city:
			Intent intent= new Intent();
			intent.setClass(context, TripCityActivity.class);
			 intent.putExtra("num", "5");
			 startActivityForResult(intent, 5);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent e) {

		// The check is on the result code rather than the request code, so the picker must finish
		// with result 5 for the label and code to update.
		if (resultCode == 5) {
			System.out.println(e.getStringExtra("name"));
			text.setText(e.getStringExtra("name"));
			code = e.getStringExtra("code");
			System.out.println(code);
		}
		super.onActivityResult(requestCode, resultCode, e);
	}

	@Override
	public void onclose() {
		this.finish();
	}
}
