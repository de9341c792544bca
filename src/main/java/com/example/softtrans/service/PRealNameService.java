/*
 * Runs queued form submissions, stored as serialized objects in a local database, as multipart
 * HTTP uploads from a background Android service. Once started, a single-thread executor runs
 * uploadParamTask every 100 ms. The task reads the pending rows from DBHelper and dispatches each
 * by its verifyType (0 to 6) to a per-form method. That method deserializes the object, puts its
 * non-empty fields into text and file maps, and posts them to a fixed URL. tryUploadParam writes
 * the row's status to the database before and after the request, and that status drives
 * showUploadingNotification, which keeps one notification per row showing progress, the server
 * message, or a tap target back to the form's screen.
 */
package com.example.softtrans.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;

import com.example.softtrans.R;
import com.example.softtrans.application.BaseApplication;
import com.example.softtrans.db.DBHelper;
import com.example.softtrans.model.AddApplicationParam;
import com.example.softtrans.model.AddCarInfoParam;
import com.example.softtrans.model.EditCarInfoParam;
import com.example.softtrans.model.MyArticlePublishParam;
import com.example.softtrans.model.MyArticleUpdateParam;
import com.example.softtrans.model.MyIntroduceParam;
import com.example.softtrans.model.OriginalUploadParam;
import com.example.softtrans.model.UploadParam;
import com.example.softtrans.model.UserCheckRealNameParam;
import com.example.softtrans.model.VerifyStatus;
import com.example.softtrans.net.JSONRequest;
import com.example.softtrans.net.JSONResult;
import com.example.softtrans.ui.AddCarActivity;
import com.example.softtrans.ui.ApplySalesPeople;
import com.example.softtrans.ui.ChangeCarActivity;
import com.example.softtrans.ui.FBInfoActivity;
import com.example.softtrans.ui.PRealnameActivity;
import com.example.softtrans.ui.PersonalInfoActivity;
import com.example.softtrans.ui.ReleaseDetailsActivity;
import com.example.softtrans.ui.WelcomeActivity;
import com.example.softtrans.utils.SerializeUtil;
import com.example.softtrans.utils.StringUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

public class PRealNameService extends Service {
	
	/**
	 * Callback given to tryUploadParam. It is called once after each attempt with the final status
	 * code (2 success, 3 server refusal, 4 transport failure, 5 unreadable JSON) and its message,
	 * so it also runs on success.
	 */
	public interface ErrorHandler {
		public void handle(int errorCode, String message);
	}
	
	/**
	 * Shared application database holding the upload queue; set in onCreate and, within this
	 * class, used afterwards only from the executor thread.
	 */
	private DBHelper db;
	/**
	 * Has a single worker thread, so queued rows are processed one after another and never in
	 * parallel within this service.
	 */
	private ScheduledThreadPoolExecutor executor;
	
	/**
	 * Restores the form object from the row's stored bytes. The target type is inferred from the
	 * variable the caller assigns to, so the cast is unchecked and a mismatched class fails only
	 * with ClassCastException at that assignment. The row id is copied onto the object because the
	 * database updates and the notification id are keyed on it. A null result is returned as is,
	 * and each caller then deletes the row.
	 */
	@SuppressWarnings("unchecked")
	private <PARAM_TYPE extends UploadParam>
		PARAM_TYPE unserialize(OriginalUploadParam op) {
		PARAM_TYPE ret = 
				(PARAM_TYPE)SerializeUtil.unserialize(op.verifyObject);
		if (ret != null) {
			ret._id = op._id;
		}
		return ret;
	}
	
