package com.alvetia.ah.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.Constant;
import com.easemob.chatuidemo.domain.User;
import com.easemob.chatuidemo.widget.Sidebar;
import com.easemob.util.HanziToPinyin;
import com.easemob.util.HanziToPinyin.Token;
import com.alvetia.ah.adapter.InvitePhoneFriendAdapter;
import com.alvetia.ah.bean.ImUserListBean;
import com.alvetia.ah.db.DAO;
import com.alvetia.ah.network.RequestData;
import com.alvetia.ah.utils.Utils;
import com.alvetia.app.agricultural.R;
import com.alvetia.ui.base.BaseActivity;
import com.tt.preferences.PreferenceService;
import com.tt.toast.ShowMessage;
import com.tt.tools.FastJsonTools;
import com.tt.tools.Tools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvitePhoneFriendActivity extends BaseActivity implements RequestData.MyCallBack {
    private List<User> contactList;
    private ListView listView;
    private Sidebar sidebar;
    private InputMethodManager inputMethodManager;
    private InvitePhoneFriendAdapter adapter;
    private Button mBackButton = null;
    private TextView mTextView = null;
    // 获取字段
    private static final String[] PHONES_PROJECTION = new String[]{
        Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID, Phone.CONTACT_ID};
    // 获取字段，联系人姓名
    private static final int PHONES_DISPLAY_NAME_INDEX = 0;
    // 获取字段，联系人手机号
    private static final int PHONES_NUMBER_INDEX = 1;
    // 获取字段，联系人头像Id
    private static final int PHONES_PHOTO_ID_INDEX = 2;
    // 获取字段，联系人Id
    private static final int PHONES_CONTACT_ID_INDEX = 3;

    /**
     * Built by appending in getPhoneContacts, so it only holds one load's numbers while that
     * method runs once per instance.
     */
    private String mobiles = "";
    private String user_key = "";

    private PreferenceService mPreferenceService = null;

    private ImUserListBean mImUserListBean = null;

    // 电话本号码
    private List<Map<String, String>> mPhoneNameList = null;
    /**
     * Each entry of mPhoneNameList is a fresh one-entry map from cleaned number to contact name;
     * lookups must scan the whole list.
     */
    private Map<String, String> mPhoneNameMap = null;
    private List<String> mImUserListContentBeans = null;

    private List<String> mAllImUserListContentBeans = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitephonefriend);
        initStatistics("InvitePhoneFriendActivity");
        initView();
        // initV must run first: it creates mDao, mPhoneFList and mPhoneNameList, which both
        // contact loaders use.
        initV();
        getLocalContacts();
        getPhoneContacts();
    }

    private void initV() {
        mAllImUserListContentBeans = new ArrayList<String>();
        mDao = new DAO(this);
        mPhoneFList = new ArrayList<String>();
        mPhoneNameList = new ArrayList<Map<String, String>>();
        mPreferenceService = new PreferenceService(this);
        // The user key comes from the "isLogin" preferences; it defaults to "" and is sent as is.
        mPreferenceService.open("isLogin");
        user_key = mPreferenceService.getString(Constant.USERKEY, "");

        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        sidebar = (Sidebar) findViewById(R.id.sidebar);
        listView = (ListView) findViewById(R.id.list);
        changeListViewScrollbar(listView);

        listView.setDivider(null);
        mBackButton = (Button) findViewById(R.id.backButton);

        mBackButton.setOnClickListener(this);

        mTextView = (TextView) findViewById(R.id.main_center_logo);
        Utils.initTopTitle(this, mTextView);
        mTextView.setText("通讯录好友");

        sidebar.setListView(listView, 2);
    }

    private int index = 0;
    private List<String> mPhoneFList = null;
    private DAO mDao = null;

    private boolean isStart = true;

    /**
     * Runs on a worker thread: turns the server's invite numbers into users named from the phone
     * book, stores them, sorts, then asks the UI thread to show them.
     */
    private void initData() {
        new Thread() {
            public void run() {
                contactList = new ArrayList<User>();
                mImUserListContentBeans = mImUserListBean.getInvite_mobile();
                // Accumulates across responses; it is never cleared.
                mAllImUserListContentBeans.addAll(mImUserListContentBeans);
                for (int i = 0; i < mImUserListContentBeans.size(); i++) {
                    User user = new User();
                    String no = mImUserListContentBeans.get(i);
                    user.setMobile(no);
                    if (null != no && !"".equals(no)) {
                        // No break here, so when one number belongs to several contacts, the name
                        // from the last matching entry wins.
                        for (int j = 0; j < mPhoneNameList.size(); j++) {
                            if (mPhoneNameList.get(j).containsKey(no)) {
                                user.setName(mPhoneNameList.get(j).get(no));
                            }
                        }
                    }
                    setUserHearder(user.getName(), user);
                    contactList.add(user);
                }
                // Nothing is stored or shown when the server list yields no users; the DAO is
                // closed even if saving fails.
                if (contactList != null && contactList.size() != 0) {
                    try {
                        mDao.open();
                        mDao.savePhoneFriendNo(contactList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (null != mDao) {
                            mDao.close();
                        }
                    }
                    // Sorting happens before message 4 so the adapter receives the ordered list.
                    sort();
                    mHandler.sendEmptyMessage(4);
                }
            }
        }.start();
    }

    @SuppressLint("NewApi")
    private void getPhoneContacts() {
        contactList = new ArrayList<User>();
        ContentResolver resolver = this.getContentResolver();
        Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, PHONES_PROJECTION,
                        null, null, null);
        if (null != phoneCursor) {
            while (phoneCursor.moveToNext()) {
                String phoneNumber = phoneCursor
                                .getString(PHONES_NUMBER_INDEX);
                if (TextUtils.isEmpty(phoneNumber)) {
                    continue;
                }
                String contactName = phoneCursor
                                .getString(PHONES_DISPLAY_NAME_INDEX);
                if (!"".equals(phoneNumber)) {
                    // Validity is checked on the raw number; spaces and dashes are removed only
                    // afterwards, so "123 4567-890" is stored, mapped and posted as "1234567890".
                    if (Tools.isPhoneNumberValid(phoneNumber)) {
                        phoneNumber = phoneNumber.replaceAll(" ", "");
                        phoneNumber = phoneNumber.replaceAll("-", "");
                        mPhoneFList.add(phoneNumber);
                        mPhoneNameMap = new HashMap<String, String>();
                        mPhoneNameMap.put(phoneNumber, contactName);
                        mPhoneNameList.add(mPhoneNameMap);
                    }
                }
            }
            // No request is sent when no contact has a valid number.
            if (mPhoneFList != null && mPhoneFList.size() != 0) {
                for (int i = 0; i < mPhoneFList.size(); i++) {
                    // Joins numbers as "a,b,": ["111","222"] becomes "111,222" once the trailing
                    // comma is cut below.
                    mobiles += mPhoneFList.get(i) + ",";
                }
                try {
                    if (mobiles.length() != 0) {
                        mobiles = mobiles.substring(0, mobiles.length() - 1);
                    }
                } catch (StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                postContacts(mobiles);
            }
            phoneCursor.close();
        }
    }

    private void postContacts(String mobiles) {
        if (null == mRequestData) {
            mRequestData = new RequestData(this);
        }
        mRequestData.setBasicUrl("https://api.agri-portal.example/");
        mRequestData.setHasSuccessState(false);
        Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("mobiles", mobiles);
        parameters.put("user_key", user_key);
        mRequestData.getData("friendships/invite", parameters);
    }

    /**
     * Created on the main thread, so handleMessage runs there and may touch views; worker threads
     * only post message codes.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
            case 0:
                ShowMessage.showToast(InvitePhoneFriendActivity.this, "网速不给力啊");
                break;
            case 3:
                contactList = (List<User>) msg.obj;
                // A stored list that is empty never gets an adapter, leaving case 4 to create one.
                if (null == contactList || contactList.size() == 0) {
                    return;
                }
                sort();
                adapter = new InvitePhoneFriendAdapter(
                                InvitePhoneFriendActivity.this,
                                R.layout.im_adapter_phonef, contactList);
                listView.setAdapter(adapter);
                break;
            case 4:
                // Reuses the adapter from case 3 when the stored list was already shown.
                if (null == adapter) {
                    adapter = new InvitePhoneFriendAdapter(
                                    InvitePhoneFriendActivity.this,
                                    R.layout.im_adapter_phonef, contactList);
                    listView.setAdapter(adapter);
                } else {
                    adapter.setModeData(contactList);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 5:
                ShowMessage.showToast(InvitePhoneFriendActivity.this, "未获取到您所需要的数据");
                break;
            default:
                break;
            }
        };
    };

    private RequestData mRequestData = null;

    @Override
    public void success(String result_JSON) {
        mImUserListBean = FastJsonTools.getBean(result_JSON,
                        ImUserListBean.class);
        if (mImUserListBean != null) {
            int status = 0;
            // If getStatus throws a NullPointerException, status stays 0 and the reply goes down
            // the non-100000 path.
            try {
                status = mImUserListBean.getStatus();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            // A status of 100000 shows the server message, or "获取失败" when the message is empty,
            // and leaves the list untouched.
            if (status == 100000) {
                if (mImUserListBean.getMessage() != null
                                && !"".equals(mImUserListBean.getMessage())) {
                    ShowMessage.showToast(this,
                                    mImUserListBean.getMessage());
                } else {
                    ShowMessage.showToast(this, "获取失败");
                }
            } else {
                // An empty or missing invite_mobile list keeps whatever stored list is already
                // shown.
                if ((mImUserListBean.getInvite_mobile() == null)
                                || (mImUserListBean.getInvite_mobile().size() == 0)) {
                    ShowMessage.showToast(this, "未获取到您所需要的数据");
                    return;
                } else {
                    initData();
                }
            }
        }
    }

    @Override
    public void failure(String status) {
    }

    /**
     * Worker thread: shows the previously stored invite list (message 3) before the server reply
     * arrives.
     */
    private void getLocalContacts() {
        new Thread() {
            public void run() {
                List<User> localList = new ArrayList<User>();
                mDao.open();
                if (null != mDao.getPhoneFriendNo()) {
                    localList = mDao.getPhoneFriendNo();
                    if (null == localList || localList.size() == 0) {
                        isStart = true;
                    } else {
                        isStart = false;
                    }
                    if (isStart) {
                        mHandler.sendEmptyMessage(2);
                    }
                    mHandler.obtainMessage(3, localList).sendToTarget();
                } else {
                    mHandler.sendEmptyMessage(2);
                }
                mDao.close();
            }
        }.start();
    }

    /**
     * Does nothing when the window's soft input state is hidden or no view has focus.
     */
    void hideSoftKeyboard() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 排序
     */
    private void sort() {
        try {
            // Orders by the lowercase pinyin of each name's first token, so letter case does not
            // affect order.
            Collections.sort(contactList, new Comparator<User>() {
                @SuppressLint("DefaultLocale")
                @Override
                public int compare(User lhs, User rhs) {
                    String names = lhs.getName();
                    String names1 = rhs.getName();
                    Token token = HanziToPinyin.getInstance().get(names).get(0);
                    Token token1 = HanziToPinyin.getInstance().get(names1)
                                    .get(0);
                    return token.target.toLowerCase().compareTo(
                                    token1.target.toLowerCase());
                }
            });
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
        } catch (Exception e) {
        }
    }

    /**
     * Header is the uppercase first pinyin letter of the name with spaces removed: "Bob" gives
     * "B", "9x" gives "#", anything outside a-z gives "#".
     */
    @SuppressLint("DefaultLocale")
    private static void setUserHearder(String username, User user) {
        String headerName = user.getName();
        // Callers pass user.getName() here, so both arguments hold the same name.
        if (TextUtils.isEmpty(headerName)) {
            user.setHeader("#");
        } else if (username.equals("item_new_friends")) {
            user.setHeader("");
        } else if (Character.isDigit(headerName.charAt(0))) {
            user.setHeader("#");
        } else {
            try {
                headerName = headerName.replaceAll(" ", "");
                user.setHeader(HanziToPinyin.getInstance()
                                .get(headerName.substring(0, 1)).get(0).target
                                .substring(0, 1).toUpperCase());
                char header = user.getHeader().toLowerCase().charAt(0);
                if (header < 'a' || header > 'z') {
                    user.setHeader("#");
                }
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
