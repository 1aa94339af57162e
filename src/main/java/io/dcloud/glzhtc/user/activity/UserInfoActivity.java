/*
 * Lets the signed-in user edit their profile. onCreate fills the portrait, phone, nickname, gender
 * and birthday from a MainInfoBean passed in the intent. Taps then change gender through a yes/no
 * dialog, birthday through a date picker, and the portrait through the camera or the album. A new
 * portrait goes through permission checks, then onActivityResult, a crop step and a preview, and
 * finally sets updateIcon. On save, sexPrama, the birthday text and updateIcon decide whether the
 * cropped file is uploaded first and the JSON profile sent only after that succeeds, or the
 * profile is sent alone.
 */
package io.dcloud.glzhtc.user.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.tbruyelle.rxpermissions.RxPermissions;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.base.entity.MainInfoBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.entity.UserIconUpdateBean;
import io.dcloud.glzhtc.user.entity.UserInfoUploadBean;
import io.dcloud.glzhtc.user.entity.UserInfoUploadResultBean;
import io.dcloud.glzhtc.util.BitmapUtil;
import io.dcloud.glzhtc.util.DateUtil;
import io.dcloud.glzhtc.util.DensityUtil;
import io.dcloud.glzhtc.util.FileUtils;
import io.dcloud.glzhtc.util.ImageUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import rx.Observer;
import rx.functions.Action1;

