package com.example.softtrans.ui;

import android.support.v4.app.FragmentActivity;

/**
 * 带 Fragment 的页面的父类
 */
public class BaseFragmentActivity extends FragmentActivity {
}
