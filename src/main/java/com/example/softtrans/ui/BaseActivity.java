package com.example.softtrans.ui;

import android.app.Activity;

/**
 * 所有普通页面的父类
 */
public class BaseActivity extends Activity {
}
