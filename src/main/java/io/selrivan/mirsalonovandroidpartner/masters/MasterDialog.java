/*
 * Dialog for adding, editing or deleting a salon master. onCreateView binds the views and loads
 * the master by its "master_id" argument from the local database, or builds a blank one with id -1
 * when there are no arguments. It then wires the buttons and fills the fields. Save validates and
 * normalizes the input; delete sets the deleted flag. Both go through sendToServer, which sends
 * POST for id -1, DELETE when deleted and PUT otherwise. On success the returned master is stored
 * locally, passed to the listener and the dialog closes.
 */
package io.selrivan.mirsalonovandroidpartner.masters;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.selrivan.SessionManager;
import io.selrivan.database_handler.DatabaseHandler;
import io.selrivan.libs.Alert;
import io.selrivan.libs.CDatePickerDialog;
import io.selrivan.libs.PhoneTextWatcher;
import io.selrivan.mirsalonovandroidpartner.MasterServiceActivity;
import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.model.Config;
import io.selrivan.model.Master;
import io.selrivan.utils.Const;
import io.selrivan.utils.DateUtil;
import io.selrivan.utils.DialogUtil;
import io.selrivan.utils.RequestManager;
import io.selrivan.utils.Toast;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class MasterDialog extends DialogFragment {
	private static final String TAG = "MasterDialog";

	/**
	 * onSaveClicked receives the master parsed from the server reply after a successful add, edit
	 * or delete. onCancelClicked fires on every view teardown while a listener is set, including
	 * after a successful save.
	 */
	public interface OnClickListener {
		void onSaveClicked(Master master);
		void onCancelClicked();
	}

	@BindView(R.id.dialogTitleTextView) TextView dialogTitle;
	@BindView(R.id.closeImageButton) ImageButton closeButton;
	@BindView(R.id.masterNameEditText) EditText mNameEditText;
	@BindView(R.id.masterSurnameEditText) EditText mSurnameEditText;
	@BindView(R.id.masterPhoneNumberEditText) EditText mPhoneNumberEditText;
	@BindView(R.id.masterBirthdayEditText) EditText mBirthdayEditText;
	@BindView(R.id.masterServicesButton) Button masterServicesButton;
	@BindView(R.id.saveButton) Button saveButton;
	@BindView(R.id.deleteButton)
	Button deleteButton;

	private DatabaseHandler mDatabaseHandler;
	private Master mMaster;
	private Context mContext;
	private ProgressDialog mProgressDialog;

	/**
	 * Must be set before a request succeeds, because onSuccess calls it without a null check.
	 */
	OnClickListener mCallback;

	public void setOnClickListener(OnClickListener onClickListener) {
		mCallback = onClickListener;
	}

	public static MasterDialog newInstance(int masterId) {

		Bundle args = new Bundle();
		args.putInt("master_id", masterId);

		MasterDialog fragment = new MasterDialog();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.dialog_master, container, false);
		ButterKnife.bind(this, view);

		mContext = getActivity();
		mDatabaseHandler = DatabaseHandler.getInstance(mContext);

		// newInstance always supplies arguments, so the blank master is built only when the dialog
		// is constructed without it. Id -1 marks a new master throughout this class.
		if (getArguments() == null) {
			mMaster = new Master();
			mMaster.setId(-1);
			mMaster.setName("");
			mMaster.setSurname("");
			mMaster.setPhoneNumber("7");
			mMaster.setJournalIndex(1);
		} else {
			int masterId = getArguments().getInt("master_id");
			mMaster = mDatabaseHandler.getMasterDbh().findById(masterId);
		}
		setupViews();
		fillViews();

		return view;
	}

	private void setupViews() {
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setMessage(getString(R.string.sending_data_to_server));
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setCancelable(false);

		dialogTitle.setText(getString(mMaster.getId() == -1 ? R.string.new_master : R.string.editing));
		closeButton.setOnClickListener(view -> getDialog().cancel());

		mPhoneNumberEditText.addTextChangedListener(new PhoneTextWatcher(mPhoneNumberEditText));

		// TYPE_NULL stops typing into the field; the text comes only from the date picker through
		// setBirthday.
		mBirthdayEditText.setInputType(InputType.TYPE_NULL);
		mBirthdayEditText.setOnClickListener(view -> {
			CDatePickerDialog dialog = new CDatePickerDialog();
			dialog.show(getChildFragmentManager(), "datePickerDialog");
			dialog.setOnDateSetListener(this::setBirthday);
		});

		masterServicesButton.setOnClickListener(view -> showMasterServices());
		saveButton.setOnClickListener(view -> saveChanges());
		deleteButton.setOnClickListener(view -> deleteMaster(mMaster.getId()));

		// A new master has no server id yet, so the services and delete buttons are hidden and
		// save reads as add.
		if (mMaster.getId() == -1) {
			masterServicesButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
			saveButton.setText(R.string.add);
		} else {
			// A user who is a master can edit but not delete.
			if (SessionManager.isUserMaster()) deleteButton.setVisibility(View.GONE);
			saveButton.setText(R.string.save);
		}
	}

	private void fillViews() {
		mNameEditText.setText(mMaster.getName());
		mSurnameEditText.setText(mMaster.getSurname());
		mPhoneNumberEditText.setText(mMaster.getFormattedPhoneNumber());
	}

	public void saveChanges() {
		// Name and surname are trimmed, and the phone keeps only digits; e.g. "+7 (912) 345-67-89"
		// becomes "79123456789", which has 11 digits.
		String newName = mNameEditText.getText().toString().trim();
		String newSurname = mSurnameEditText.getText().toString().trim();
		String newPhoneNumber = mPhoneNumberEditText.getText().toString().replaceAll("[^0-9]", "");

		if (newName.isEmpty()) {
			mNameEditText.setError(getString(R.string.error_name_not_set));
			return;
		}

		// Passes 11 or more digits, or exactly one digit, as the default "7" of a new master has;
		// 10 digits are rejected.
		if (newPhoneNumber.length() < 11 && newPhoneNumber.length() != 1) {
			Alert.showDialogWithCloseButton(mContext, getString(R.string.error_phone_not_set), true);
			return;
		}

		// Only the first letter is upper-cased and the rest is kept, so "anna" becomes "Anna". An
		// empty surname stays empty.
		String firstLetter = newName.substring(0, 1).toUpperCase();
		String newNameFirstUpperCase = firstLetter + newName.substring(1);

		String newSurnameFirstUpperCase = newSurname;
		if (!newSurname.isEmpty()) {
			firstLetter = newSurname.substring(0, 1).toUpperCase();
			newSurnameFirstUpperCase = firstLetter + newSurname.substring(1);
		}

		mMaster.setName(newNameFirstUpperCase);
		mMaster.setSurname(newSurnameFirstUpperCase);
		mMaster.setPhoneNumber(newPhoneNumber);
		// Save updates the master; a deleted flag left by a delete that failed must not make
		// this a DELETE.
		mMaster.setDeleted(false);
		if (mMaster.getId() == -1) {
			mMaster.setId(-1);
			sendToServer(Const.URL_ADD_MASTER);
		} else sendToServer(Const.URL_EDIT_MASTER + mMaster.getId());
	}

	private void showMasterServices() {
		Intent intent = new Intent(mContext, MasterServiceActivity.class);
		intent.putExtra("id", mMaster.getId());
		intent.putExtra("activity_type", "master_services");
		startActivity(intent);
	}

	/**
	 * The body carries the access token, the salon id and the master's JSON. A JSONException is
	 * only printed, and the request is still sent with whatever was put.
	 */
	private void sendToServer(String url) {
		RequestManager requestManager = new RequestManager(mContext);
		JSONObject object = new JSONObject();
		try {
			object.put("access_token", Config.ACCESS_TOKEN);
			object.put("salon_id", Config.CURR_SALON_ID);
			object.put("master", mMaster.getJsonObject());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mProgressDialog.show();
		requestManager.setOnStatusListener(new RequestManager.OnStatusListener() {
			@Override
			public void onSuccess(String jsonReplay) {
				try {
					JSONObject reply = new JSONObject(jsonReplay);
					Master resMaster = Master.fromJson(reply.getJSONObject("data"));
					mDatabaseHandler.getMasterDbh().edit(resMaster);
					mCallback.onSaveClicked(resMaster);
					showSuccessToast(resMaster);
					getDialog().cancel();
				} catch (JSONException e) {
					Toast.error(mContext, e.getMessage());
				}
				mProgressDialog.cancel();
			}

			@Override
			public void onFailure(int statusCode, String errorMessage) {
				mProgressDialog.cancel();
				Alert.showDialogWithPositiveButton(mContext, errorMessage);
			}
		});

		// Edit and delete share the URL_EDIT_MASTER + id address and differ only in method: DELETE
		// when the flag is set, PUT otherwise.
		if (mMaster.getId() == -1) requestManager.post(url, object);
		else {
			if (mMaster.isDeleted()) requestManager.delete(url, object);
			else requestManager.put(url, object);
		}
	}

	private void setBirthday(Calendar calendar) {
		// The Calendar is kept as the field's tag next to its formatted text.
		mBirthdayEditText.setText(DateUtil.getDateInString(calendar));
		mBirthdayEditText.setTag(calendar);
	}

	private void deleteMaster(int id) {
		String alertMessage = "Удаление мастера \"" + mMaster.getFullName() + "\"";
		// The flag is set and the request is sent only after the user confirms.
		DialogUtil.showDeleteDialog(mContext, alertMessage, () -> {
			mMaster.setDeleted(true);
			sendToServer(Const.URL_EDIT_MASTER + id);
		});
	}

	private void showSuccessToast(Master master){
		// The wording comes from the returned master's deleted flag, so the server reply decides
		// between edit and delete text.
		String message = "Редактирование мастера";
		if (master.isDeleted()) message = "Удаление мастера";
		message += " \"" + master.getFullName() + "\"";
		Toast.success(mContext, message);
	}

	@Override
	public void onDestroyView() {
		if (mCallback != null) mCallback.onCancelClicked();
		super.onDestroyView();
		onDestroy();
	}
}
