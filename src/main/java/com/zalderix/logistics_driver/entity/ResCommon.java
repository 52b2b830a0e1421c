/*
 * Groups several named lists of selectable options, each entry an ItemBean with an id, a display
 * name and a checked flag, on top of the shared ResBase response fields. The object can move
 * between Android components through Java serialization or as a Parcelable. The Parcelable path
 * writes and reads only the nine lists handled in writeToParcel and the Parcel constructor, in one
 * fixed order. ItemBean implements the wheel library's IWheel, so its entries can be shown
 * directly in a wheel picker with the name as the visible text.
 */
package com.zalderix.logistics_driver.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

import jsc.kit.wheel.base.IWheel;

public class ResCommon extends ResBase implements Serializable, Parcelable {

	/**
	 * Fixed serialization id; changing it makes earlier serialized instances unreadable.
	 */
	private static final long serialVersionUID = 4691116665374799144L;

	/**
	 * Plain identifier string that is not part of the Parcel form, so a copy rebuilt through
	 * CREATOR has it null.
	 */
	private String popupId;

	private ArrayList<ItemBean> carType;// 车型
	private ArrayList<ItemBean> payType;// 计费方式
	private ArrayList<ItemBean> transportUnit;// 计价单位
	private ArrayList<ItemBean> invoiceType;// 发票类型
	private ArrayList<ItemBean> transportType;// 物品种类
	private ArrayList<ItemBean> timingUnit;
	private ArrayList<ItemBean> vehicleEnergyType;
	private ArrayList<ItemBean> licensePlateType;//车牌类型
	private ArrayList<ItemBean> drivingPermitType;// 驾驶证类型
	/**
	 * Like popupId, walletBillType, walletBillStatus, orderExceptionType and paymentMethod are not
	 * passed to writeToParcel, so they stay null after unparcelling.
	 */
	private ArrayList<ItemBean> walletBillType;// 流水记录
	private ArrayList<ItemBean> walletBillStatus;
	private ArrayList<ItemBean> orderExceptionType;// 订单异常类型
	private ArrayList<ItemBean> paymentMethod;

	public ArrayList<ItemBean> getDrivingPermitType() {
		return drivingPermitType;
	}

	public void setDrivingPermitType(ArrayList<ItemBean> drivingPermitType) {
		this.drivingPermitType = drivingPermitType;
	}

	public ArrayList<ItemBean> getWalletBillStatus() {
		return walletBillStatus;
	}

	public void setWalletBillStatus(ArrayList<ItemBean> walletBillStatus) {
		this.walletBillStatus = walletBillStatus;
	}

	public ArrayList<ItemBean> getWalletBillType() {
		return walletBillType;
	}

	public void setWalletBillType(ArrayList<ItemBean> walletBillType) {
		this.walletBillType = walletBillType;
	}

	public ArrayList<ItemBean> getOrderExceptionType() {
		return orderExceptionType;
	}

	public void setOrderExceptionType(ArrayList<ItemBean> orderExceptionType) {
		this.orderExceptionType = orderExceptionType;
	}

	public ArrayList<ItemBean> getPaymentMethod() {
		return paymentMethod;
	}

