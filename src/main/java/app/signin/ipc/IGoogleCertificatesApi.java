/*
 * Declares four remote certificate calls; GoogleCertificatesProxy implements each as a binder
 * transaction, so every method can fail with RemoteException.
 */
package app.signin.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import common.CertificateList;
import common.CertificateQuery;
import common.CertificateRequest;
import wrapper.ObjectWrapper;

public interface IGoogleCertificatesApi extends IInterface {
    boolean verifyCertificate(CertificateRequest request, ObjectWrapper wrapper) throws RemoteException;

    CertificateList getCertificateInfo(CertificateQuery query) throws RemoteException;

    CertificateList lookupCertificateInfo(CertificateQuery query) throws RemoteException;

    boolean hasCertificateSupport() throws RemoteException;
}
