/*
 * Client side of IGoogleCertificatesApi: each call takes a parcel from newRequestParcel, writes
 * its arguments, sends it with a fixed transaction code through transactForReply, reads one result
 * from the reply and recycles the reply. The codes 5, 6, 7 and 8 must match what the remote
 * implementation expects for each method.
 */
package app.signin.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.stub.ParcelUtils;
import binder.stub.RemoteProxy;
import common.CertificateList;
import common.CertificateQuery;
import common.CertificateRequest;
import wrapper.ObjectWrapper;

public final class GoogleCertificatesProxy extends RemoteProxy implements IGoogleCertificatesApi {
    GoogleCertificatesProxy(IBinder binder) {
        super(binder, "com.google.android.gms.common.internal.IGoogleCertificatesApi");
    }

    @Override
    public final boolean verifyCertificate(CertificateRequest request, ObjectWrapper wrapper) throws RemoteException {
        // The request object goes first and the wrapper interface second; the remote side reads
        // them in that order.
        Parcel data = this.newRequestParcel();
        ParcelUtils.writeTypedObject(data, request);
        ParcelUtils.writeStrongInterface(data, wrapper);
        Parcel reply = this.transactForReply(5, data);
        // The result is read before recycle, since the reply parcel must not be used once
        // recycled.
        boolean result = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final CertificateList getCertificateInfo(CertificateQuery query) throws RemoteException {
        Parcel data = this.newRequestParcel();
        ParcelUtils.writeTypedObject(data, query);
        Parcel reply = this.transactForReply(6, data);
        // getCertificateInfo and lookupCertificateInfo send the same argument and differ only in
        // their code, 6 here and 8 below.
        CertificateList result = (CertificateList)ParcelUtils.createTypedObject(reply, CertificateList.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final CertificateList lookupCertificateInfo(CertificateQuery query) throws RemoteException {
        Parcel data = this.newRequestParcel();
        ParcelUtils.writeTypedObject(data, query);
        Parcel reply = this.transactForReply(8, data);
        CertificateList result = (CertificateList)ParcelUtils.createTypedObject(reply, CertificateList.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final boolean hasCertificateSupport() throws RemoteException {
        // This call writes no arguments of its own before sending.
        Parcel reply = this.transactForReply(7, this.newRequestParcel());
        boolean result = ParcelUtils.readBoolean(reply);
        reply.recycle();
        return result;
    }
}
