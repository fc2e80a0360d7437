/*
 * Shows a fixed list of appointments passed in through the arguments, and forwards decline taps
 * from each row to the parent fragment. onCreate casts the parent to
 * OnBookingDeclineClickedListener before any view exists. The adapter built in onViewCreated reads
 * the list straight from the arguments, and declineAppointment edits one entry of that list and
 * refreshes that single row.
 */
package com.ralvevex.app1298.fragments.history;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.models.history.AppointmentModel;
import com.ralvevex.app1298.recyclers.MyAppointmentsAdapter;
import com.ralvevex.app1298.utils.Logger;

import java.io.Serializable;
import java.util.List;

/**
 * The bookings tab of the profile: the user's appointments. A decline click goes to the parent
 * fragment, which declines on the server and then calls declineAppointment.
 */
public class MyAppointmentsListFragment extends Fragment {

    public static final String TAG = MyAppointmentsListFragment.class.getSimpleName();

    private static final String APPOINTMENTS_EXTRA = "APPOINTMENTS_EXTRA";

    @BindView(R.id.appointments_recycler)
    RecyclerView mRecycler;

    private OnBookingDeclineClickedListener mOnBookingDeclineClickedListener;
    private MyAppointmentsAdapter mAdapter;
    private Unbinder mUnbinder;

    public static MyAppointmentsListFragment newInstance(List<AppointmentModel> appointments) {
        MyAppointmentsListFragment fragment = new MyAppointmentsListFragment();
        Bundle args = new Bundle();
        // The cast requires the caller's List to be Serializable as well; a list that is not fails
        // here with ClassCastException.
        args.putSerializable(APPOINTMENTS_EXTRA, (Serializable) appointments);
        fragment.setArguments(args);
        return fragment;
    }

    private void onParentAttachFragment(Fragment parent) {
        try {
            mOnBookingDeclineClickedListener = (OnBookingDeclineClickedListener) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent.toString() + " must implement OnBookingDeclineClickedListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // With no parent fragment, the helper's cast of null succeeds and leaves the listener null
        // instead of throwing.
        onParentAttachFragment(getParentFragment());
    }

    /**
     * The list given to newInstance; in-process the arguments hold that same instance.
     */
    @SuppressWarnings("unchecked")
    private List<AppointmentModel> appointments() {
        // Each call reads the Bundle again instead of caching the list.
        return (List<AppointmentModel>) getArguments().getSerializable(APPOINTMENTS_EXTRA);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_my_appointments_list, container, false);
        mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        mRecycler.setHasFixedSize(true);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the list as read from the arguments, the same way declineAppointment
        // reads it when it changes an entry.
        mAdapter = new MyAppointmentsAdapter(appointments(), mOnBookingDeclineClickedListener);
        mRecycler.setAdapter(mAdapter);
    }

    /**
     * Marks the appointment at this position of the list as canceled, as the server did.
     */
    public void declineAppointment(int position) {
        Logger.v(TAG, "declineAppointment, " + position);
        // position indexes the arguments list, so it must be a row position the adapter showed,
        // from 0 to size minus 1; any other value throws IndexOutOfBoundsException.
        appointments().get(position).setStatusCancelled();
        // mAdapter is set only in onViewCreated, so before the first view this step is skipped
        // while the status change still lands in the list.
        if (mAdapter != null) {
            mAdapter.notifyItemChanged(position);
        }
    }
}
