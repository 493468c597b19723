/*
 * Runs the form for recommending a new franchisee and submits it as one application request.
 * onCreate starts three background requests. Their callbacks replace levelList and khbankList and
 * set url for the agreement link. One popup list serves the level, sex and bank pickers. popType
 * records which list is showing, so a tapped row updates the matching field. The city picker fills
 * address, and DataCallBack.onData fills the station fields. tjAction checks each field in a fixed
 * order and then copies the values into jmsApplyAsyPost.
 */
package com.lc.ltourseller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lc.ltourseller.BaseApplication;
import com.lc.ltourseller.R;
import com.lc.ltourseller.adapter.MListAdapter;
import com.lc.ltourseller.conn.BankcardListAsyPost;
import com.lc.ltourseller.conn.JmsApplyAsyPost;
import com.lc.ltourseller.conn.JmsnumExistAsyPost;
import com.lc.ltourseller.conn.LevelListAsyPost;
import com.lc.ltourseller.conn.ProtocalAsyPost;
import com.lc.ltourseller.model.CityMod;
import com.lc.ltourseller.model.Msg;
import com.lc.ltourseller.model.YzdetailMod;
import com.lc.ltourseller.util.OnCityThreeLevelPickerSelectListener;
import com.lc.ltourseller.util.Utils;
import com.fenrilio.helper.app.AppCallBack;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilMatches;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;

/**
 * 功能：推荐加盟商
 */
public class TuijianJmsActivity extends BaseActivity {
	/**
	 * A single popup is reused for all three pickers; showPopBytype swaps the adapter's list
	 * before showing it.
	 */
	private PopupWindow popupWindow;
	private MListAdapter mListAdapter;
	private ArrayList<Msg> levelList;//加盟商等级
	private ArrayList<Msg> sexList;//性别
	private ArrayList<Msg> khbankList;//开户银行
	/**
	 * Starts as agreed; each tap on ll_agree flips it, and submission is refused while it is
	 * false.
	 */
	private boolean isAgreed=true;
	private TextView tvLevel,tvSex,tvDiqu,tvYz,tvKhbank;
	private OptionsPickerView cityPicker;
	/**
	 * The item click handler reads this to pick the list that the tapped position indexes, so it
	 * must match the list last given to mListAdapter.
	 */
	private int popType;//当前pop显示的列表是哪个：1等级列表，2性别列表，3开户银行列表
	/**
	 * Station number stored by onData and sent as stage_number; it stays null until a station is
	 * chosen.
	 */
	private String ssyznumStr;
	/**
	 * The three city names joined with no separator, built in the city picker callback and sent as
	 * area.
	 */
	private String address;
	/**
	 * Set only when a level row is picked, from that Msg's id; the local sex and bank rows carry
	 * titles only.
	 */
	private String levelId;
	/**
	 * Null until protocalAsyPost answers; tapping the agreement link before then only shows a
	 * retry toast.
	 */
	private String url;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContenViewAndBack(R.layout.activity_tjms, R.string.my2);
		