/**
 * 个人信息编辑
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Intent extra key under which callers put the Serializable MainInfoBean that onCreate reads.
     */
    public static final String MAIN_INFO_BEAN = "mib";

	private MainInfoBean mMainInfoBean;

	private EditText etNickName;
	private TextView etNickPhoto;
	private TextView tvBirthday;
	private TextView tvUserIcon;
	private TextView tvSex;
	private ImageView ivUserIcon;
	private TextView tvMobile;
	//修改用户信息
	private TextView tvUpdateInfo;

	private MyDialog.Builder builder;
	private MyDialog imgChooseDialog;
	private MyDialog yesNoDialog;
	private MyDialog loadingDialog;

	/**
	 * Request codes that tell the three onActivityResult cases apart; the crop request is chained
	 * after a camera or album result.
	 */
	private static final int REQUEST_ALBUM_CODE = 2;
	private static final int REQUEST_CAMERA_CODE = 3;
	private static final int REQUEST_CUT_IMG_CODE = 4;

	public static final int RC_CAMERA_AND_LOCATION = 123;
	public static final int RC_SD = 124;
	/**
	 * Set only after a successful crop; it makes save upload the portrait before the profile.
	 */
	private boolean updateIcon = false;

	/**
	 * Gender code sent as "gender": 0 when unset, 1 male, 2 female, as assigned in onCreate and by
	 * the yes/no dialog.
	 */
	private int sexPrama;
    private String newIconPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_user_info);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		TextView title = (TextView) findViewById(R.id.title_name);
		title.setText(getString(R.string.title_activity_edit_user_info));
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		ivUserIcon = (ImageView) findViewById(R.id.iv_user_icon);
		tvUserIcon = (TextView) findViewById(R.id.tv_user_icon);
		etNickName = (EditText) findViewById(R.id.et_nick_name);
		etNickPhoto = (TextView)findViewById(R.id.et_nick_phone);
		tvMobile = (TextView) findViewById(R.id.tv_mobile);

		findViewById(R.id.tv_cancel).setOnClickListener(this);
		tvSex = (TextView) findViewById(R.id.tv_sex);

		tvSex.setOnClickListener(this);
		tvUserIcon.setOnClickListener(this);

		builder = new MyDialog.Builder(this);
		tvUpdateInfo = (TextView) findViewById(R.id.tv_update_info);
		tvUpdateInfo.setOnClickListener(this);

		tvBirthday = findViewById(R.id.tv_birthday);
		loadingDialog = builder.createLoadingDialog();
		tvBirthday.setOnClickListener(this);

		// "Yes" maps to 男 with code 1 and "No" maps to 女 with code 2, so the labels and sexPrama
		// always change together.
		yesNoDialog = builder.createYesNoDialog(new MyDialog.OnChooseYesOrNoListener() {
			@Override
			public void chooseYes() {
				tvSex.setText("男");
				sexPrama = 1;
			}

			@Override
			public void chooseNo() {
				tvSex.setText("女");
				sexPrama = 2;
			}
		}, "提示", "请选择性别", "男", "女");

		// Phone comes from shared preferences with an empty default; an empty field later fails
		// isMobileNO.
		etNickPhoto.setText(ShareUtil.getString(ShareUtil.PHONE, "", UserInfoActivity.this));

		// Without the extra, onCreate returns here, so the profile fields keep their layout text
		// and sexPrama stays 0.
		mMainInfoBean = (MainInfoBean) getIntent().getSerializableExtra(MAIN_INFO_BEAN);

		if (mMainInfoBean == null) {
			return;
		}

		MainInfoBean.DataBean.CarUserBean userBean = mMainInfoBean.getData().getCarUser();
		ImageUtil.loadHeadportraitImage(this, userBean.getPicture(), ivUserIcon);

		Log.i("onCreate", userBean.getPicture() + "");

		// The nickname field is overwritten below in both branches of the nickname check, so it
		// ends up holding the nickname or nothing.
		etNickName.setText(userBean.getMobile());
		tvMobile.setText(userBean.getMobile());
		// 判断用户性别
		switch (userBean.getGender()) {
			// A gender outside 0, 1 and 2 matches no case, so tvSex keeps its layout text and
			// sexPrama keeps its previous value.
			case 1:
				tvSex.setText("男");
				sexPrama = 1;
				break;
			case 2:
				tvSex.setText("女");
				sexPrama = 2;
				break;
			case 0:
				tvSex.setText("请选择性别");
				sexPrama = 0;
				break;
		}
		// 显示用户生日
		if (userBean.getAge() != null) {
			// The prompt "请选择生日" doubles as the "no birthday" marker that save and getUserInfoBody
			// compare against; changing the text in one place only would send the prompt as a
			// date.
			if (!userBean.getAge().equals(""))
				tvBirthday.setText(userBean.getAge() + "");
			else
				tvBirthday.setText("请选择生日");
		} else {
			tvBirthday.setText("请选择生日");
		}

		// 设置用户昵称
		if (userBean.getNickname() != null && !userBean.getNickname().equals(""))
			etNickName.setText(userBean.getNickname() + "");
		else {
			etNickName.setText("");
			etNickName.setHint("请输入昵称");
		}

	}

    @Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
		// Reached through EasyPermissions once all requested permissions are granted; the camera
		// code launches capture, and any other code opens the album picker.
		if (requestCode == RC_CAMERA_AND_LOCATION){
			Intent intentCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT makes the camera write the photo into the head-photo camera file, which
			// onActivityResult reads back instead of using the returned intent.
			intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(FileUtils.getHeadPhotoCameraFile()));
			intentCapture.putExtra("orientation", 0);
			startActivityForResult(intentCapture, REQUEST_CAMERA_CODE);

		} else {
			Intent intentAlbum = new Intent(Intent.ACTION_PICK, null);
			intentAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intentAlbum, REQUEST_ALBUM_CODE);
		}
	}
	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// 将结果转发给EasyPermissions
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	//权限说明弹窗
	Dialog bottomDialog = null;

	/**
	 * Builds a dialog pinned to the top whose width is the screen width minus 32dp; for example,
	 * 1080px at density 3 gives 1080 - 96 = 984px. It is kept in bottomDialog so the RxPermissions
	 * callback can dismiss it.
	 */
	private void showPremissionRes(String type) {
		bottomDialog = new Dialog(this, R.style.BottomDialog);
		View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_premission_reason, null);
		bottomDialog.setContentView(contentView);

		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
		layoutParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(this, 32f);
		layoutParams.bottomMargin = DensityUtil.dip2px(this, 8f);
		layoutParams.topMargin = DensityUtil.dip2px(this, 30f);
		contentView.setLayoutParams(layoutParams);

		bottomDialog.getWindow().setGravity(Gravity.TOP);
		bottomDialog.show();

		TextView txt_reason_title = (TextView)contentView.findViewById(R.id.txt_reason_title);
		TextView txt_reason_context = (TextView)contentView.findViewById(R.id.txt_reason_context);

		// "camera" selects the camera-and-storage wording; any other type gets the storage-only
		// wording.
		if (type.equals("camera")){
			txt_reason_context.setText("为了您可以自定义头像，我们需要获得您设备的相机权限和访问您设备上的照片、媒体内容、文件的权限，以" +
					"提供更好的使用体验");
			txt_reason_title.setText("请允许示例泊车使用“相机、SD卡读写”权限");
		}else {
			txt_reason_context.setText("为了您可以自定义头像，我们需要获得访问您设备上的照片、媒体内容、文件的权限，以提供更好的使用体验");
			txt_reason_title.setText("请允许示例泊车使用“SD卡读写”权限");
		}
	}

	@AfterPermissionGranted(RC_CAMERA_AND_LOCATION)
	private void requestPermissionCamera() {
		String[] perms = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE};
		if (EasyPermissions.hasPermissions(activity, perms)) {
			Intent intentCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(FileUtils.getHeadPhotoCameraFile()));
			intentCapture.putExtra("orientation", 0);
			startActivityForResult(intentCapture, REQUEST_CAMERA_CODE);

		} else {
			showPremissionRes("camera");
			requestPermissionCamera2();
		}
	}

	private void requestPermissionCamera2(){
		RxPermissions rxPermission = new RxPermissions(this);
		// RxPermissions emits a single Boolean that is true only when every listed permission is
		// granted. The reason dialog is dismissed in both cases, and false simply ends the flow.
		rxPermission.request(Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
			@Override
			public void call(Boolean aBoolean) {

				if (bottomDialog != null){
					bottomDialog.dismiss();
				}

				if (aBoolean){
					Intent intentCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(FileUtils.getHeadPhotoCameraFile()));
					intentCapture.putExtra("orientation", 0);
					startActivityForResult(intentCapture, REQUEST_CAMERA_CODE);
				}

			}
		});
	}

	@AfterPermissionGranted(RC_SD)
	private void requestPermissionSDCard() {
		String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
		if (EasyPermissions.hasPermissions(activity, perms)) {
			Intent intentAlbum = new Intent(Intent.ACTION_PICK, null);
			intentAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intentAlbum, REQUEST_ALBUM_CODE);

		} else {
			showPremissionRes("sdcard");
			requestPermissionSDCard2();
		}
	}

	private void requestPermissionSDCard2(){
		RxPermissions rxPermission = new RxPermissions(this);
		rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
			@Override
			public void call(Boolean aBoolean) {

				if (bottomDialog != null){
					bottomDialog.dismiss();
				}

				if (aBoolean){
					Intent intentAlbum = new Intent(Intent.ACTION_PICK, null);
					intentAlbum.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
					startActivityForResult(intentAlbum, REQUEST_ALBUM_CODE);
				}

			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_cancel:
				//取消
				finish();
				break;
			case R.id.tv_birthday:
				//生日

				etNickName.clearFocus();

				// DatePickerDialog uses a zero-based month, so date[1]-1 is passed here and
				// onDateSet adds 1 back.
				int[] date = DateUtil.getDate();
				DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int month, int day) {
						// Picking 5 March 2000 arrives as month 2, which becomes 3 and produces
						// "2000-3-5" with no zero padding. If isDateOneBigger rejects it, a toast
						// is shown and the old text is kept.
						month = month + 1;
						String timeStr = showDate(year, month, day);
						if (DateUtil.isDateOneBigger(timeStr)) {
							tvBirthday.setText(year+"-"+month+"-"+day);
						} else {
							Toast.makeText(UserInfoActivity.this, R.string.update_birthday, Toast.LENGTH_SHORT).show();
						}
					}
				}, date[0], date[1]-1, date[2]);
				datePickerDialog.show();
				break;
			case R.id.tv_user_icon:
				//图标
				//选择头像
				new RxPermissions(this);
				// The dialog is rebuilt on every tap, and each choice dismisses it before starting
				// its permission flow.
				imgChooseDialog = builder.createChooseImgMethodDialog(new MyDialog.OnChooseImgMethodDialogListener() {
					@Override
					public void chooseCamera() {
						imgChooseDialog.dismiss();
						// 调起相机
						requestPermissionCamera();
					}

					@Override
					public void chooseLocalFile() {
						imgChooseDialog.dismiss();
						// 调起相册
						requestPermissionSDCard();
					}
				});
				imgChooseDialog.show();
				break;
			case R.id.tv_sex:
				//性别
				yesNoDialog.show();
				break;
			case R.id.tv_update_info:
				//修改信息
				loadingDialog.show();
				if (updateIcon) {
					// Multipart form with the stored userId (0 if absent) and the cropped portrait
					// file under "userPortrait", named by the cut path.
					RequestBody requestBody = new MultipartBody.Builder()
							.setType(MultipartBody.FORM)
							.addFormDataPart("userId", String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, UserInfoActivity.this)))
							.addFormDataPart("userPortrait", FileUtils.getHeadPhotoCutPath(),
									RequestBody.create(MediaType.parse("multipart/form-data"), FileUtils.getHeadPhotoCutFile()))
							.build();
					HttpUtil.getInstance().uploadUserIcon(new Observer<UserIconUpdateBean>() {
						@Override
						public void onCompleted() {

						}

						@Override
						public void onError(Throwable throwable) {
							loadingDialog.dismiss();
							Toast.makeText(UserInfoActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
						}

						// The profile request is made only when the upload returns completeCode 1;
						// any other code dismisses the loading dialog and shows the service error.
						@Override
						public void onNext(UserIconUpdateBean updateBean) {
							// 头像上传成功后再提交用户信息
							if (updateBean.getCompleteCode() == 1) {
								UserInfoUploadBean uploadBean = new UserInfoUploadBean();
								if (tvBirthday.getText().toString().equals("请选择生日")) {
									uploadBean.setAge("1990-01-01");
								} else {
									uploadBean.setAge(tvBirthday.getText().toString());
								}
								uploadBean.setId(ShareUtil.getInt(ShareUtil.USERID, 0, UserInfoActivity.this));
								uploadBean.setGender(sexPrama);
								uploadBean.setNickname(etNickName.getText().toString());

								// The server's data value is kept in newIconPath and passed
								// through FileUtils.cutImageName for the bean's picture.
								newIconPath = updateBean.getData();
								uploadBean.setPicture(FileUtils.cutImageName(newIconPath));

								if (isMobileNO(etNickPhoto.getText().toString())) {
									uploadBean.setMobile(etNickPhoto.getText().toString());
								} else {
									ToastUtil.showShort(UserInfoActivity.this, "请输入正确的手机号码");
								}

								uploadBean.toString();

								// The request body comes from getUserInfoBody, which reads the
								// views and sexPrama directly.
								HttpUtil.getInstance().uploadUserInfo(new Observer<UserInfoUploadResultBean>() {
									@Override
									public void onCompleted() {

									}

									@Override
									public void onError(Throwable throwable) {
										loadingDialog.dismiss();
										Toast.makeText(UserInfoActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
									}

									@Override
									public void onNext(UserInfoUploadResultBean resultBean) {
										loadingDialog.dismiss();
										// Success sends a broadcast with action "refresh", shows a
										// toast and closes the screen; any other completeCode
										// keeps the screen open and shows the error toast.
										if (resultBean.getCompleteCode() == 1) {
											Intent intent = new Intent();
											intent.setAction("refresh");
											sendBroadcast(intent);
											Toast.makeText(UserInfoActivity.this, R.string.update_success, Toast.LENGTH_SHORT).show();
											finish();
										} else {
											Toast.makeText(UserInfoActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
										}
									}
								}, getUserInfoBody());

							} else {
								loadingDialog.dismiss();
								Toast.makeText(UserInfoActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
							}
						}
					}, requestBody);
				} else {
					UserInfoUploadBean uploadBean = new UserInfoUploadBean();
					if (tvBirthday.getText().toString().equals("请选择生日")) {
						uploadBean.setAge("1990-01-01");
					} else {
						uploadBean.setAge(tvBirthday.getText().toString());
					}
					uploadBean.setId(ShareUtil.getInt(ShareUtil.USERID, 0, UserInfoActivity.this));
					uploadBean.setGender(sexPrama);
					uploadBean.setNickname(etNickName.getText().toString());
					// On this path an invalid phone stops the save before any request is made.
					if (isMobileNO(etNickPhoto.getText().toString())) {
						uploadBean.setMobile(etNickPhoto.getText().toString());
					} else {
						ToastUtil.showShort(UserInfoActivity.this, "请输入正确的手机号码");
						loadingDialog.dismiss();
						return;
					}

					uploadBean.toString();
					HttpUtil.getInstance().uploadUserInfo(new Observer<UserInfoUploadResultBean>() {
						@Override
						public void onCompleted() {

						}

						@Override
						public void onError(Throwable throwable) {
							loadingDialog.dismiss();
							Toast.makeText(UserInfoActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onNext(UserInfoUploadResultBean resultBean) {
							loadingDialog.dismiss();
							if (resultBean.getCompleteCode() == 1) {
								Intent intent = new Intent();
								intent.setAction("refresh");
								sendBroadcast(intent);
								Toast.makeText(UserInfoActivity.this, R.string.update_success, Toast.LENGTH_SHORT).show();
								finish();
							} else {
								Toast.makeText(UserInfoActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
							}
						}
					}, getUserInfoBody());
				}
				break;
		}
	}

	//修改用户信息的请求体
	private RequestBody getUserInfoBody() {
		// Builds the profile JSON from the current UI state. For example, user 42, male, nickname
		// "Tom" and birthday "2000-3-5" give
		// {"id":42,"gender":1,"nickname":"Tom","age":"2000-3-5"}. A JSONException is only printed,
		// and whatever was put so far is still sent.
		MediaType JSON = MediaType.parse("application/json; charset=utf-8");
		JSONObject json = new JSONObject();
		try {
			json.put("id", ShareUtil.getInt(ShareUtil.USERID, 0, UserInfoActivity.this));
			json.put("gender", sexPrama);//(1男2女)
			json.put("nickname",etNickName.getText().toString());
			// No age is sent while the birthday shows its prompt (none was picked).
			if (!tvBirthday.getText().toString().equals("请选择生日"))
				json.put("age",tvBirthday.getText().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return RequestBody.create(JSON, String.valueOf(json));
	}

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CAMERA_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				// The photo is read from the file the camera wrote to and handed to the crop step,
				// whose result returns with REQUEST_CUT_IMG_CODE.
				BitmapUtil.cutPhoto(UserInfoActivity.this, Uri.fromFile(FileUtils.getHeadPhotoCameraFile()), true, REQUEST_CUT_IMG_CODE);
			}
		} else if (requestCode == REQUEST_ALBUM_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				// A result without an intent returns silently; an intent without a URI shows
				// "获取文件失败" instead.
				if (data == null) {
					return;
				}
				if (data.getData() == null) {
					Toast.makeText(UserInfoActivity.this, "获取文件失败", Toast.LENGTH_SHORT).show();
					return;
				}
				BitmapUtil.cutPhoto(UserInfoActivity.this, data.getData(), true, REQUEST_CUT_IMG_CODE);
			}
		} else if (requestCode == REQUEST_CUT_IMG_CODE) {
			// A cancelled or failed crop, or one without data, leaves the old icon and updateIcon unchanged.
			if (resultCode != Activity.RESULT_OK || data == null) {
				return;
			}
			// 裁剪过的图片全路径
			String cutImgPath = FileUtils.getHeadPhotoCutPath();

			Bitmap bitmap = BitmapFactory.decodeFile(cutImgPath);

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			// The bitmap is scaled down only when it is wider than the screen, keeping its aspect
			// ratio with integer division; for example, 2160×1440 on a 1080px-wide screen becomes
			// 1080×720.
			int reqWidth = dm.widthPixels;
			if (bitmap.getWidth() <= reqWidth) {
				ivUserIcon.setImageBitmap(bitmap);
			} else {
				int reqHeight = reqWidth * bitmap.getHeight() / bitmap.getWidth();
				bitmap = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, true);
				ivUserIcon.setImageBitmap(bitmap);
			}
			// Only a successful crop result with non-null data sets this, so the next save uploads
			// the portrait before the profile.
			updateIcon = true;
		}
	}

	/**
	 * Joins the parts without zero padding, so (2000, 3, 5) gives "2000-3-5", the same format
	 * written into tvBirthday.
	 */
	private String showDate(int year, int month, int day) {
		return year + "-" + month + "-" + day;
	}

	/**
	 * @param inputText 要验证的字符串
	 * @return 验证结果
	 */
	public boolean isMobileNO(String inputText){
		// Null or empty input returns false before the regex is applied.
		if(TextUtils.isEmpty(inputText)){
			return false;
		}
		// matches() needs the whole string to fit: 11 digits, starting with 1 and then one of 3 to
		// 9. "13800138000" passes, while "12345678901" and any text with a prefix or spaces fail.
		Pattern p = Pattern.compile("[1][3456789]\\d{9}");
		Matcher m = p.matcher(inputText);
		return m.matches();
	}
}