	private void showUploadingNotification(
			UploadParam param, int type, VerifyStatus vs) {
		// Offsetting by 1000 gives each queued row its own notification slot, so later updates for
		// the same row replace its notification; for example, row 7 uses id 1007. The long id is
		// narrowed to int.
		int nid = (int)param._id + 1000;
		NotificationManager nm = 
				(NotificationManager)getSystemService(
						Context.NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(this);
		builder
		.setSmallIcon(R.drawable.life)
		.setLargeIcon(BitmapFactory.decodeResource(
				getResources(), R.drawable.life))
		.setWhen(System.currentTimeMillis())
		.setDefaults(Notification.DEFAULT_ALL);
		
		// Two-entry back stack for the tap action. Index 0 restarts the task at WelcomeActivity
		// and index 1 is the form screen chosen below, so pressing back from the form returns to
		// the welcome screen.
		Intent[] notificationIntent = new Intent[2];
		notificationIntent[0] = Intent.makeRestartActivityTask(
				new ComponentName(this, WelcomeActivity.class));
		// type matches the verifyType dispatched in uploadParamTask and picks both the title and
		// the target screen.
		switch (type) {
		case 0:
			builder.setContentTitle(getString(R.string.inrealname));
			notificationIntent[1] = 
					new Intent(this, PRealnameActivity.class);
			break;
		case 1:
			builder.setContentTitle(getString(R.string.px1));
			notificationIntent[1] = new Intent(this, ApplySalesPeople.class);;
			break;
		case 2:
			builder.setContentTitle(getString(R.string.add_car_info));
			notificationIntent[1] = new Intent(this, AddCarActivity.class);
			break;
		case 3:
			builder.setContentTitle(getString(R.string.my_article_publish));
			notificationIntent[1] = new Intent(this, FBInfoActivity.class);
			break;
		case 4:
			builder.setContentTitle(getString(R.string.my_article_update));
			notificationIntent[1] = new Intent(this, ReleaseDetailsActivity.class);
			break;
		case 5:
			builder.setContentTitle(getString(R.string.edit_car_info));
			notificationIntent[1] = new Intent(this, ChangeCarActivity.class);
			break;
		case 6:
			builder.setContentTitle(getString(R.string.my_introduce));
			notificationIntent[1] = new Intent(this, PersonalInfoActivity.class);
			break;
		default:
		}
		// The queued param is attached under the key Params so the opened screen receives the
		// submitted values.
		notificationIntent[1].putExtra("Params", param);
		
		// Status 1 is the in-progress state and gets fixed text, and 2 shows the server's info
		// message. Any other code (3, 4, 5) is a failure, which gets a tap action and, when there
		// is no message, a fallback prompt.
		switch (vs.getStatus()) {
		case 1:
			builder.setContentText(getString(R.string.uploading_files));
			break;
		case 2://上传成功
			builder.setContentText(vs.getMessage());
			break;
		default:
			// FLAG_CANCEL_CURRENT discards any earlier matching PendingIntent, so the param extra
			// attached now is the one delivered.
			PendingIntent contentIntent = 
				PendingIntent.getActivities(
					this, 0, notificationIntent, 
					PendingIntent.FLAG_CANCEL_CURRENT);
			builder
			.setContentIntent(contentIntent)
			.setAutoCancel(true);
			// A non-empty server or local message is shown as it is. Without a message, the
			// reupload prompt is made ongoing so it cannot be swiped away; tapping still removes
			// it through auto-cancel.
			if (!StringUtils.isNullOrEmpty(vs.getMessage())){
				builder.setContentText(vs.getMessage());
			}else{
				builder
				.setContentText(getString(R.string.uplodfail_please_reupload))
				.setOngoing(true);
			}
		}
		
		
		// getNotification is the older name for build. notify replaces any earlier notification
		// posted with the same nid.
		Notification n = builder.getNotification();
		nm.notify(nid, n);
	}
	
	/**
	 * Performs one blocking request on the calling thread and records its outcome on the row.
	 * Status codes: 1 while sending; 2 or 3 when the JSON result reports success or failure, both
	 * with the server's info text; 4 for encoding, protocol or I/O errors and 5 for unparsable
	 * JSON, both with a local failure string.
	 */
	private void tryUploadParam(
			String url, Map<String, String> stringBody, 
			Map<String, String> fileBody, UploadParam param,
			ErrorHandler handler) {
		// Placeholder that every path below replaces if it completes normally.
		VerifyStatus vs = new VerifyStatus(0, "");
		try {
			// The row is marked in progress (1) before the network call, which may block for a
			// long time.
			db.updateUploadParamStatus(param._id, 1, "");
			JSONResult result = 
					new JSONRequest().request(url, stringBody, fileBody);
			if (result.isSuccess()) {
				vs = new VerifyStatus(2, result.getInfo());
			}
			else {
				vs = new VerifyStatus(3, result.getInfo());
			}
		}catch (UnsupportedEncodingException ueex) {
			// UnsupportedEncodingException and ClientProtocolException are both IOException
			// subclasses, so their clauses must come before the IOException clause; all three
			// produce status 4.
			vs = new VerifyStatus(4, BaseApplication.getInstance().getString(R.string.verify_upload_fail));
		}catch (ClientProtocolException cpex) {
			vs = new VerifyStatus(4, BaseApplication.getInstance().getString(R.string.verify_upload_fail));
		}catch (IOException ioex) {
			vs = new VerifyStatus(4, BaseApplication.getInstance().getString(R.string.verify_upload_fail));
		}
		catch (JSONException jsonex) {
			// A response that is not valid JSON gets its own code, 5, so it can be told apart from
			// transport failures.
			vs = new VerifyStatus(5, BaseApplication.getInstance().getString(R.string.verify_upload_fail));
		}		
		// The final status is stored before the handler runs, so the database already holds the
		// outcome when the notification is refreshed.
		db.updateUploadParamStatus(param._id, vs.getStatus(), vs.getMessage());
		
		if (handler != null) {
			handler.handle(vs.getStatus(), vs.getMessage());
		}
	}
	
	/**
	 * Uploads the self-introduction form (verifyType 6): userid and the text as fields, plus up to
	 * three images. Like every per-form method here, it deletes the row when deserialization gives
	 * null, shows the in-progress notification, sends only non-empty values, and refreshes the
	 * notification through the handler.
	 */
	private void uploadMyIntroduce(OriginalUploadParam op) {
		final MyIntroduceParam param = unserialize(op);
		// A row whose bytes do not deserialize is removed from the queue instead of being sent.
		if (param == null) {
			db.deleteUploadParam(op._id);
		}
		else {
			// Shown before the request so progress is visible while tryUploadParam blocks.
			showUploadingNotification(param, 6, new VerifyStatus(1, ""));
			Map<String, String> stringBody = new HashMap<String, String>();
			Map<String, String> fileBody = new HashMap<String, String>();
			
			if (!StringUtils.isNullOrEmpty(param.userid)) {
				stringBody.put("userid", param.userid);
			}
			if (!StringUtils.isNullOrEmpty(param.self_introduce)) {
				stringBody.put("self_introduce", param.self_introduce);
			}
			if (!StringUtils.isNullOrEmpty(param.first_image)) {
				fileBody.put("first_image", param.first_image);
			}
			if (!StringUtils.isNullOrEmpty(param.second_image)) {
				fileBody.put("second_image", param.second_image);
			}
			if (!StringUtils.isNullOrEmpty(param.third_image)) {
				fileBody.put("third_image", param.third_image);
			}
			
			String url = 
					"http://www.upload-server.example/index.php/AppV2/" +  
			"Logistics/myintroduce";
			
			// The handler captures the final param, so the notification updated is the one for
			// this row and type.
			tryUploadParam(
				url, stringBody, fileBody, param, new ErrorHandler() {
					@Override
					public void handle(int errorCode, String message) {
						showUploadingNotification(
								param, 6, new VerifyStatus(errorCode, message));
					}
				});
		}		
		
	}	
	
	/**
	 * Sends an edited article (verifyType 4), with id naming the article. Several keys are
	 * capitalized on the wire: A_name, A_intro, Uid, A_address and A_tel.
	 */
	private void uploadMyArticleUpdate(OriginalUploadParam op) {
		final MyArticleUpdateParam param = unserialize(op);
		if (param == null) {
			db.deleteUploadParam(op._id);
		}
		else {
			showUploadingNotification(param, 4, new VerifyStatus(1, ""));
			Map<String, String> stringBody = new HashMap<String, String>();
			Map<String, String> fileBody = new HashMap<String, String>();			
			
			if (!StringUtils.isNullOrEmpty(param.a_name)) {
				stringBody.put("A_name", param.a_name);
			}
			if (!StringUtils.isNullOrEmpty(param.a_intro)) {
				stringBody.put("A_intro", param.a_intro);
			}
			if (!StringUtils.isNullOrEmpty(param.first_image)) {
				fileBody.put("first_image", param.first_image);
			}
			if (!StringUtils.isNullOrEmpty(param.id)) {
				stringBody.put("id", param.id);
			}
			if (!StringUtils.isNullOrEmpty(param.second_image)) {
				fileBody.put("second_image", param.second_image);
			}
			// The object's field is spelled thrid_image, but the server key is third_image.
			if (!StringUtils.isNullOrEmpty(param.thrid_image)) {
				fileBody.put("third_image", param.thrid_image);
			}
			if (!StringUtils.isNullOrEmpty(param.uid)) {
				stringBody.put("Uid", param.uid);
			}
			if (!StringUtils.isNullOrEmpty(param.a_address)) {
				stringBody.put("A_address", param.a_address);
			}
			if (!StringUtils.isNullOrEmpty(param.a_tel)) {
				stringBody.put("A_tel", param.a_tel);
			}
			if (!StringUtils.isNullOrEmpty(param.m_id)) {
				stringBody.put("m_id", param.m_id);
			}
			
			
			String url = 
					"http://www.upload-server.example/index.php/AppV2/" + 
			"Fujin/myArticleUpdate";
			
			tryUploadParam(
				url, stringBody, fileBody, param, new ErrorHandler() {
					@Override
					public void handle(int errorCode, String message) {
						showUploadingNotification(
								param, 4, new VerifyStatus(errorCode, message));
					}
				});
		}		
		
	}
	
	/**
	 * Publishes a new article (verifyType 3) using the same wire keys as uploadMyArticleUpdate,
	 * without id.
	 */
	private void uploadMyArticlePublish(OriginalUploadParam op) {
		final MyArticlePublishParam param = unserialize(op);
		if (param == null) {
			db.deleteUploadParam(op._id);
		}
		else {
			showUploadingNotification(param, 3, new VerifyStatus(1, ""));
			Map<String, String> stringBody = new HashMap<String, String>();
			Map<String, String> fileBody = new HashMap<String, String>();
			
			if (!StringUtils.isNullOrEmpty(param.a_address)) {
				stringBody.put("A_address", param.a_address);
			}
			if (!StringUtils.isNullOrEmpty(param.a_intro)) {
				stringBody.put("A_intro", param.a_intro);
			}
			if (!StringUtils.isNullOrEmpty(param.a_name)) {
				stringBody.put("A_name", param.a_name);
			}
			if (!StringUtils.isNullOrEmpty(param.a_tel)) {
				stringBody.put("A_tel", param.a_tel);
			}
			if (!StringUtils.isNullOrEmpty(param.first_image)) {
				fileBody.put("first_image", param.first_image);
			}
			if (!StringUtils.isNullOrEmpty(param.m_id)) {
				stringBody.put("m_id", param.m_id);
			}
			if (!StringUtils.isNullOrEmpty(param.second_image)) {
				fileBody.put("second_image", param.second_image);
			}
			if (!StringUtils.isNullOrEmpty(param.third_image)) {
				fileBody.put("third_image", param.third_image);
			}
			if (!StringUtils.isNullOrEmpty(param.uid)) {
				stringBody.put("Uid", param.uid);
			}
			
			String url = 
					"http://www.upload-server.example/index.php/AppV2/" + 
					"Fujin/myArticlePublish";
			
			tryUploadParam(
				url, stringBody, fileBody, param, new ErrorHandler() {
					@Override
					public void handle(int errorCode, String message) {
						showUploadingNotification(
								param, 3, new VerifyStatus(errorCode, message));
					}
				});
		}
	}
	
	/**
	 * Sends an edited vehicle record (verifyType 5), identified by car_id, with the hg_ fields and
	 * one image.
	 */
	private void uploadEditCarInfo(OriginalUploadParam op) {
		final EditCarInfoParam param = unserialize(op);
		if (param == null) {
			db.deleteUploadParam(op._id);
		}
		else {
			showUploadingNotification(param, 5, new VerifyStatus(1, ""));
			Map<String, String> stringBody = new HashMap<String, String>();
			Map<String, String> fileBody = new HashMap<String, String>();
			
			if (!StringUtils.isNullOrEmpty(param.car_id)) {
				stringBody.put("car_id", param.car_id);
			}
			if (!StringUtils.isNullOrEmpty(param.hg_endtime)) {
				stringBody.put("hg_endtime", param.hg_endtime);
			}
			if (!StringUtils.isNullOrEmpty(param.hg_img)) {
				fileBody.put("hg_img", param.hg_img);
			}
			if (!StringUtils.isNullOrEmpty(param.hg_no)) {
				stringBody.put("hg_no", param.hg_no);
			}
			if (!StringUtils.isNullOrEmpty(param.userid)) {
				stringBody.put("userid", param.userid);
			}
			
			// Posts to the same AddCarInfo URL as uploadAddCarInfo; this request differs in
			// carrying car_id.
			String url = 
					"http://www.upload-server.example/index.php/AppV2/" +
					"Logistics/AddCarInfo";
			
			tryUploadParam(
				url, stringBody, fileBody, param, new ErrorHandler() {
					@Override
					public void handle(int errorCode, String message) {
						showUploadingNotification(
								param, 5, new VerifyStatus(errorCode, message));
					}
				});
		}
	}
	
	/**
	 * Adds a vehicle (verifyType 2): plate number, truck and car types, the hg_ fields, and up to
	 * four images.
	 */
	private void uploadAddCarInfo(OriginalUploadParam op) {
		final AddCarInfoParam param = unserialize(op);
		if (param == null) {
			db.deleteUploadParam(op._id);
		}
		else {
			showUploadingNotification(param, 2, new VerifyStatus(1, ""));
			Map<String, String> stringBody = new HashMap<String, String>();
			Map<String, String> fileBody = new HashMap<String, String>();
			
			if (!StringUtils.isNullOrEmpty(param.car_number)) {
				stringBody.put("car_number", param.car_number);
			}
			if (!StringUtils.isNullOrEmpty(param.truck_type)) {
				stringBody.put("truck_type", param.truck_type);
			}
			if (!StringUtils.isNullOrEmpty(param.car_type)) {
				stringBody.put("car_type", param.car_type);
			}
			if (!StringUtils.isNullOrEmpty(param.hg_endtime)) {
				stringBody.put("hg_endtime", param.hg_endtime);
			}
			if (!StringUtils.isNullOrEmpty(param.hg_img)) {
				fileBody.put("hg_img", param.hg_img);
			}
			if (!StringUtils.isNullOrEmpty(param.hg_no)) {
				stringBody.put("hg_no", param.hg_no);
			}
			if (!StringUtils.isNullOrEmpty(param.userid)) {
				stringBody.put("userid", param.userid);
			}
			if (!StringUtils.isNullOrEmpty(param.xingshiImg)) {
				fileBody.put("xingshiImg", param.xingshiImg);
			}
			if (!StringUtils.isNullOrEmpty(param.xingshiImg_opposite)) {
				fileBody.put("xingshiImg_opposite", param.xingshiImg_opposite);
			}
			if (!StringUtils.isNullOrEmpty(param.zhuceImg)) {
				fileBody.put("zhuceImg", param.zhuceImg);
			}
			
			String url = 
					"http://www.upload-server.example/index.php/AppV2/" +
					"Logistics/AddCarInfo";
			
			tryUploadParam(
				url, stringBody, fileBody, param, new ErrorHandler() {
					@Override
					public void handle(int errorCode, String message) {
						showUploadingNotification(
								param, 2, new VerifyStatus(errorCode, message));
					}
				});
		}
	}
	
	/**
	 * Courier application (verifyType 1), combining the identity fields of uploadRealName with the
	 * vehicle fields of uploadAddCarInfo.
	 */
	private void uploadAddApplication(OriginalUploadParam op) {
		final AddApplicationParam param = unserialize(op);
		if (param == null) {
			db.deleteUploadParam(op._id);
		}
		else {
			showUploadingNotification(param, 1, new VerifyStatus(1, ""));
			Map<String, String> stringBody = new HashMap<String, String>();
			Map<String, String> fileBody = new HashMap<String, String>();
			
			// userid and usertype are put unconditionally, even when null or empty, unlike every
			// optional field below.
			stringBody.put("userid", param.userid);
			stringBody.put("usertype", param.usertype);
			if (!StringUtils.isNullOrEmpty(param.car_number)) {
				stringBody.put("car_number", param.car_number);
			}
			if (!StringUtils.isNullOrEmpty(param.truck_type)) {
				stringBody.put("truck_type", param.truck_type);
			}
			if (!StringUtils.isNullOrEmpty(param.car_type)) {
				stringBody.put("car_type", param.car_type);
			}
			
			if (!StringUtils.isNullOrEmpty(param.card_photo)) {
				fileBody.put("card_photo", param.card_photo);
			}
			if (!StringUtils.isNullOrEmpty(param.card_photo_hand)) {
				fileBody.put("card_photo_hand", param.card_photo_hand);
			}
			if (!StringUtils.isNullOrEmpty(param.card_photo_reverse)) {
				fileBody.put("card_photo_reverse", param.card_photo_reverse);
			}
			if (!StringUtils.isNullOrEmpty(param.company)) {
				stringBody.put("company", param.company);
			}
			if (!StringUtils.isNullOrEmpty(param.company_no)) {
				stringBody.put("company_no", param.company_no);
			}
			if (!StringUtils.isNullOrEmpty(param.hg_endtime)) {
				stringBody.put("hg_endtime", param.hg_endtime);
			}
			if (!StringUtils.isNullOrEmpty(param.hg_img)) {
				fileBody.put("hg_img", param.hg_img);
			}
			if (!StringUtils.isNullOrEmpty(param.hg_no)) {
				stringBody.put("hg_no", param.hg_no);
			}
			if (!StringUtils.isNullOrEmpty(param.persont_no)) {
				stringBody.put("persont_no", param.persont_no);
			}
			if (!StringUtils.isNullOrEmpty(param.realname)) {
				stringBody.put("realname", param.realname);
			}
			if (!StringUtils.isNullOrEmpty(param.shuiwu_no)) {
				stringBody.put("shuiwu_no", param.shuiwu_no);
			}
			if (!StringUtils.isNullOrEmpty(param.shuiwu_photo)) {
				fileBody.put("shuiwu_photo", param.shuiwu_photo);
			}
			if (!StringUtils.isNullOrEmpty(param.town)) {
				stringBody.put("town", param.town);
			}
			if (!StringUtils.isNullOrEmpty(param.xingshiImg)) {
				fileBody.put("xingshiImg", param.xingshiImg);
			}
			if (!StringUtils.isNullOrEmpty(param.xingshiImg_opposite)) {
				fileBody.put("xingshiImg_opposite", param.xingshiImg_opposite);
			}
			if (!StringUtils.isNullOrEmpty(param.zhuceImg)) {
				fileBody.put("zhuceImg", param.zhuceImg);
			}
			
			String url = 
					"http://www.upload-server.example/index.php/AppV2/" +
					"Logistics/AddApplication";
			
			tryUploadParam(
					url, stringBody, fileBody, param, new ErrorHandler() {
						@Override
						public void handle(int errorCode, String message) {
							showUploadingNotification(
									param, 1, 
									new VerifyStatus(errorCode, message));
						}
					});
		}
	}
	
	/**
	 * Real-name verification (verifyType 0): identity text fields plus ID-card and tax photos.
	 */
	private void uploadRealName(OriginalUploadParam op) {
		final UserCheckRealNameParam param = unserialize(op);
		if (param == null) {
			db.deleteUploadParam(op._id);
		}
		else {
			showUploadingNotification(param, 0, new VerifyStatus(1, ""));
			Map<String, String> stringBody = new HashMap<String, String>();
			Map<String, String> fileBody = new HashMap<String, String>();
			
			// As in uploadAddApplication, these two keys are always sent, whatever their values.
			stringBody.put("userid", param.userid);
			stringBody.put("usertype", param.usertype);
			
			if (!StringUtils.isNullOrEmpty(param.card_photo)) {
				fileBody.put("card_photo", param.card_photo);
			}
			if (!StringUtils.isNullOrEmpty(param.card_photo_head)) {
				// The object's card_photo_head value goes out under the key card_photo_hand, the
				// same key uploadAddApplication uses.
				fileBody.put("card_photo_hand", param.card_photo_head);
			}
			if (!StringUtils.isNullOrEmpty(param.card_photo_reverse)) {
				fileBody.put(
						"card_photo_reverse", param.card_photo_reverse);
			}
			if (!StringUtils.isNullOrEmpty(param.company)) {
				stringBody.put("company", param.company);
			}
			if (!StringUtils.isNullOrEmpty(param.company_no)) {
				stringBody.put("company_no", param.company_no);
			}
			if (!StringUtils.isNullOrEmpty(param.persont_no)) {
				stringBody.put("persont_no", param.persont_no);
			}
			if (!StringUtils.isNullOrEmpty(param.realname)) {
				stringBody.put("realname", param.realname);
			}
			if (!StringUtils.isNullOrEmpty(param.shuiwu_no)) {
				stringBody.put("shuiwu_no", param.shuiwu_no);
			}
			if (!StringUtils.isNullOrEmpty(param.shuiwu_photo)) {
				fileBody.put("shuiwu_photo", param.shuiwu_photo);
			}
			if (!StringUtils.isNullOrEmpty(param.town)) {
				stringBody.put("town", param.town);
			}
			if (!StringUtils.isNullOrEmpty(param.town2)) {
				stringBody.put("town2", param.town2);
			}
			
			String url = 
					"http://www.upload-server.example/index.php/AppV2/" +
					"RegMember/UserCheckRealName";
			
			tryUploadParam(
					url, stringBody, fileBody, param, new ErrorHandler() {
						@Override
						public void handle(int errorCode, String message) {
							showUploadingNotification(
								param, 0, 
								new VerifyStatus(errorCode, message));
						}
					});
		}			
	}	
	
	/**
	 * Polling pass run by the executor. It reads the rows DBHelper reports as uploading and
	 * handles each in turn on the executor thread. Rows with a verifyType outside 0 to 6 are
	 * skipped and left untouched.
	 */
	private Runnable uploadParamTask = new Runnable() {
		
		@Override
		public void run() {
			//得到原始参数
			ArrayList<OriginalUploadParam> originalParam = db.queryUploadingParam();
			for(OriginalUploadParam op : originalParam) {
				switch(op.verifyType) {
				//上传实名制信息
				case 0:
					uploadRealName(op);
					break;
				//申请送货员
				case 1:
					uploadAddApplication(op);
					break;
				//添加车辆信息
				case 2:
					uploadAddCarInfo(op);
					break;
				//发布临时生意信息
				case 3:
					uploadMyArticlePublish(op);
					break;
				//修改临时生意信息
				case 4:
					uploadMyArticleUpdate(op);
					break;
				//修改车辆信息
				case 5:
					uploadEditCarInfo(op);
					break;
				//自我介绍
				case 6:
					uploadMyIntroduce(op);
					break;
				default:
					;					
				}
			}
		}		
	};
	
	/**
	 * Returning null means clients can only start this service, not bind to it.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// The database comes from the application object instead of being opened here.
		db = BaseApplication.getInstance().getDB();
		// One core thread, so the scheduled uploads run strictly one at a time.
		executor = new ScheduledThreadPoolExecutor(1);
	}	
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startid) {
		// Runs the first pass immediately and then every 100 ms. With fixed-rate scheduling, a
		// pass that runs long delays the next instead of overlapping it. Each start command adds
		// another such schedule to the executor.
		executor.scheduleAtFixedRate(
				uploadParamTask, 0, 100, TimeUnit.MILLISECONDS);		
		// START_STICKY asks the system to recreate the service after it is killed. The intent may
		// then be null, which does not matter here because the intent is not read.
		return START_STICKY;
	}
}