		tvLevel=(TextView) findViewById(R.id.tv_jmlevel);
		tvSex=(TextView) findViewById(R.id.tv_sex);
		tvKhbank=(TextView) findViewById(R.id.tv_khbank);
		tvDiqu=(TextView) findViewById(R.id.tv_diqu);
		tvYz=(TextView) findViewById(R.id.tv_yizhan);
		levelList=new ArrayList<Msg>();
		sexList=new ArrayList<Msg>(2);
		khbankList=new ArrayList<Msg>();
		// When this request succeeds, its callback replaces the levelList reference, so level
		// popups opened afterwards show the server's list.
		levelListAsyPost.execute(context, false);
		// The request fields are assigned before execute so the request carries the stored
		// franchisee id.
		bankcardListAsyPost.client_id=BaseApplication.BasePreferences.getJmsId();
		bankcardListAsyPost.execute(context, false);
		String[] sexs=getResources().getStringArray(R.array.sex_array);
		// Sex options come from the local string array and are filled once here.
		filldata(sexs, sexList);
		initPopwindow();
		cityPicker=Utils.getCityThreelevelPicker(this, new OnCityThreeLevelPickerSelectListener() {
			@Override
			public void onCitySelect(CityMod option1st, CityMod option2nd, CityMod option3rd) {
				address=option1st.cityname+option2nd.cityname+option3rd.cityname;
				tvDiqu.setText(address);
				tvDiqu.setTextColor(ContextCompat.getColor(context,R.color.black33));
			}
		});
		// The protocol request is given its type before it runs; its response becomes url.
		protocalAsyPost.type="4";
		protocalAsyPost.execute(context, false);
		// Registers DataCallBack, whose onData writes the chosen station into ssyznumStr and tvYz.
		setAppCallBack(new DataCallBack());
	}
	/**
	 * 用本地数组填充全部列表
	 */
	private void initPoplist() {
		String[] jmlevels=getResources().getStringArray(R.array.jmlevel_array);
		String[] sexs=getResources().getStringArray(R.array.sex_array);
		String[] khhs=getResources().getStringArray(R.array.bank_array);
		filldata(jmlevels, levelList);
		filldata(sexs, sexList);
		filldata(khhs, khbankList);
	}
	/**
	 * 填充数据
	 * @param titles
	 * @param typeList
	 */
	private void filldata(String[] titles, ArrayList<Msg> typeList){
		for (String string : titles) {
			Msg msg=new Msg();
			msg.title=string;
			typeList.add(msg);
		}
	}
	/**
	 * 初始化popWindow
	 */
	private void initPopwindow() {
		popupWindow = initPopWindow(R.layout.pw_selectbz);
		popupWindow.setWidth(LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		final ListView lvPop=(ListView) popupWindow.getContentView().findViewById(R.id.lv_main);
		mListAdapter=new MListAdapter(this);
		lvPop.setAdapter(mListAdapter);
		lvPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// The popup closes first, then the row at position is read from the list that
				// popType names and written into its field.
				popupWindow.dismiss();
				switch (popType) {
				case 1:
					// Only the level case keeps an id besides the title, because the application
					// sends level_id.
					Msg msg=levelList.get(position);
					levelId=msg.id;
					tvLevel.setText(msg.title);
					tvLevel.setTextColor(ContextCompat.getColor(context,R.color.black33));
					break;
					
				case 2:
					Msg msg2=sexList.get(position);
					tvSex.setText(msg2.title);
					tvSex.setTextColor(ContextCompat.getColor(context,R.color.black33));
					break;
					
				case 3:
					Msg msg3=khbankList.get(position);
					tvKhbank.setText(msg3.title);
					tvKhbank.setTextColor(ContextCompat.getColor(context,R.color.black33));
					break;

				default:
					break;
				}
			}
		});
	}

	@Override
	public void onButtonClick(View button) {
		switch (button.getId()) {
		// Asks the server whether the typed number is taken; both success and failure only show
		// the server's toast.
		case R.id.btn_jy:
			EditText etJmsnum=(EditText) findViewById(R.id.et_jmsnum);
			String jmsnumStr=etJmsnum.getText().toString();
			if (TextUtils.isEmpty(jmsnumStr)) {
				UtilToast.show(R.string.to_notnull);
			}else {
				jmsnumExistAsyPost.number=jmsnumStr;
				jmsnumExistAsyPost.execute(context);
			}
			break;

		case R.id.rl_jmlevel://选择等级
			showPopBytype(1);
			break;
			
		case R.id.rl_ssyz://所属站点
			startVerifyActivity(SsYizhanListActivity.class);
			break;
			
			
		case R.id.rl_sex://性别
			showPopBytype(2);
			break;
			
		case R.id.rl_diqu://地区
			// Opens only when the picker is not already open, and hides the keyboard first so it
			// does not cover the picker.
			if (cityPicker!=null&&!cityPicker.isShowing()) {
				Utils.hideSoftInput(this);
				cityPicker.show();
			}
			break;
			
		case R.id.rl_khbank://开户银行
			showPopBytype(3);
			break;
			
		case R.id.tv_applyregxy://申请注册协议
			if (url!=null) {
				Intent intentApply=new Intent(this, MyWebviewActivity.class);
				intentApply.putExtra("title", "申请注册协议");
				intentApply.putExtra("url", url);
				startActivity(intentApply);
			}else {
				UtilToast.show("请稍后再试");
			}
			
			break;
			
		case R.id.ll_agree://同意协议
			// The image is updated on each tap so it always matches isAgreed.
			isAgreed=!isAgreed;
			ImageView ifAgree=(ImageView) findViewById(R.id.iv_agree);
			ifAgree.setImageResource(isAgreed?R.mipmap.ad_chose:R.mipmap.ad_nchose);
			break;
			
		case R.id.btn_tj:
			tjAction();
			break;

		default:
			break;
		}
	}
	/**根据列表类型显示PopWindow
	 * @param ptype 加盟商等级1，性别2，开户银行3
	 */
	private void showPopBytype(int ptype) {
		Utils.hideSoftInput(this);
		// popType is set before the list swap so the click handler and the adapter refer to the
		// same list.
		popType=ptype;
		switch (ptype) {
		case 1:
			mListAdapter.setList(levelList);
			break;
			
		case 2:
			mListAdapter.setList(sexList);
			break;
			
		case 3:
			mListAdapter.setList(khbankList);
			break;

		default:
			break;
		}
		showPwFromBottom(popupWindow);
	}
	/**
	 * Checks run in a fixed order, and the first failure shows its toast and stops: required text,
	 * password length, level, station, ID number, phone, sex, area, bank, and then the agreement.
	 * Only when every check passes is the request filled in and sent.
	 */
	private void tjAction() {
		EditText etJmsnum=(EditText) findViewById(R.id.et_jmsnum);
		EditText etPwd=(EditText) findViewById(R.id.et_pwd);
		EditText etTjrnum=(EditText) findViewById(R.id.et_tjrnum);
		EditText etGlrnum=(EditText) findViewById(R.id.et_glrnum);
		EditText etName=(EditText) findViewById(R.id.et_name);
		EditText etSfznum=(EditText) findViewById(R.id.et_sfzh);
		EditText etBdphone=(EditText) findViewById(R.id.et_bdphone);
		EditText etBanknum=(EditText) findViewById(R.id.et_banknum);
		EditText etKhname=(EditText) findViewById(R.id.et_khbank);
		EditText etCardname=(EditText) findViewById(R.id.et_cardname);
		
		String jmsnumStr=etJmsnum.getText().toString();
		String pwdStr=etPwd.getText().toString();
		String tjrnumStr=etTjrnum.getText().toString();
		String glrnumStr=etGlrnum.getText().toString();
		String jmLevelStr=tvLevel.getText().toString();
		String nameStr=etName.getText().toString();
		String sfznumStr=etSfznum.getText().toString();
		String sexStr=tvSex.getText().toString();
		String diquStr=tvDiqu.getText().toString();
		String ssyzStr=tvYz.getText().toString();
		String banknumStr=etBanknum.getText().toString();
		String khnameStr=etKhname.getText().toString();
		String cardnameStr=etCardname.getText().toString();
		String khbankStr=tvKhbank.getText().toString();
		
		 // The phone field is left out here; it gets its own empty and format checks further down.
		 if (TextUtils.isEmpty(jmsnumStr)||TextUtils.isEmpty(pwdStr)||TextUtils.isEmpty(tjrnumStr)
				||TextUtils.isEmpty(glrnumStr)||TextUtils.isEmpty(nameStr)||TextUtils.isEmpty(sfznumStr)
				||TextUtils.isEmpty(banknumStr)||TextUtils.isEmpty(khnameStr)||TextUtils.isEmpty(cardnameStr)) {
			UtilToast.show(R.string.to_notnull);
		} else if (pwdStr.length()<8) {
			UtilToast.show(R.string.to_not8);
		}else if (jmLevelStr.equals(getString(R.string.hint_select))) {
			UtilToast.show(R.string.to_notnull_jmslevel);
		}else if (ssyzStr.equals(getString(R.string.hint_select))) {
			UtilToast.show(R.string.to_notnull_yizhan);
		}else if (!UtilMatches.checkIdentity(sfznumStr)) {
			UtilToast.show(R.string.to_sfzhillegal);
		}else {
			// Any exception thrown by the later checks or by filling in the request is caught and
			// only printed, so the form stays open with no toast.
			try {
				String phonenum=etBdphone.getText().toString();
				if (TextUtils.isEmpty(phonenum)) {
					UtilToast.show(R.string.to_phonenotnull);
				}else if(!Utils.checkMobile(phonenum)){
					UtilToast.show(R.string.to_phoneillegal);
				}else if (sexStr.equals(getString(R.string.hint_select))) {
					UtilToast.show(R.string.to_notnull_sex);
				}else if (diquStr.equals(getString(R.string.hint_select))) {
					UtilToast.show(R.string.to_notnull_diqu);
				}else if(khbankStr.equals(getString(R.string.hint_select))){
					UtilToast.show(R.string.to_notnull_bank);
				}else if (!isAgreed) {
					UtilToast.show(R.string.to_agree);
				} else {
					jmsApplyAsyPost.number=jmsnumStr;
					jmsApplyAsyPost.login_pwd=pwdStr;
					jmsApplyAsyPost.recommend_number=tjrnumStr;
					jmsApplyAsyPost.adminer_number=glrnumStr;
					jmsApplyAsyPost.level_id=levelId;
					jmsApplyAsyPost.stage_number=ssyznumStr;
					jmsApplyAsyPost.name=nameStr;
					jmsApplyAsyPost.id_card=sfznumStr;
					jmsApplyAsyPost.mobile=phonenum;
					// A sex text equal to "男" is sent as "1"; any other choice is sent as "2".
					jmsApplyAsyPost.gender=sexStr.equals("男")==true?"1":"2";
					// Sends address rather than diquStr; both come from the same city selection,
					// since onCitySelect sets the text and address together.
					jmsApplyAsyPost.area=address;
					jmsApplyAsyPost.bank_number=banknumStr;
					jmsApplyAsyPost.account_name=cardnameStr;
					jmsApplyAsyPost.account_bank=khbankStr;
					jmsApplyAsyPost.account_bank_name=khnameStr;
					jmsApplyAsyPost.execute(context);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * On success it shows the toast and closes the form; on failure only the toast appears, and
	 * the entered data stays.
	 */
	private JmsApplyAsyPost jmsApplyAsyPost=new JmsApplyAsyPost(new AsyCallBack<String>() {
		@Override
		public void onSuccess(String toast, int type, String t) throws Exception {
			UtilToast.show(toast);
			finish();
		}
		public void onFail(String toast, int type) throws Exception {
			UtilToast.show(toast);
		};
	});
	private JmsnumExistAsyPost jmsnumExistAsyPost=new JmsnumExistAsyPost(new AsyCallBack<String>() {		
		@Override
		public void onSuccess(String toast, int type, String t) throws Exception {
			UtilToast.show(toast);
		};
		public void onFail(String toast, int type) throws Exception {
			UtilToast.show(toast);
			
		};
	});
	/*
	 * 加盟商等级列表
	 */
	private LevelListAsyPost levelListAsyPost=new LevelListAsyPost(new AsyCallBack<ArrayList<Msg>>() {
		@Override
		public void onSuccess(String toast, int type, ArrayList<Msg> t)
				throws Exception {
			// Only the reference is replaced; the new list reaches the popup the next time
			// showPopBytype(1) passes it to the adapter.
			levelList=t;
		}
	});
	/*
	 * 开户银行列表
	 */
	private BankcardListAsyPost bankcardListAsyPost=new BankcardListAsyPost(new AsyCallBack<ArrayList<Msg>>() {
		@Override
		public void onSuccess(String toast, int type, ArrayList<Msg> t)
				throws Exception {
			// As with levels, the bank rows from the server are shown from the next
			// showPopBytype(3) call onward.
			khbankList=t;
		}
	});
	/*
	 * 协议
	 */
	private ProtocalAsyPost protocalAsyPost=new ProtocalAsyPost(new AsyCallBack<String>() {
		@Override
		public void onSuccess(String toast, int type, String t) throws Exception {
			url=t;
		}
	});
	/*
	 * 数据回调
	 */
	public class DataCallBack implements AppCallBack{
		
		/**
		 * Setting the station title replaces the hint text, which lets the station check in
		 * tjAction pass.
		 */
		void onData(YzdetailMod data){
			ssyznumStr=data.yznum;
			tvYz.setText(data.title);
			tvYz.setTextColor(ContextCompat.getColor(context,R.color.black33));
		}
		
	}
}
