package com.welvavex.gnssdirect;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Interface used to get the service URI of a GNSS Direct server.
 * <p>
 * The interface provides methods to get the URI of the server using an IPv4 or IPv6 address.
 */
public interface IGNSSDirectService extends IInterface {
	/**
	 * Returns the URI of the GNSS Direct server using an IPv4 address.
	 *
	 * @return The URI of the GNSS Direct server using an IPv4 address.
	 * @throws RemoteException
	 */
	public String getServiceUri() throws RemoteException;

	/**
	 * Returns the URI of the GNSS Direct server using an IPv6 address.
	 *
	 * @return The URI of the GNSS Direct server using an IPv6 address.
	 * @throws RemoteException
	 */
	public String getServiceUriV6() throws RemoteException;

	/**
	 * An abstract implementation of the GNSSDirect AIDL interface.
	 */
	public static abstract class Stub extends Binder implements IGNSSDirectService {
		/**
		 * The proxy writes this string as the interface token and enforceInterface checks it on
		 * the receiving side. Both ends must use the same text, or every call is rejected.
		 */
		private static final String DESCRIPTOR = "com.welvavex.gnssdirect.IGNSSDirectService";

		/**
		 * Transaction codes are part of the contract with the other process. Renumbering them
		 * breaks calls between builds that disagree.
		 */
		static final int TRANSACTION_getServiceUri = IBinder.FIRST_CALL_TRANSACTION + 0;

		static final int TRANSACTION_getServiceUriV6 = IBinder.FIRST_CALL_TRANSACTION + 1;

		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		public static IGNSSDirectService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// In the same process this returns the Stub itself, so calls skip parceling. Across
			// processes it returns null and a Proxy wraps the binder.
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof IGNSSDirectService) {
				return ((IGNSSDirectService) iin);
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			// This replies with the descriptor without calling enforceInterface, because the
			// caller is asking which interface this is.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_getServiceUri: {
				data.enforceInterface(DESCRIPTOR);
				String result = this.getServiceUri();
				// writeNoException must come before the result, since the proxy reads in the order
				// readException then readString.
				reply.writeNoException();
				reply.writeString(result);
				return true;
			}
			case TRANSACTION_getServiceUriV6: {
				data.enforceInterface(DESCRIPTOR);
				String result = this.getServiceUriV6();
				reply.writeNoException();
				reply.writeString(result);
				return true;
			}
			}
			// Unknown codes fall through to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IGNSSDirectService {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			/**
			 * Returns the URI of the GNSS Direct server using an IPv4 address.
			 *
			 * @return The URI of the GNSS Direct server using an IPv4 address.
			 * @throws RemoteException
			 */
			@Override
			public String getServiceUri() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					// Flags 0 make this a blocking two-way call. readException rethrows any
					// exception that was written on the remote side.
					mRemote.transact(Stub.TRANSACTION_getServiceUri, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				}
				finally {
					// Both parcels are recycled even when transact or readException throws.
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			/**
			 * Returns the URI of the GNSS Direct server using an IPv6 address.
			 *
			 * @return The URI of the GNSS Direct server using an IPv6 address.
			 * @throws RemoteException
			 */
			@Override
			public String getServiceUriV6() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_getServiceUriV6, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				}
				finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}
	}
}
