/*
 * Declares asynchronous retrieval of the workload's X.509 certificate document, delivered as a
 * Mutiny Uni.
 */
package io.quarkus.spiffe.svid.x509;

import io.smallrye.common.annotation.Experimental;
import io.smallrye.mutiny.Uni;

@Experimental("This API is currently experimental and might get changed")
public interface X509SvidClient {
    Uni<WorkloadCertificateDocument> getWorkloadCertificate();
}
