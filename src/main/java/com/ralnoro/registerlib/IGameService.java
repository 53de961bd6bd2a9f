/*
 * Defines a four-call remote interface and the Binder plumbing that carries it between processes.
 * A caller turns a service's IBinder into an IGameService with Stub.asInterface. It gets the
 * service's own object when that object lives in the same process, and a Proxy otherwise. Each
 * Proxy method writes the interface token and its string arguments into a Parcel, sends it with a
 * fixed transaction code, and reads back a string or an int flag. Stub.onTransact does the mirror
 * work on the service side and calls the abstract method a service subclass supplies. Codes,
 * argument order and reply layout must match on both sides.
 */
package com.ralnoro.registerlib;

public interface IGameService extends android.os.IInterface {
	public abstract java.lang.String updateKey(java.lang.String packageName)
			throws android.os.RemoteException;

	public abstract java.lang.String auth(java.lang.String packageName,
			java.lang.String encryptMsg) throws android.os.RemoteException;

	public abstract boolean checkMachineRegister()
			throws android.os.RemoteException;

	public abstract boolean checkMachineRegister2(java.lang.String packageName)
			throws android.os.RemoteException;

	/**
	 * Local-side IPC implementation stub class.
	 */
	public abstract static class Stub extends android.os.Binder implements
			com.ralnoro.registerlib.IGameService {
		/**
		 * Interface token that every Proxy call writes and that enforceInterface checks on
		 * arrival, so both ends must use the same string.
		 */
		private static final java.lang.String DESCRIPTOR = "com.ralnoro.registerlib.IGameService";

		/**
		 * Construct the stub at attach it to the interface.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Cast an IBinder object into an com.ralnoro.registerlib.IGameService
		 * interface, generating a proxy if needed.
		 */
		public static com.ralnoro.registerlib.IGameService asInterface(
				android.os.IBinder obj) {
			// A null binder yields null rather than a proxy.
			if ((obj == null)) {
				return null;
			}
			android.os.IInterface iin = (android.os.IInterface) obj
					.queryLocalInterface(DESCRIPTOR);
			// queryLocalInterface finds an object only when the service lives in this process, so
			// calls then skip marshalling entirely.
			if (((iin != null) && (iin instanceof com.ralnoro.registerlib.IGameService))) {
				return ((com.ralnoro.registerlib.IGameService) iin);
			}
			return new com.ralnoro.registerlib.IGameService.Stub.Proxy(obj);
		}

		@Override
		public android.os.IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, android.os.Parcel data,
				android.os.Parcel reply, int flags)
				throws android.os.RemoteException {
			switch (code) {
			// Answers the framework's descriptor query, which arrives without an interface token.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_updateKey: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String _arg0;
				_arg0 = data.readString();
				java.lang.String _result = this.updateKey(_arg0);
				// writeNoException goes before the result so the Proxy's readException finds a
				// no-error header before it reads the value.
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_auth: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String _arg0;
				_arg0 = data.readString();
				java.lang.String _arg1;
				_arg1 = data.readString();
				java.lang.String _result = this.auth(_arg0, _arg1);
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_checkMachineRegister: {
				data.enforceInterface(DESCRIPTOR);
				boolean _result = this.checkMachineRegister();
				reply.writeNoException();
				// Booleans travel as ints, 1 for true and 0 for false, and the Proxy treats any
				// nonzero value as true.
				reply.writeInt(((_result) ? (1) : (0)));
				return true;
			}
			case TRANSACTION_checkMachineRegister2: {
				data.enforceInterface(DESCRIPTOR);
				java.lang.String _arg0;
				_arg0 = data.readString();
				boolean _result = this.checkMachineRegister2(_arg0);
				reply.writeNoException();
				reply.writeInt(((_result) ? (1) : (0)));
				return true;
			}
			}
			// Codes not listed above go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements
				com.ralnoro.registerlib.IGameService {
			/**
			 * Remote binder that every call is sent through, and that asBinder also returns.
			 */
			private android.os.IBinder mRemote;

			Proxy(android.os.IBinder remote) {
				mRemote = remote;
			}

			@Override
			public android.os.IBinder asBinder() {
				return mRemote;
			}

			public java.lang.String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			@Override
			public java.lang.String updateKey(java.lang.String packageName)
					throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				java.lang.String _result;
				try {
					// Token first, then the arguments in declaration order, matching the reads in
					// onTransact.
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					// Flag 0 makes the call synchronous, so transact blocks until the service
					// replies.
					mRemote.transact(Stub.TRANSACTION_updateKey, _data, _reply,
							0);
					// Rethrows any exception the service reported, before the result is read.
					_reply.readException();
					_result = _reply.readString();
				} finally {
					// Both Parcels come from a pool and go back in finally, even when transact or
					// readException throws.
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public java.lang.String auth(java.lang.String packageName,
					java.lang.String encryptMsg)
					throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				java.lang.String _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					_data.writeString(encryptMsg);
					mRemote.transact(Stub.TRANSACTION_auth, _data, _reply, 0);
					_reply.readException();
					_result = _reply.readString();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean checkMachineRegister()
					throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_checkMachineRegister,
							_data, _reply, 0);
					_reply.readException();
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}

			@Override
			public boolean checkMachineRegister2(java.lang.String packageName)
					throws android.os.RemoteException {
				android.os.Parcel _data = android.os.Parcel.obtain();
				android.os.Parcel _reply = android.os.Parcel.obtain();
				boolean _result;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					mRemote.transact(Stub.TRANSACTION_checkMachineRegister2,
							_data, _reply, 0);
					_reply.readException();
					_result = (0 != _reply.readInt());
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return _result;
			}
		}

		/**
		 * Codes start at FIRST_CALL_TRANSACTION and follow method order, so renumbering one breaks
		 * any peer built against the other numbering.
		 */
		static final int TRANSACTION_updateKey = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_auth = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_checkMachineRegister = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_checkMachineRegister2 = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
	}

}
