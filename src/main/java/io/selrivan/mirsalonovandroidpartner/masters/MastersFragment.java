/*
 * Lists salon masters from the local database in a RecyclerView, filters them by a search query,
 * and places a phone call when a row is swiped left. FillListTask reloads mMasterList from the
 * database off the main thread and hands a copy to the adapter. SearchTask filters that same
 * shared list into a new list for the adapter, so a search sees only what the last finished load
 * stored. Swipes come from SwipeCallHelper, which calls back onSwiped and updateItem.
 */
package io.selrivan.mirsalonovandroidpartner.masters;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.selrivan.adapters.MastersRVAdapter;
import io.selrivan.database_handler.DatabaseHandler;
import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.model.Master;
import io.selrivan.utils.Const;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class MastersFragment extends Fragment implements SwipeCallHelper.SwipeCallListener {

	private final static String TAG = "MastersFragment";

	@BindView(R.id.progressBar)
	MaterialProgressBar mProgressBar;

	private MastersRVAdapter mMastersRVAdapter;
	/**
	 * Shared by background loads, background searches and main-thread posts. SearchTask locks it
	 * by hand while iterating, because a synchronizedList does not lock iteration on its own.
	 */
	private final List<Master> mMasterList = Collections.synchronizedList(new ArrayList<>());

	private DatabaseHandler mDatabaseHandler;
	private FillListTask mFillListTask;
	/**
	 * Stored lower-cased by showMastersByQuery. The empty default matches every master, since any
	 * name contains "".
	 */
	private String mSearchQuery = "";
	private SearchTask mSearchTask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_masters, container, false);
		ButterKnife.bind(this, view);

		mDatabaseHandler = DatabaseHandler.getInstance(getActivity());
		mMastersRVAdapter = new MastersRVAdapter(requireContext());
		initViews(view);
		fillViews();
		return view;
	}

	private void initViews(View view) {
		RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
		recyclerView.setHasFixedSize(false);
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.setAdapter(mMastersRVAdapter);

		SwipeCallHelper swipeCallHelper = new SwipeCallHelper(0, ItemTouchHelper.LEFT, this, requireContext());
		ItemTouchHelper itemTouchHelper = new ItemTouchHelper(swipeCallHelper);
		itemTouchHelper.attachToRecyclerView(recyclerView);
	}

	private void fillViews() {
		// cancel(true) keeps the old task's onPostExecute from running, so only the newest load
		// updates the adapter.
		if (mFillListTask != null) mFillListTask.cancel(true);
		mFillListTask = new FillListTask();
		mFillListTask.execute();
	}

	public void updatePage() {
		fillViews();
	}

	private void call(String phoneNumber) {
		// Without CALL_PHONE permission it requests it with Const.REQUEST_PHONE_CALL and returns
		// without dialing.
		if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
			Intent callIntent = new Intent(Intent.ACTION_CALL);
			callIntent.setData(Uri.parse("tel:" + phoneNumber));
			startActivity(callIntent);
		} else {
			ActivityCompat.requestPermissions(requireActivity(), new String[] {Manifest.permission.CALL_PHONE}, Const.REQUEST_PHONE_CALL);
		}
	}

	@Override
	public void onSwiped(String phoneNumber, int position) {
		// Rebinds the swiped row so it is drawn again before the call starts.
		updateItem(position);
		call(phoneNumber);
	}

	@Override
	public void updateItem(int position) {
		mMastersRVAdapter.notifyItemChanged(position);
	}

	/**
	 * A master matches if the lower-cased full name contains the query, or the query's digits
	 * appear in the phone number. E.g. "+7 912" yields "7912" for the phone check, while "ann" has
	 * no digits and is checked against names only. A null name counts as an empty full name.
	 */
	private boolean searchQueryLogic(Master master) {
		String phoneNumber = mSearchQuery.replaceAll("[^0-9]", "");

		String fullName = "";
		if (master.getName() != null) fullName = master.getFullName();

		return fullName.toLowerCase().contains(mSearchQuery.toLowerCase()) ||
			(!phoneNumber.isEmpty() && master.getPhoneNumber().contains(phoneNumber));
	}

	public void showMastersByQuery(String searchQuery) {
		mSearchQuery = searchQuery.toLowerCase();

		// Cancelling the previous search keeps its stale result from replacing a newer one.
		if (mSearchTask != null) mSearchTask.cancel(true);
		mSearchTask = new SearchTask();
		mSearchTask.execute();
	}

	@Override
	public void onDestroyView() {
		if (mFillListTask != null) mFillListTask.cancel(true);
		super.onDestroyView();
		onDestroy();
	}

	private class FillListTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			mProgressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			synchronized (mMasterList) {
				List<Master> fillList = mDatabaseHandler.getMasterDbh().findAll();
				mMasterList.clear();
				mMasterList.addAll(fillList);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void res) {
			synchronized (mMasterList) {
				mProgressBar.setVisibility(View.GONE);
				// The adapter receives a copy, so a later FillListTask does not change the list the
				// adapter holds before it is notified.
				mMastersRVAdapter.setMasters(new ArrayList<>(mMasterList));
				mMastersRVAdapter.notifyDataSetChanged();
			}
		}
	}

	private class SearchTask extends AsyncTask<Void, Void, List<Master>> {

		@Override
		protected void onPreExecute() {
			mProgressBar.setVisibility(View.VISIBLE);
		}

		@Override
		protected List<Master> doInBackground(Void... params) {
			List<Master> searchList = new ArrayList<>();
			synchronized (mMasterList) {
				for (Master m : mMasterList) if (searchQueryLogic(m)) searchList.add(m);
			}
			return searchList;
		}

		@Override
		protected void onPostExecute(List<Master> searchList) {
			synchronized (mMasterList) {
				mProgressBar.setVisibility(View.INVISIBLE);
				// Passes the filtered list itself rather than a copy; each search builds a fresh
				// list, so it is not shared with later tasks.
				mMastersRVAdapter.setMasters(searchList);
				mMastersRVAdapter.notifyDataSetChanged();
			}
		}
	}
}