	public void setPaymentMethod(ArrayList<ItemBean> paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public String getPopupId() {
		return popupId;
	}

	public void setPopupId(String popupId) {
		this.popupId = popupId;
	}

	public void setLicensePlateType(ArrayList<ItemBean> licensePlateType) {
		this.licensePlateType = licensePlateType;
	}
	public ArrayList<ItemBean> getLicensePlateType() {
		return licensePlateType;
	}

	public void setVehicleEnergyType(ArrayList<ItemBean> vehicleEnergyType) {
		this.vehicleEnergyType = vehicleEnergyType;
	}
	public ArrayList<ItemBean> getVehicleEnergyType() {
		return vehicleEnergyType;
	}

	public ArrayList<ItemBean> getPayType() {
		return payType;
	}

	public void setPayType(ArrayList<ItemBean> payType) {
		this.payType = payType;
	}

	public ArrayList<ItemBean> getCarType() {
		return carType;
	}

	public void setCarType(ArrayList<ItemBean> carType) {
		this.carType = carType;
	}

	public ArrayList<ItemBean> getTransportUnit() {
		return transportUnit;
	}

	public void setTransportUnit(ArrayList<ItemBean> transportUnit) {
		this.transportUnit = transportUnit;
	}

	public ArrayList<ItemBean> getInvoiceType() {
		return invoiceType;
	}

	public void setInvoiceType(ArrayList<ItemBean> invoiceType) {
		this.invoiceType = invoiceType;
	}

	public ArrayList<ItemBean> getTransportType() {
		return transportType;
	}

	public void setTransportType(ArrayList<ItemBean> transportType) {
		this.transportType = transportType;
	}

	public ArrayList<ItemBean> getTimingUnit() {
		return timingUnit;
	}

	public void setTimingUnit(ArrayList<ItemBean> timingUnit) {
		this.timingUnit = timingUnit;
	}

	/**
	 * Writes each list with writeList, which stores the size and then every ItemBean element.
	 * Parcel data carries no field names, so this order, payType first and licensePlateType last,
	 * must match the Parcel constructor exactly. A mismatch would load entries into the wrong
	 * lists.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(this.payType);
		dest.writeList(this.drivingPermitType);
		dest.writeList(this.carType);
		dest.writeList(this.transportUnit);
		dest.writeList(this.invoiceType);
		dest.writeList(this.transportType);
		dest.writeList(this.timingUnit);
		dest.writeList(this.vehicleEnergyType);
		dest.writeList(this.licensePlateType);
	}

	public ResCommon() {
	}

	/**
	 * Reads the lists back in the order writeToParcel wrote them. Each list is created empty first
	 * because readList appends into an existing list. ItemBean's class loader lets the Parcel find
	 * ItemBean.CREATOR. A list written as null comes back empty, not null.
	 */
	protected ResCommon(Parcel in) {
		this.payType = new ArrayList<ItemBean>();
		in.readList(this.payType, ItemBean.class.getClassLoader());
		this.drivingPermitType = new ArrayList<ItemBean>();
		in.readList(this.drivingPermitType, ItemBean.class.getClassLoader());
		this.carType = new ArrayList<ItemBean>();
		in.readList(this.carType, ItemBean.class.getClassLoader());
		this.transportUnit = new ArrayList<ItemBean>();
		in.readList(this.transportUnit, ItemBean.class.getClassLoader());
		this.invoiceType = new ArrayList<ItemBean>();
		in.readList(this.invoiceType, ItemBean.class.getClassLoader());
		this.transportType = new ArrayList<ItemBean>();
		in.readList(this.transportType, ItemBean.class.getClassLoader());
		this.timingUnit = new ArrayList<ItemBean>();
		in.readList(this.timingUnit, ItemBean.class.getClassLoader());
		this.vehicleEnergyType = new ArrayList<ItemBean>();
		in.readList(this.vehicleEnergyType, ItemBean.class.getClassLoader());
		this.licensePlateType = new ArrayList<ItemBean>();
		in.readList(this.licensePlateType, ItemBean.class.getClassLoader());
	}

	/**
	 * Static Creator that Android uses to rebuild ResCommon from a Parcel and to allocate arrays
	 * of it.
	 */
	public static final Parcelable.Creator<ResCommon> CREATOR = new Parcelable.Creator<ResCommon>() {
		public ResCommon createFromParcel(Parcel source) {
			return new ResCommon(source);
		}

		public ResCommon[] newArray(int size) {
			return new ResCommon[size];
		}
	};

	/**
	 * Zero, because the Parcel form holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * One option entry: id identifies it, name is its text, and checked holds a selection flag.
	 * Its Parcel form is id, name, then checked as a single byte.
	 */
	public static class ItemBean implements Serializable, Parcelable, IWheel {
		private static final long serialVersionUID = 2132761721480747748L;
		private String id;
		private String name;
		
		private boolean checked;//是否选中

		public boolean isChecked() {
			return checked;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.id);
			dest.writeString(this.name);
			// checked is stored as one byte: 1 for true, 0 for false.
			dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
		}

		public ItemBean() {
		}

		protected ItemBean(Parcel in) {
			this.id = in.readString();
			this.name = in.readString();
			// Any nonzero byte reads as true, so a stored 1 restores checked and a 0 clears it.
			// Reads follow the write order id, name, checked.
			this.checked = in.readByte() != 0;
		}

		public static final Parcelable.Creator<ItemBean> CREATOR = new Parcelable.Creator<ItemBean>() {
			public ItemBean createFromParcel(Parcel source) {
				return new ItemBean(source);
			}

			public ItemBean[] newArray(int size) {
				return new ItemBean[size];
			}
		};

		/**
		 * Text the wheel picker shows for this entry; a null name gives null text.
		 */
		@Override
		public String getShowText() {
			return name;
		}

		@Override
		public int describeContents() {
			return 0;
		}
	}

}
