/*
 * Shows the user's services grouped by active category in an expandable list, and lets them filter
 * by name, edit a service, suggest a new one or add services for a master. FillListTask reads
 * services and categories from the database off the main thread. Its onPostExecute builds the
 * category-to-services map and passes it to the adapter. mAllServices, mCategories and
 * mCategoryServiceMap are shared by the task, the search method and the edit callbacks. A search
 * rebuilds the map from mAllServices without reloading.
 */
package io.selrivan.mirsalonovandroidpartner.services;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.selrivan.SessionManager;
import io.selrivan.adapters.ExpandableListAdapter;
import io.selrivan.database_handler.DatabaseHandler;
import io.selrivan.mirsalonovandroidpartner.MainActivity;
import io.selrivan.mirsalonovandroidpartner.R;
import io.selrivan.model.Category;
import io.selrivan.model.Config;
import io.selrivan.model.Service;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ServicesFragment extends Fragment {

    private static String TAG = "ServicesFragment";
    /**
     * Replaced on each load by the active categories from the database, then pruned of empty ones;
     * adapter group positions follow this order.
     */
    private List<Category> mCategories;
    /**
     * Keys come from mCategories; each value holds that category's services that match the current
     * search, kept in name order.
     */
    private HashMap<Category, List<Service>> mCategoryServiceMap; //Category - : [Service]
    /**
     * Every loaded service sorted by name, never filtered, so searches can rebuild the map from
     * it; its size is the count shown in the toolbar.
     */
    private List<Service> mAllServices;

    @BindView(R.id.expandableListView) ExpandableListView mExpandableListView;
    @BindView(R.id.progressBar) MaterialProgressBar mProgressBar;

    private ExpandableListAdapter mExpandableListAdapter;

    private Service mEditingService;
    private EditServiceDialog mEditServiceDialog;

    private String mSearchedServiceName = "";

    private DatabaseHandler mDatabaseHandler;
    private FillListTask mFillListTask;

    /**
     * Stays true until the first load finishes, so only that load collapses every group.
     */
    private boolean mIsFirstRun = true;

    public ServicesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_services, container, false);
        ButterKnife.bind(this, view);

        mDatabaseHandler = DatabaseHandler.getInstance(getActivity());

        mCategories = new ArrayList<>();
        mCategoryServiceMap = new HashMap<>();
        // The adapter starts with these empty containers; FillListTask later gives it the loaded
        // list and map.
        mExpandableListAdapter = new ExpandableListAdapter(getActivity(), mCategories, mCategoryServiceMap);

        setupViews();
        fillViews();

        return view;
    }

    private void setupViews(){
        // Accordion behaviour: toggles the clicked group, then collapses every other group so at
        // most one stays open.
        mExpandableListView.setOnGroupClickListener((expandableListView, view, groupPosition, id) -> {
            if(expandableListView.isGroupExpanded(groupPosition)){
               mExpandableListView.collapseGroup(groupPosition);
            } else {
                mExpandableListView.expandGroup(groupPosition, true);
            }

            for(int i = 0; i < mExpandableListAdapter.getGroupCount(); i++){
                if(i != groupPosition){
                    mExpandableListView.collapseGroup(i);
                }
            }

            // Returning true consumes the click, so the list's default toggle does not run and
            // undo the change made above.
            return true;
        });
        mExpandableListView.setOnChildClickListener((expandableListView, view, groupPosition, childPosition, id) -> {
            editService(mExpandableListAdapter.getChild(groupPosition, childPosition));
            return true;
        });

        mExpandableListView.setAdapter(mExpandableListAdapter);

    }

    private void fillViews(){

        // Cancelling the previous load keeps an older task from finishing after a newer one and
        // overwriting its data; a cancelled AsyncTask skips onPostExecute.
        if(mFillListTask != null){
            mFillListTask.cancel(true);
        }
        mFillListTask = new FillListTask();
        mFillListTask.execute();
    }

    /**
     * Rebuilds the map from mAllServices using mSearchedServiceName. When not searching, it also
     * drops categories left with no services from both the map and mCategories.
     */
    private void initCategoryServiceMap(boolean isSearching){
        mCategoryServiceMap.clear();

        for(Category category : mCategories){
            mCategoryServiceMap.put(category, new ArrayList<>());
        }

        for(Service service : mAllServices){
            // Case-insensitive substring match, so an empty search keeps every service; searching
            // "cut" matches "Haircut".
            if(service.getName().toLowerCase().contains(mSearchedServiceName.toLowerCase())){
                List<Service> categoryServiceList = mCategoryServiceMap.get(service.getCategory());

                // Null when the service's category is not among the active ones, and that service
                // is left out.
                if(categoryServiceList != null){
                    categoryServiceList.add(service);
                }
            }
        }

        // Pruning mCategories in place means later searches only see categories that had at least
        // one service at load time.
        if(!isSearching){

            Iterator<Category> iter = mCategories.iterator();

            while(iter.hasNext() ){
                Category category = iter.next();

                if(mCategoryServiceMap.get(category).isEmpty()){
                    mCategoryServiceMap.remove(category);

                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // looping over the same list.
                    iter.remove();
                }
            }

        }

    }

    public Service getEditingService(){
        return mEditingService;
    }

    /**
     * Opens only while no edit dialog is tracked; the field is cleared in onCancelClicked, which
     * lets a later child click open another dialog.
     */
    private void editService(Service service){
        if(mEditServiceDialog == null){
            mEditingService = service;
            mEditServiceDialog = EditServiceDialog.newInstance();

            mEditServiceDialog.setOnButtonClickListener(new EditServiceDialog.OnButtonClickListener() {
                @Override
                public void onSaveClicked(Service service) {
                    // A deleted service leaves its category's list in the map, but mAllServices
                    // still holds it.
                    if(service.isDeleted()){
                        Category category = service.getCategory();
                        List<Service> services = mCategoryServiceMap.get(category);

                        services.remove(service);
                    }

                    notifyDataSetChanged();
                }

                @Override
                public void onCancelClicked() {
                    mEditServiceDialog = null;
                }
            });

            mEditServiceDialog.show(getFragmentManager(), "edit_service_dialog");
        }
    }

    public void updatePage() {
       fillViews();
    }

    public void suggestService(){
        SuggestServiceDialog f = SuggestServiceDialog.newInstance();

        f.show(getFragmentManager(), "suggest_service_dialog");
    }

    private void expandAllGroups(){
        // Goes from the last group index down to 0, skipping groups that are already expanded; any
        // exception for a position is ignored.
        for (int i=mCategories.size()-1; i >=0; i--){
            try {
                if(!mExpandableListView.isGroupExpanded(i)){
                    mExpandableListView.expandGroup(i);
                }
            } catch (Exception e){
            }
        }
    }

    private void collapseAllGroups(){
        for (int i=mCategories.size()-1; i >=0; i--){
            try {
                if(mExpandableListView.isGroupExpanded(i)){
                    mExpandableListView.collapseGroup(i);
                }
            } catch (Exception e){
            }
        }
    }

    /**
     * Runs on the loaded data only, with no database reload, and expands every group so the
     * matches are visible.
     */
    public void showServices(String searchedServiceName) {
        mSearchedServiceName = searchedServiceName;

        initCategoryServiceMap(true);
        notifyDataSetChanged();
        expandAllGroups();
    }

    /**
     * Also refreshes the toolbar title to the services string plus " - " and the size of
     * mAllServices, so it shows the total count even while a search is active.
     */
    private void notifyDataSetChanged(){
        if(mExpandableListAdapter != null){

            if(getActivity() != null){
                ((MainActivity) getActivity()).setToolbarTitle(getString(R.string.services) + " - " + mAllServices.size());
            }

            mExpandableListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        if(mFillListTask != null){
            mFillListTask.cancel(true);
        }
        super.onDestroyView();
        onDestroy();
    }

    public void openServicesListForMaster() {
        if(!SessionManager.isUserMaster()){
            return;
        }

        // Looks up the master record by Config.MASTER_ID and passes its id to the dialog.
        int masterId = mDatabaseHandler.getMasterDbh().findById(Config.MASTER_ID).getId();

        AddMasterServiceDialog dialog = AddMasterServiceDialog.newInstance(masterId);

        // Cancelling the dialog triggers a full reload so newly added master services appear.
        dialog.setOnCancelListener(this::updatePage);

        dialog.show(getFragmentManager(), "master_service_select_dialog");
    }

    private class FillListTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            mProgressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Masters see only their own services; other users see the full service list.
            if(SessionManager.isUserMaster()){
                mAllServices = mDatabaseHandler.getMasterServiceDbh().findMasterServices(null);
            } else {
                mAllServices = mDatabaseHandler.getServiceDbh().findAll();
            }

            // String.compareTo is case-sensitive: "Zebra" sorts before "apple" because uppercase
            // letters come first.
            Collections.sort(mAllServices, (service, t1) -> service.getName().compareTo(t1.getName()));

            mCategories = mDatabaseHandler.getCategoryDbh().findAllActive();

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Passing false prunes empty categories before the adapter receives the lists.
            initCategoryServiceMap(false);

            mExpandableListAdapter.setCategories(mCategories);
            mExpandableListAdapter.setCategoryServicesMap(mCategoryServiceMap);

            mProgressBar.setVisibility(View.GONE);

            notifyDataSetChanged();

            // Only the first completed load collapses all groups; later reloads keep whatever
            // groups the user has open.
            if(mIsFirstRun){
                collapseAllGroups();
                mIsFirstRun = false;
            }
        }
    }

}
