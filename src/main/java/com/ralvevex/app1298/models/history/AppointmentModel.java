/*
 * Gson-mapped record of one booked appointment: who it is with, a status code, start and end times
 * in epoch milliseconds, and a price. It is Serializable, so the staff model it holds must be too.
 * The only change it allows after parsing is marking it cancelled, and isPastEvent compares the
 * start time with the current clock.
 */
package com.ralvevex.app1298.models.history;

import com.ralvevex.app1298.Configuration;
import com.ralvevex.app1298.models.booking.BookingStaffModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Calendar;

public class AppointmentModel implements Serializable {
	
	/**
	 * Plain int codes rather than an enum, so mStatus keeps whatever number the JSON sends and is
	 * compared against these constants.
	 */
	public interface Status {
		int BOOKED = 0;
		int CANCELED = 1;
		int COMPLETED = 2;
	}
	
	@SerializedName("id")
	private int mId;
	@SerializedName("staff")
	private BookingStaffModel mStaff;
	@SerializedName("status")
	private int mStatus;
	@SerializedName("startTime")
	private long mStartTime;
	@SerializedName("endTime")
	private long mEndTime;
	@SerializedName("price")
	private double mPrice;
	
	public int id() {
		return mId;
	}
	
	public BookingStaffModel staff() {
		return mStaff;
	}
	
	public int status() {
		return mStatus;
	}
	
	public void setStatusCancelled() {
		mStatus = Status.CANCELED;
	}
	
	public long startTime() {
		return mStartTime;
	}
	
	public long endTime() {
		return mEndTime;
	}
	
	public double price() {
		return mPrice;
	}
	
	/**
	 * Returns true once now is strictly after the start, so an appointment already under way
	 * counts as past, and the end time is not checked. Both calendars use the same zone, and
	 * after() compares absolute instants anyway.
	 */
	public boolean isPastEvent() {
		Calendar currentTime = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
		Calendar itemDate = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
		itemDate.setTimeInMillis(mStartTime);
		return currentTime.after(itemDate);
	}
	
	@Override
	public String toString() {
		return AppointmentModel.class.getSimpleName() + ", id<" + mId + ">, staff<" + mStaff
				+ ">, status<" + mStatus + ">, startTime<" + mStartTime + ">, endTime<" + mEndTime
				+ ">, price<" + mPrice + ">";
	}
	
}
