/*
 * Defines a Binder interface with two remote calls, one returning an identifier string and one
 * returning a tracking-limit flag. Stub is the service side: onTransact reads the transaction
 * code, checks the interface token, calls the local implementation and writes the result into the
 * reply parcel. Proxy is the client side: each method writes the interface token, sends the
 * matching code through transact and reads the reply in the order Stub wrote it. asInterface
 * chooses between the local object and a Proxy. A process-wide fallback, set once through
 * setDefaultImpl, answers when a transaction is not handled.
 */
package com.vivo.mobilead.id.third.aidl.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import stringcrypt.runtime.internal.text.decoder.PrimaryStringDecoder;
import stringcrypt.runtime.internal.text.decoder.SecondaryStringDecoder;

public interface OpenDeviceIdentifierService extends IInterface {
    String getOaid() throws RemoteException;

    boolean isOaidTrackLimited() throws RemoteException;

    public static abstract class Stub extends Binder implements OpenDeviceIdentifierService {
        private static final String DESCRIPTOR = null;
        /**
         * Transaction codes shared by Stub.onTransact and Proxy; both sides must agree, or the
         * call falls through to super.onTransact.
         */
        public static final int TRANSACTION_getOaid = 1;
        public static final int TRANSACTION_isOaidTrackLimited = 2;

        public Stub() {
            // Registers this object so that queryLocalInterface with the same descriptor returns
            // it in-process.
            this.attachInterface(this, PrimaryStringDecoder.decode(new byte[]{}, 150));
        }

        public static OpenDeviceIdentifierService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                // A non-null local interface means the binder lives in this process, so calls go
                // straight to it without parceling; otherwise a Proxy wraps the remote binder.
                IInterface iInterface = iBinder.queryLocalInterface(SecondaryStringDecoder.decode(new byte[]{}, 133));
                return iInterface != null && iInterface instanceof OpenDeviceIdentifierService ? (OpenDeviceIdentifierService) iInterface : new Proxy(iBinder);
            }
        }

        public static OpenDeviceIdentifierService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * The fallback may be set only once: a second call throws, and a null argument leaves it
         * unset and returns false.
         */
        public static boolean setDefaultImpl(OpenDeviceIdentifierService impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException(PrimaryStringDecoder.decode(new byte[]{}, 93));
            } else if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            } else {
                return false;
            }
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = PrimaryStringDecoder.decode(new byte[]{}, 14);
            switch (code) {
                case TRANSACTION_getOaid:
                    // enforceInterface rejects a parcel whose token does not match the descriptor
                    // before the implementation runs.
                    data.enforceInterface(descriptor);
                    String oaid = this.getOaid();
                    // writeNoException must come first because Proxy calls readException before
                    // reading the value.
                    reply.writeNoException();
                    reply.writeString(oaid);
                    return true;
                case TRANSACTION_isOaidTrackLimited:
                    data.enforceInterface(descriptor);
                    boolean limit = this.isOaidTrackLimited();
                    reply.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false; Proxy treats any
                    // nonzero value as true.
                    reply.writeInt(limit ? 1 : 0);
                    return true;
                // Descriptor queries are answered without checking an interface token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements OpenDeviceIdentifierService {
            /**
             * Shared by every Proxy instance and set only through Stub.setDefaultImpl.
             */
            public static OpenDeviceIdentifierService sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return SecondaryStringDecoder.decode(new byte[]{}, 199);
            }

            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(SecondaryStringDecoder.decode(new byte[]{}, 240));
                    // transact returns false when the remote did not handle the code; only then,
                    // and only if a fallback exists, the answer comes from the fallback instead of
                    // the reply.
                    if (!this.mRemote.transact(TRANSACTION_getOaid, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        result = Stub.getDefaultImpl().getOaid();
                        return result;
                    }
                    // readException rethrows an exception the service wrote; on success it
                    // consumes the no-exception marker that precedes the string.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }

            public boolean isOaidTrackLimited() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    data.writeInterfaceToken(PrimaryStringDecoder.decode(new byte[]{21,122,23,57,76,35,71,46,93,115,28,108,9,103,3,102,16,121,26,127,81,48,89,61,81,127,48,64,37,75,15,106,28,117,22,115,58,94,59,85,33,72,46,71,34,80,3,102,20,98,11,104,13}, 118));
                    if (!this.mRemote.transact(TRANSACTION_isOaidTrackLimited, data, reply, 0) && Stub.getDefaultImpl() != null) {
                        result = Stub.getDefaultImpl().isOaidTrackLimited();
                        return result;
                    }
                    reply.readException();
                    // For example, a reply int of 1 gives true and 0 gives false.
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return result;
            }
        }
    }

    /**
     * Returns a null identifier, false for the limit and no binder, so it does no remote work.
     */
    public static class Default implements OpenDeviceIdentifierService {
        public Default() {
        }

        public String getOaid() throws RemoteException {
            return null;
        }

        public boolean isOaidTrackLimited() throws RemoteException {
            return false;
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
