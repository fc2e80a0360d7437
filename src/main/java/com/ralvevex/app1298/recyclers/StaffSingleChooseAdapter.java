/*
 * Shows the booking staff as cells and keeps one of them picked. The adapter owns the picked model
 * and the cell size. onBindViewHolder compares each model with the picked one, and the ViewHolder
 * draws the photo at the given size: the picked cell gets a brand-coloured ring and a
 * brand-coloured name, and the others get no ring and a dark grey name. A click stores the new
 * pick, redraws all cells and then tells the listener.
 */
package com.ralvevex.app1298.recyclers;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app1298.R;
import com.ralvevex.app1298.components.network.ImageDownloaderProvider;
import com.ralvevex.app1298.fragments.booking.OnStaffChangedListener;
import com.ralvevex.app1298.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app1298.models.booking.BookingStaffModel;
import com.ralvevex.app1298.utils.Logger;
import com.ralvevex.app1298.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * Staff grid with a single choice: the picked staff's photo is ringed and its name written in the
 * brand colour. A click picks the staff and reports it.
 */
public class StaffSingleChooseAdapter extends RecyclerView.Adapter<StaffSingleChooseAdapter.ViewHolder> {

    private static final String TAG = StaffSingleChooseAdapter.class.getSimpleName();

    private final List<BookingStaffModel> mStaffList;
    private final BrandColorProvider mBrandColorProvider;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final OnStaffChangedListener mOnStaffChangedListener;
    /**
     * Side of the square photo in pixels; it also sets the ring width.
     */
    private int mStaffSize;
    /**
     * Null until the first click; nothing else here sets it.
     */
    private BookingStaffModel mPickedStaff;

    public StaffSingleChooseAdapter(List<BookingStaffModel> staffList, BrandColorProvider brandColorProvider,
                                    int staffSize, ImageDownloaderProvider imageDownloaderProvider,
                                    OnStaffChangedListener onStaffChangedListener) {
        mStaffList = staffList;
        mBrandColorProvider = brandColorProvider;
        mStaffSize = staffSize;
        mImageDownloaderProvider = imageDownloaderProvider;
        mOnStaffChangedListener = onStaffChangedListener;
    }

    /**
     * Only stores the size. Cells pick it up at their next bind, so the caller must trigger a
     * redraw for the new size to show.
     */
    public void setStaffSize(int staffSize) {
        mStaffSize = staffSize;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.staff_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BookingStaffModel model = mStaffList.get(position);
        holder.bind(model, Utils.equalsObjects(model, mPickedStaff), mStaffSize, mBrandColorProvider, mImageDownloaderProvider);
        // The listener is set again on each bind so that it captures this position's model and not
        // the one a recycled view showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPickedStaff = model;
                // All cells are rebound so that the previously picked cell loses its ring and the
                // new one gains it.
                notifyDataSetChanged();
                mOnStaffChangedListener.onStaffChanged(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mStaffList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.staff_photo) CircleImageView mPhotoView;
        @BindView(R.id.staff_name) TextView mNameView;

        public ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }

        public void bind(BookingStaffModel model, boolean isPicked, int staffSize,
                         BrandColorProvider brandColorProvider, ImageDownloaderProvider imageDownloaderProvider) {
            // Recycled cells may carry an older size, so the params are written on each bind and
            // requestLayout makes them apply.
            mPhotoView.getLayoutParams().width = staffSize;
            mPhotoView.getLayoutParams().height = staffSize;
            mPhotoView.requestLayout();
            imageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(model.imageName(), R.drawable.image_placeholder, mPhotoView);
            mNameView.setText(model.name());
            mPhotoView.setBorderColor(brandColorProvider.provideBrandColor());
            // Integer division: a 200 px photo gets a 10 px ring, while any size under 20 gives 0
            // and no visible ring.
            mPhotoView.setBorderWidth(isPicked ? staffSize / 20 : 0);
            mNameView.setTextColor(isPicked ? brandColorProvider.provideBrandColor() : Color.DKGRAY);
        }
    }
}
