package io.dcloud.glzhtc.user.activity;

import io.dcloud.glzhtc.base.activity.BaseActivity;

/**
* APP: 我的-我的收益-提现
*/
public class UserDrawMoneyActivity extends BaseActivity{}
