/*
 * Runs a login screen with three switchable panels: login, a shared register/forgot-password
 * verification panel, and new-password entry. The confirm button picks its server request by which
 * panel is visible and by the isLogin flag. getPhoneNum and getPassword check the visible panel's
 * fields and also overwrite the phoneNum and password fields that the request methods test.
 * Register and forgot-password both need an image captcha and an SMS code, and SMS requests are
 * throttled by a 30-second countdown. After a successful login the credentials are saved, member
 * id, nickname and avatar are read from stored cookies, and the activity finishes.
 */
package com.garterex.tianshi.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.garterex.tianshi.R;
import com.garterex.tianshi.base.BaseActivity;
import com.garterex.tianshi.model.Result;
import com.garterex.tianshi.net.MyStringCallback;
import com.garterex.tianshi.net.TotalURLs;
import com.garterex.tianshi.utils.LogUtil;
import com.garterex.tianshi.utils.SpUtil;
import com.garterex.tianshi.utils.ToastUtil;
import com.garterex.tianshi.utils.VerifyString;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.BitmapCallback;
import com.zhy.http.okhttp.cookie.store.SerializableHttpCookie;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Cookie;

public class Login_RegisterActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView tv_login, tv_register, tv_forgrtpass, tv_verifysms,
			tv_forgrtpass_top, tv_readagreement;
	private LinearLayout ll_login, ll_register, ll_password, ll_top;
	private EditText et_username, et_verify_code, et_phone, et_verify_sms,
			et_password, et_new_password, et_new_password_again;
	private Button bt_confirm, bt_returnlogin;
	private Context mContext;
	private Result result;
	private String password, phoneNum, newPassword;
	private ImageView iv_verifycode;
	/**
	 * True when the verification panel serves registration, false when it serves forgot-password;
	 * only forgrtPass sets it false and only returnLogin sets it back to true.
	 */
	private boolean isLogin = true;
	/**
	 * Set true by the login tab and false by the register tab; newPassword's success branch uses
	 * it to choose between returning to login after a delay and opening MainActivity_shop.
	 */
	private boolean isForget = true;
	private final static String COOKIE_PREFS = "CookiePrefsFile";
	private final static String COOKIE_NAME_PREFIX = "cookie_";
	/**
	 * Rebuilt from scratch on every successful login in loginResult, keyed by preference key.
	 */
	private HashMap<String, ConcurrentHashMap<String, Cookie>> cookies;

	@Override
	public void setContentView() {
		setContentView(R.layout.activity_login);
	}

	@Override
	public void initData() {
		// et_username and et_password must already be bound by initView, or these setText calls
		// throw.
		mContext = this;
		// Prefills only when both saved values are non-empty, so a half-saved pair fills nothing.
		if (!SpUtil.getString(mContext, "USERNAME", "").isEmpty()
				&& !SpUtil.getString(mContext, "PASSWORD", "").isEmpty()) {
			et_username.setText(SpUtil.getString(mContext, "USERNAME",
					""));
			et_password.setText(SpUtil.getString(mContext, "PASSWORD",
					""));
		}
	}

	@Override
	public void initView() {
		tv_login = (TextView) findViewById(R.id.tv_login);
		tv_forgrtpass_top = (TextView) findViewById(R.id.tv_forgrtpass_top);
		tv_login.setOnClickListener(this);
		tv_register = (TextView) findViewById(R.id.tv_register);
		tv_verifysms = (TextView) findViewById(R.id.tv_verifysms);
		tv_register.setOnClickListener(this);
		tv_verifysms.setOnClickListener(this);
		tv_forgrtpass = (TextView) findViewById(R.id.tv_forgrtpass);
		tv_readagreement = (TextView) findViewById(R.id.tv_readagreement);
		tv_forgrtpass.setOnClickListener(this);
		tv_readagreement.setOnClickListener(this);
		ll_login = (LinearLayout) findViewById(R.id.ll_login);
		ll_register = (LinearLayout) findViewById(R.id.ll_register);
		ll_password = (LinearLayout) findViewById(R.id.ll_password);
		ll_top = (LinearLayout) findViewById(R.id.ll_top);
		bt_confirm = (Button) findViewById(R.id.bt_confirm);
		bt_returnlogin = (Button) findViewById(R.id.bt_returnlogin);
		bt_confirm.setOnClickListener(this);
		bt_returnlogin.setOnClickListener(this);
		et_username = (EditText) findViewById(R.id.et_username);
		et_password = (EditText) findViewById(R.id.et_password);
		et_phone = (EditText) findViewById(R.id.et_phone);
		// The focus listener is attached right after et_phone is bound, before the user can reach
		// the field.
		check(et_phone);
		et_verify_code = (EditText) findViewById(R.id.et_verify_code);
		et_verify_sms = (EditText) findViewById(R.id.et_verify_sms);
		et_new_password = (EditText) findViewById(R.id.et_new_password);
		et_new_password_again = (EditText) findViewById(R.id.et_new_password_again);
		iv_verifycode = (ImageView) findViewById(R.id.iv_verifycode);
		iv_verifycode.setOnClickListener(this);
	}

	/**
	 * 手机号输入框失去焦点时检查是否已注册
	 */
	private void check(EditText et_phone) {
		// Runs only when the field loses focus; gaining focus just logs.
		et_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					LogUtil.e("获取焦点");
				} else {
					// getPhoneNum returns null unless the visible panel's field passes isMobileNO,
					// and it also stores the value in phoneNum, which the request below sends. Any
					// non-zero infocode is shown as a toast, and network failures are ignored.
					if (getPhoneNum() != null) {
						OkHttpUtils.post().url(TotalURLs.ISREGISTED)
								.addParams("mobile", phoneNum).build()
								.execute(new MyStringCallback(mContext) {

									@Override
									protected void requestSuccess(String response) {
										Result result = new Gson().fromJson(
												response, Result.class);
										if (result.getInfocode() != 0) {
											ToastUtil.showToast(mContext,
													result.getInfo());
										}
									}

									@Override
									protected void requestFailure(Exception e) {
									}
								});
					}
				}
			}
		});
	}

	/**
	 * Message 0 is posted by newPassword's success branch with a 3000 ms delay to return to login
	 * automatically; returnLogin removes pending 0 messages so a manual return is not followed by
	 * a second one.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				returnLogin(true);
				break;

			default:
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_confirm:// 确认按钮
			// Refreshed on every press because login, register and forgetPass test these fields
			// rather than reading the views.
			phoneNum = getPhoneNum();
			password = getPassword();
			// The verification panel is visible for both registration and forgot-password, so
			// isLogin decides between the two branches. After newPassword shows ll_password, later
			// presses reach the set-password branch instead.
			if (ll_login.getVisibility() == View.VISIBLE) {// 登录
				login();
			} else if (ll_register.getVisibility() == View.VISIBLE && isLogin) {// 注册
				register();
			} else if (ll_password.getVisibility() == View.VISIBLE) {// 设置密码
				newPassword();
			} else if (ll_register.getVisibility() == View.VISIBLE
					&& !isLogin) {// 忘记密码的时候使用
				forgetPass();
			}
			break;
		case R.id.tv_login:// 登录界面
			// Swaps the tab text colors so the active tab is highlighted.
			tv_login.setTextColor(Color.parseColor("#b61e28"));
			tv_register.setTextColor(Color.parseColor("#ffffff"));
			ll_login.setVisibility(View.VISIBLE);
			ll_register.setVisibility(View.GONE);
			tv_forgrtpass.setVisibility(View.VISIBLE);
			tv_readagreement.setVisibility(View.GONE);
			isForget = true;
			clearEditext();
			break;
		case R.id.tv_register:// 注册界面
			tv_login.setTextColor(Color.parseColor("#ffffff"));
			tv_register.setTextColor(Color.parseColor("#b61e28"));
			ll_login.setVisibility(View.GONE);
			// A fresh captcha image is requested every time the register tab opens.
			getVerifyImg(iv_verifycode);
			ll_register.setVisibility(View.VISIBLE);
			tv_readagreement.setVisibility(View.GONE);
			tv_forgrtpass.setVisibility(View.GONE);
			isForget = false;
			clearEditext();
			break;

		case R.id.iv_verifycode:
			getVerifyImg(iv_verifycode);
			break;
		case R.id.tv_verifysms:// 获取验证码

			// Only emptiness of the captcha and phone is checked here; the phone format is not
			// tested.
			if (!TextUtils.isEmpty(et_verify_code.getText().toString())
					&& !TextUtils.isEmpty(et_phone.getText().toString())) {
				getVerifySms(tv_verifysms);
			} else {
				ToastUtil.showToast(mContext, "请正确填写相关信息");
			}
			break;
		case R.id.bt_returnlogin:// 返回登录
			returnLogin(true);
			break;

		case R.id.tv_forgrtpass:// 忘记密码
			// The same text view toggles: forgrtPass relabels it as return-to-login and clears
			// isLogin, so the next tap takes the else branch.
			if (isLogin) {
				forgrtPass();
			} else {
				returnLogin(true);
			}
			break;
		}
	}

	private void forgetPass() {
		if (phoneNum != null && et_verify_sms.getText().toString() != null
				&& et_verify_code.getText().toString() != null) {
			// Sends the phone and SMS code; on infocode 0 the flow moves into newPassword,
			// otherwise the server's info text is shown.
			OkHttpUtils.post().url(TotalURLs.GETHBACKPASS_SMSURL)
					.addParams("phone", phoneNum)
					.addParams("smsCode", et_verify_sms.getText().toString())
					.build().execute(new MyStringCallback(mContext) {

						@Override
						protected void requestSuccess(String response) {
							result = new Gson().fromJson(response,
									Result.class);
							if (result.getInfocode() == 0) {
								// Switches to the new-password panel; the next confirm press then
								// reaches newPassword through the ll_password branch.
								newPassword();
							} else {
								ToastUtil.showToast(mContext,
										result.getInfo());
							}
						}

						@Override
						protected void requestFailure(Exception e) {
						}
					});
		}
	}

	/**
	 * 返回登录界面
	 */
	private void returnLogin(boolean isClear) {
		// Resets every panel, label and button to the login state; isClear false additionally
		// refills the saved credentials after clearing, which register uses.
		isLogin = true;
		tv_forgrtpass.setText("忘记密码");
		ll_login.setVisibility(View.VISIBLE);
		ll_register.setVisibility(View.GONE);
		ll_top.setVisibility(View.VISIBLE);
		ll_password.setVisibility(View.GONE);
		tv_forgrtpass_top.setVisibility(View.GONE);
		bt_confirm.setVisibility(View.VISIBLE);
		bt_returnlogin.setVisibility(View.GONE);
		// Cancels a pending automatic return so it cannot fire after the user is already back on
		// login.
		mHandler.removeMessages(0);
		clearEditext();
		if (!isClear) {
			if (!SpUtil.getString(mContext, "USERNAME", "").isEmpty()
					&& !SpUtil.getString(mContext, "PASSWORD", "")
							.isEmpty()) {
				et_username.setText(SpUtil.getString(mContext,
						"USERNAME", ""));
				et_password.setText(SpUtil.getString(mContext,
						"PASSWORD", ""));
			}
		}
	}

	/**
	 * 忘记密码做的事
	 */
	private void forgrtPass() {
		// Reuses the register panel with isLogin false, so bt_confirm dispatches to forgetPass
		// instead of register, and hides the tab row.
		isLogin = false;
		getVerifyImg(iv_verifycode);
		tv_forgrtpass.setText("返回登录");
		ll_login.setVisibility(View.GONE);
		ll_register.setVisibility(View.VISIBLE);
		ll_top.setVisibility(View.GONE);
		tv_forgrtpass_top.setVisibility(View.VISIBLE);
		clearEditext();
	}

	/**
	 * 获取验证码
	 * 
	 */
	private void getVerifySms(final TextView tv_verifysms) {
		LogUtil.e("请求次数:" + et_phone.getText().toString()
				+ et_verify_code.getText().toString());
		// Sends the typed captcha and phone; a success result disables the button until the
		// countdown ends.
		OkHttpUtils.post().url(TotalURLs.SENDSMSCODE)
				.addParams("verifyCode", et_verify_code.getText().toString())
				.addParams("phone", et_phone.getText().toString())
				.addHeader("JSESSIONID", "").build()
				.execute(new MyStringCallback(mContext) {
					@Override
					protected void requestSuccess(String response) {
						result = new Gson().fromJson(response, Result.class);
						// Infocodes 0 and 4 both start the countdown; any other code only shows
						// the server message.
						if (result.getInfocode() == 0
								|| result.getInfocode() == 4) {
							tv_verifysms.setEnabled(false);
							// 30,000 ms with 1,000 ms ticks; for example 29,999 ms remaining shows
							// as 29 seconds in onTick.
							new MyCountDownTimer(1000 * 30, 1000).start();// 倒计时
						} else {
							ToastUtil.showToast(mContext, result.getInfo());
						}
					}

					@Override
					protected void requestFailure(Exception e) {
					}
				});
	}

	/**
	 * 获取验证码图片
	 * 
	 * @param iv_verifycode
	 */
	private void getVerifyImg(final ImageView iv_verifycode) {
		// On error the previous image stays in place; on success the returned bitmap replaces it.
		OkHttpUtils.post().url(TotalURLs.VERIFYCODE_IMG).build()
				.execute(new BitmapCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
					}

					@Override
					public void onResponse(Bitmap response, int id) {
						iv_verifycode.setImageBitmap(response);
					}
				});
	}

	/**
	 * 设置密码
	 */
	private void newPassword() {
		// Switches to the password panel on every call, and sends the request only when the first
		// field passes isPassword and both fields match exactly.
		tv_forgrtpass_top.setText("填写新密码");
		ll_register.setVisibility(View.GONE);
		ll_password.setVisibility(View.VISIBLE);
		String newPassword = null;
		if (VerifyString.isPassword(et_new_password.getText().toString())) {
			newPassword = et_new_password.getText().toString();
		}
		if (newPassword != null
				&& newPassword.equals(et_new_password_again.getText()
						.toString())) {
			OkHttpUtils.post().url(TotalURLs.GETBAKPASS_SETPASSURL)
					.addParams("newPass", newPassword).build()
					.execute(new MyStringCallback(mContext) {
						@Override
						protected void requestSuccess(String response) {
							result = new Gson().fromJson(response,
									Result.class);
							if (result.getInfocode() == 0) {
								// In the forgot flow the confirm button becomes a return button,
								// and login reopens automatically after 3000 ms; otherwise
								// MainActivity_shop is started.
								if (isForget) {
									bt_confirm.setVisibility(View.GONE);
									bt_returnlogin
											.setVisibility(View.VISIBLE);
									mHandler.sendEmptyMessageDelayed(0,
											1000 * 3);
								} else {
									startActivity(new Intent(mContext,
											MainActivity_shop.class));
								}
							} else {
								ToastUtil.showToast(mContext,
										result.getInfo());
							}
						}

						@Override
						protected void requestFailure(Exception e) {
						}
					});
		} else {
			ToastUtil.showToast(mContext, "请正确填写两次密码");
		}
	}

	/**
	 * 注册
	 */
	private void register() {
		if (phoneNum != null && et_verify_sms.getText().toString() != null
				&& et_verify_code.getText().toString() != null) {
			// The SMS code from et_verify_sms is sent under the verifyCode name; the image captcha
			// is not part of this request.
			OkHttpUtils.post().url(TotalURLs.BINDMODILE)
					.addParams("mobile", phoneNum)
					.addParams("verifyCode", et_verify_sms.getText().toString())
					.build().execute(new MyStringCallback(mContext) {
						@Override
						protected void requestSuccess(String response) {
							result = new Gson().fromJson(response,
									Result.class);
							if (result.getInfocode() == 0) {
								// Saves the phone and the default password announced in the toast,
								// so returnLogin(false) can refill the login fields with them.
								SpUtil.putString(mContext,
										"USERNAME", phoneNum);
								SpUtil.putString(mContext,
										"PASSWORD", "123456");
								ToastUtil.showToast(
										getApplicationContext(),
										"默认密码为:123456." + "请及时修改密码.");
								returnLogin(false);
							} else {
								ToastUtil.showToast(mContext,
										result.getInfo());
							}
						}

						@Override
						protected void requestFailure(Exception e) {
						}
					});
		}
	}

	/**
	 * 登录
	 */
	private void login() {
		// password is non-null only when the login panel is visible and the field passes
		// isPassword.
		if (phoneNum != null && password != null) {
			OkHttpUtils.post().url(TotalURLs.LOGINURL)
					.addParams("loginName", getPhoneNum())
					.addParams("pass", getPassword()).build()
					.execute(new MyStringCallback(mContext) {
						@Override
						protected void requestSuccess(String response) {
							loginResult(response);
						}

						@Override
						protected void requestFailure(Exception e) {
						}

					});
		} else {
			ToastUtil.showToast(mContext, "请正确填写用户名以及密码");
		}
	}

	/**
	 * Updates the activity's tv_verifysms field directly; onFinish re-enables it only if it is
	 * still disabled, restoring the original label.
	 */
	class MyCountDownTimer extends CountDownTimer {
		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			if (et_verify_sms.getText().toString() != null
					&& !tv_verifysms.isEnabled()) {
				tv_verifysms.setEnabled(true);
				tv_verifysms.setText("获取验证码");
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			tv_verifysms.setText(millisUntilFinished / 1000 + "秒后重新发送");
		}
	}

	/**
	 * Converts the hex text to bytes and deserializes a SerializableHttpCookie from them. IO and
	 * class-not-found errors are swallowed, so the caller gets null and must check for it.
	 */
	protected Cookie decodeCookie(String cookieString) {
		byte[] bytes = hexStringToByteArray(cookieString);
		ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
				bytes);
		Cookie cookie = null;
		try {
			ObjectInputStream objectInputStream = new ObjectInputStream(
					byteArrayInputStream);
			cookie = ((SerializableHttpCookie) objectInputStream.readObject())
					.getCookie();
		} catch (IOException e) {
		} catch (ClassNotFoundException e) {
		}
		return cookie;
	}

	/**
	 * Each pair of hex digits becomes one byte: "1aff" gives {0x1a, 0xff}, which is {26, -1} as
	 * signed bytes. With an odd length the array has len/2 slots and the last digit is skipped by
	 * the i + 1 < len test.
	 */
	protected byte[] hexStringToByteArray(String s) {
		int len = s.length();
		LogUtil.e("len:" + len);
		byte[] data = new byte[len / 2];
		for (int i = 0; i < len; i += 2) {
			if (i + 1 < len) {
				data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4) + Character
						.digit(s.charAt(i + 1), 16));
			}

		}
		return data;
	}

	/**
	 * 登录返回结果
	 * 
	 * @param response
	 */
	private void loginResult(String response) {
		// Only infocode 0 saves anything and closes the screen; any other code shows the server
		// message and leaves the user on the form.
		result = new Gson().fromJson(response, Result.class);
		if (result.getInfocode() == 0) {
			SpUtil.putString(mContext, "USERNAME", getPhoneNum());
			SpUtil.putString(mContext, "PASSWORD", getPassword());
			SpUtil.putBoolean(mContext, "isLogin", true);
			// Mode 0 opens the same private preferences file the cookie entries are read from.
			SharedPreferences cookiePrefs = mContext.getSharedPreferences(
					COOKIE_PREFS, 0);
			cookies = new HashMap<String, ConcurrentHashMap<String, Cookie>>();
			Map<String, ?> prefsMap = cookiePrefs.getAll();
			// Every entry value is decoded as a cookie; values that do not decode give null and
			// skip the name matching below.
			for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {
				if (decodeCookie((String) entry.getValue()) != null) {

					LogUtil.e("登录:"
							+ decodeCookie((String) entry.getValue()).name());
					// Three cookie names are copied into app preferences: member_memberId as "mid"
					// unchanged, and member_nickname and member_headPic after URL-decoding as
					// UTF-8.
					if (decodeCookie((String) entry.getValue()).name().equals(
							"member_memberId")) {
						SpUtil.putString(mContext, "mid", decodeCookie(
								(String) entry.getValue()).value());
						LogUtil.e("memberID:"
								+ SpUtil.getString(mContext, "mid", ""));
					} else if (decodeCookie((String) entry.getValue()).name()
							.equals("member_nickname")) {
						try {
							SpUtil.putString(mContext, "nickName",
									URLDecoder.decode(
											decodeCookie(
													(String) entry.getValue())
													.value(), "UTF-8"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					} else if (decodeCookie((String) entry.getValue()).name()
							.equals("member_headPic")) {
						try {
							SpUtil.putString(mContext, "headPic", URLDecoder
									.decode(decodeCookie(
											(String) entry.getValue()).value(),
											"UTF-8"));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					}
				}
				// Values that do not start with the cookie prefix are treated as comma-separated
				// name lists. For each name that has a stored "cookie_" + name entry, an empty map
				// is registered under that preference key.
				if (entry.getValue() != null
						&& !((String) entry.getValue())
								.startsWith(COOKIE_NAME_PREFIX)) {
					String[] cookieNames = TextUtils.split(
							(String) entry.getValue(), ",");
					for (String name : cookieNames) {
						String encodedCookie = cookiePrefs.getString(
								COOKIE_NAME_PREFIX + name, null);
						if (encodedCookie != null) {
							if (!cookies.containsKey(entry.getKey())) {
								cookies.put(
										entry.getKey(),
										new ConcurrentHashMap<String, Cookie>());
							}
						}
					}
				}

			}
			// Closes the login screen once all cookie entries have been processed.
			finish();
		} else {
			ToastUtil.showToast(mContext, result.getInfo());
		}

	}

	public String getPhoneNum() {
		// Reset to null on each call, so a number from an earlier panel or an earlier valid input
		// never leaks into a later request.
		phoneNum = null;
		if (ll_login.getVisibility() == View.VISIBLE
				&& VerifyString.isMobileNO(et_username.getText().toString())) {
			phoneNum = et_username.getText().toString();
		} else if (ll_register.getVisibility() == View.VISIBLE
				&& VerifyString.isMobileNO(et_phone.getText().toString())) {
			phoneNum = et_phone.getText().toString();
		}
		return phoneNum;
	}

	public String getPassword() {
		// Only the login panel yields a password; on any other panel this always returns null.
		password = null;
		if (ll_login.getVisibility() == View.VISIBLE) {
			if (VerifyString.isPassword(et_password.getText().toString())) {
				password = et_password.getText().toString();
			}
		}
		return password;
	}

	/**
	 * The checks run in order: a valid matching pair is stored; otherwise an empty field gets the
	 * enter-password toast before any mismatch toast. The field is not reset first, so a failed
	 * check returns the last stored value.
	 */
	public String getNewPassword() {
		if (VerifyString.isPassword(et_new_password.getText().toString())
				&& et_new_password.getText().toString()
						.equals(et_new_password_again.getText().toString())) {
			newPassword = et_new_password_again.getText().toString();
		} else if (et_new_password.getText().toString().isEmpty()
				|| et_new_password_again.getText().toString().isEmpty()) {
			ToastUtil.showToast(mContext, "请输入新密码");
		} else if (!et_new_password.getText().toString()
				.equals(et_new_password_again.getText().toString())) {
			ToastUtil.showToast(mContext, "请保证两次密码一致");
		}
		return newPassword;
	}

	/**
	 * 清空输入框
	 */
	public void clearEditext() {
		// Clears all seven fields, including hidden panels, so input never carries over when
		// panels switch.
		et_new_password.getText().clear();
		et_username.getText().clear();
		et_phone.getText().clear();
		et_verify_code.getText().clear();
		et_verify_sms.getText().clear();
		et_new_password_again.getText().clear();
		et_password.getText().clear();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the "Login" page for analytics; onPause ends it, so the two calls stay paired.
		MobclickAgent.onPageStart("Login");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Login");
	}

	/**
	 * Public with a single View parameter, which is the signature Android's XML onClick attribute
	 * needs.
	 */
	public void back(View view) {
		finish();
	}
}
